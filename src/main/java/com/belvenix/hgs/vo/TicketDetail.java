/*
 * A serializable line of a ticket order: park and ticket codes and names, visit date, and count,
 * unit price and total, all kept as strings. Only the codes, date and count have setters; the
 * names, price and total have only getters.
 */
package com.belvenix.hgs.vo;

import java.io.Serializable;

/**
 * 门票订单明细。
 */
public class TicketDetail implements Serializable{

	private static final long serialVersionUID = 1L;

	private String parkCode;
	private String ticketCode;
	private String ticketName;
	private String parkName;
	private String travelDate;//游玩日期
	private String amount;//数量
	private String price;//单价
	/**
	 * The total is stored as given; nothing here computes it from the amount and the price.
	 */
	private String sum;//总价

	public void setParkCode(String parkCode) {
		this.parkCode = parkCode;
	}
	public void setTicketCode(String ticketCode) {
		this.ticketCode = ticketCode;
	}
	public String getTicketName() {
		return ticketName;
	}
	public String getParkName() {
		return parkName;
	}
	public String getTravelDate() {
		return travelDate;
	}
	public void setTravelDate(String travelDate) {
		this.travelDate = travelDate;
	}
	public String getAmount() {
		return amount;
	}
	public void setAmount(String amount) {
		this.amount = amount;
	}
	public String getPrice() {
		return price;
	}
	public String getSum() {
		return sum;
	}
}
