/*
 * Maps payment status codes to the Chinese labels shown to users; unknown codes give an empty
 * label.
 */
package com.belvenix.hgs.util;

/**
 * 订单支付状态。
 */
public class OrderStatusConstant {

	/**
	 * 支付状态码对应的文字：0 待支付，1 已支付，2 支付过期，3 不需要支付；其他为空串。
	 */
	public static String getOrderStatus(int payStatus) {
		switch (payStatus) {
		case 0:
			return "待支付";
		case 1:
			return "已支付";
		case 2:
			return "支付过期";
		case 3:
			return "不需要支付";
		default:
			return "";
		}
	}
}
