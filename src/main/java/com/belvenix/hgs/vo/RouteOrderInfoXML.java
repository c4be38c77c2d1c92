/*
 * A read-only serializable line of a group-tour order: route name, traveller type, count, unit
 * price, total and departure date. Unlike RouteOrderInfo, it keeps the price and total as doubles,
 * and it has no setters or constructor.
 */
package com.belvenix.hgs.vo;

import java.io.Serializable;

/**
 * 跟团游订单明细。
 */
public class RouteOrderInfoXML implements Serializable{

	private static final long serialVersionUID = 1L;

	private String lineName;//线路名称
	private int userType;//1：成人，2：儿童
	private int amount;
	private double price;
	private double sum;
	private String travelDate;//出发日期

	public String getLineName() {
		return lineName;
	}
	public int getUserType() {
		return userType;
	}
	public int getAmount() {
		return amount;
	}
	public double getPrice() {
		return price;
	}
	public double getSum() {
		return sum;
	}
	public String getTravelDate() {
		return travelDate;
	}
}
