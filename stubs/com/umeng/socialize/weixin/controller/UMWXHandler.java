/* Stand-in for the UMeng social SDK's WeChat handler. Not the vendor's code. */
package com.umeng.socialize.weixin.controller;

import android.content.Context;

import com.umeng.socialize.sso.UMSsoHandler;

public class UMWXHandler extends UMSsoHandler
{
	public UMWXHandler(Context context, String appId, String appSecret)
	{
	}

	public void setToCircle(boolean toCircle)
	{
	}
}
