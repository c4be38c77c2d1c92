/*
 * Read-only hotel entry inside a free-travel package: hotel name, room name and price, all as
 * text. It is Serializable so it can be passed inside serialized objects.
 */
package com.belvenix.hgs.vo;

import java.io.Serializable;

/**
 * 自由行套餐中的酒店。
 */
public class HotelDetail implements Serializable{

	private static final long serialVersionUID = 1L;

	private String hotelName;
	private String roomName;
	/**
	 * The price is text and needs parsing before arithmetic.
	 */
	private String price;

	public String getHotelName() {
		return hotelName;
	}
	public String getRoomName() {
		return roomName;
	}
	public String getPrice() {
		return price;
	}
}
