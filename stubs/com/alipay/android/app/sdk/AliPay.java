/*
 * Stand-in for the Alipay SDK's payment call: there is no payment service, so every payment
 * answers unpaid (status 6001) unless a test has set the next answer with setNextResult.
 * Not the vendor's code.
 */
package com.alipay.android.app.sdk;

import android.app.Activity;
import android.os.Handler;

public class AliPay
{
	private static final String UNPAID = "resultStatus={6001};memo={用户中途取消};result={}";
	private static volatile String sNextResult;

	public AliPay(Activity activity, Handler handler)
	{
	}

	/**
	 * 测试用：设定下一次 pay() 的应答（仅一次）
	 */
	public static void setNextResult(String result)
	{
		sNextResult = result;
	}

	/**
	 * Ignores orderInfo, which Alipay's SDK pays with.
	 */
	public String pay(String orderInfo)
	{
		String result = sNextResult;
		sNextResult = null;
		return result != null ? result : UNPAID;
	}
}
