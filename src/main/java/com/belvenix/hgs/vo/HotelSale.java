/*
 * A room's price for one day, as text; strDate begins with yyyy-MM-dd, so substring(0, 10) gives
 * the bare date.
 */
package com.belvenix.hgs.vo;

/**
 * 房型某日价格。
 */
public class HotelSale {

	private String strDate;//日期（yyyy-MM-dd 开头）
	private String price;

	public String getStrDate() {
		return strDate;
	}
	public String getPrice() {
		return price;
	}
}
