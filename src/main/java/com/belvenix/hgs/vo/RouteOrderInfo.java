/*
 * A write-only serializable record for one part of a group-tour order. It holds the traveller
 * type, the head count and a unit price, which is kept as a string.
 */
package com.belvenix.hgs.vo;

import java.io.Serializable;

/**
 * 跟团游下单拆分单。
 */
public class RouteOrderInfo implements Serializable{

	private static final long serialVersionUID = 1L;

	private int userType;//1：成人，2：儿童
	private int amount;
	private String price;

	public void setUserType(int userType) {
		this.userType = userType;
	}
	public void setAmount(int amount) {
		this.amount = amount;
	}
	public void setPrice(String price) {
		this.price = price;
	}
}
