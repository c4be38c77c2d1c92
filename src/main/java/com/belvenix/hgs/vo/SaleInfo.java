/*
 * A getter-only record of one day's ticket sale terms: a date-time key, the price as text, and the
 * minimum and maximum purchase count.
 */
package com.belvenix.hgs.vo;

/**
 * 门票某日销售信息。
 */
public class SaleInfo {

	private String storeKey;//日期时间
	private String price;
	private int minNum;
	private int maxNum;

	public String getStoreKey() {
		return storeKey;
	}
	public String getPrice() {
		return price;
	}
	public int getMinNum() {
		return minNum;
	}
	public int getMaxNum() {
		return maxNum;
	}
}
