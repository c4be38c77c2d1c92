/*
 * A getter-only record of one group-tour departure date, with adult and child prices both kept as
 * strings.
 */
package com.belvenix.hgs.vo;

/**
 * 跟团游团期与价格。
 */
public class TravelLineSale {

	private String startDate;//出发日期
	private String adultPrice;//成人价
	private String childPrice;//儿童价

	public String getStartDate() {
		return startDate;
	}
	public String getAdultPrice() {
		return adultPrice;
	}
	public String getChildPrice() {
		return childPrice;
	}
}
