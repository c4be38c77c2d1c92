/*
 * Hotel booking line, used both to request room prices and as the hotel part of an Order. Setters
 * cover what the client chooses (codes, nights, dates, total), and getters return what is shown.
 */
package com.belvenix.hgs.vo;

import java.io.Serializable;

/**
 * 酒店订单明细（也是房价请求）。
 */
public class HotelDetailXML implements Serializable{

	private static final long serialVersionUID = 1L;

	private String hotelCode;
	private String roomCode;
	private String hotelName;
	/**
	 * Counted in room-nights, for example 2 rooms for 3 nights is 6. As an int it reads 0 when
	 * unset.
	 */
	private int amount;//间夜数
	private String price;
	/**
	 * The total is a string set by the client and is not checked against price times amount here.
	 */
	private String sum;
	/**
	 * Entry and leave dates are strings, so their format must match what the server expects.
	 */
	private String enterDate;//入住日期
	private String leaveDate;//离店日期

	public void setHotelCode(String hotelCode) {
		this.hotelCode = hotelCode;
	}
	public void setRoomCode(String roomCode) {
		this.roomCode = roomCode;
	}
	public String getHotelName() {
		return hotelName;
	}
	public int getAmount() {
		return amount;
	}
	public void setAmount(int amount) {
		this.amount = amount;
	}
	public String getPrice() {
		return price;
	}
	public String getSum() {
		return sum;
	}
	public void setSum(String sum) {
		this.sum = sum;
	}
	public String getEnterDate() {
		return enterDate;
	}
	public void setEnterDate(String enterDate) {
		this.enterDate = enterDate;
	}
	public String getLeaveDate() {
		return leaveDate;
	}
	public void setLeaveDate(String leaveDate) {
		this.leaveDate = leaveDate;
	}
}
