/*
 * Keys and a result code that activities share when passing data through intents.
 */
package com.belvenix.util;

/**
 * 
 * 名称：ActivityConstant.java
 * 描述：Activity界面预留参数设置。
 *
 */
public class ActivityConstant {
	/**
	 * 意图response回应返回码
	 */
	public static final int INTENT_RESPONSEOK = 400;
	/**
	 * 订单数据传递关键字
	 */
	public static final String ORDERVALUE_KEY = "ORDERVALUE_KEY";
	
	public static final String CHANNEL_MAP_VALUE_KEY = "map_value_key";
	
	public static final String TICKE_MODEL_KEY="TICKE_MODEL_KEY";
	
	public static final String TICKE_ORDER_KEY="TICKE_Order_KEY";
	
	/**
	 * Differs from TICKE_MODEL_KEY in both name and value, so the two address separate extras.
	 */
	public static final String TICK_MODEL_KEY="TICK_MODEL_KEY";
}
