/*
 * Describes one Zyx entry: code, name, remaining amount, departure offset, total days, price,
 * travel date, a per-day value and a list of day strings, all as plain fields with getters and
 * setters. Only amount is numeric, as an Integer, so an unset amount reads as null rather than 0.
 * The rest are Strings, so nothing here does arithmetic or date parsing.
 */
package com.belvenix.hgs.vo;

import java.io.Serializable;
import java.util.List;

public class ZyxDetail implements Serializable {
	private static final long serialVersionUID = 1L;

	private String zyxCode;// 资源席编码

	private String zyxname; // 资源席名称

	private Integer amount; // 剩余数量

	private String afterDay; // 多少天后出发

	private String totalDay; // 总天数

	private String price; // 价格

	private String travelDate; // 出发日期

	private String sum; // 每日
	/**
	 * Kept apart from the single travelDate; nothing here keeps the two in step.
	 */
	private List<String> dayList;

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getSum() {
		return sum;
	}

	public void setSum(String sum) {
		this.sum = sum;
	}

	public String getTravelDate() {
		return travelDate;
	}

	public void setTravelDate(String travelDate) {
		this.travelDate = travelDate;
	}

	public String getZyxCode() {
		return zyxCode;
	}

	public void setZyxCode(String zyxCode) {
		this.zyxCode = zyxCode;
	}

	public String getZyxname() {
		return zyxname;
	}

	public void setZyxname(String zyxname) {
		this.zyxname = zyxname;
	}

	public Integer getAmount() {
		return amount;
	}

	public void setAmount(Integer amount) {
		this.amount = amount;
	}

	public String getAfterDay() {
		return afterDay;
	}

	public void setAfterDay(String afterDay) {
		this.afterDay = afterDay;
	}

	public String getTotalDay() {
		return totalDay;
	}

	public void setTotalDay(String totalDay) {
		this.totalDay = totalDay;
	}

	public List<String> getDayList() {
		return dayList;
	}

	public void setDayList(List<String> dayList) {
		this.dayList = dayList;
	}

}
