/*
 * A serializable ticket type for a park: ticket and park codes, a name, a price kept as text, a
 * promotion flag, promotion state, promotion start time and remaining time. promoStatus and
 * leftTime are boxed types, so they stay null when not filled. Unboxing them without a null check
 * throws NullPointerException.
 */
package com.belvenix.hgs.vo;

import java.io.Serializable;

/**
 * 门票票型；promoStatus 1 未开始、2 进行中、3 已结束，leftTime 为剩余毫秒。
 */
public class TicketModel implements Serializable{

	private static final long serialVersionUID = 1L;

	private String ticketCode;
	private String parkCode;
	private String name;
	private String price;
	private boolean promo;//是否促销
	private Integer promoStatus;
	private String begDate;//促销开始时间
	private Long leftTime;

	public String getTicketCode() {
		return ticketCode;
	}
	public void setTicketCode(String ticketCode) {
		this.ticketCode = ticketCode;
	}
	public String getParkCode() {
		return parkCode;
	}
	public void setParkCode(String parkCode) {
		this.parkCode = parkCode;
	}
	public String getName() {
		return name;
	}
	public String getPrice() {
		return price;
	}
	public boolean isPromo() {
		return promo;
	}
	public Integer getPromoStatus() {
		return promoStatus;
	}
	public String getBegDate() {
		return begDate;
	}
	public Long getLeftTime() {
		return leftTime;
	}
}
