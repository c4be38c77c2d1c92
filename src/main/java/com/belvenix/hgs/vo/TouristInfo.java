/*
 * A write-only serializable traveller record: name, phone, ID card number, and an int card type
 * that uses the same adult and child codes as userType in RouteOrderInfo.
 */
package com.belvenix.hgs.vo;

import java.io.Serializable;

/**
 * 游客信息。
 */
public class TouristInfo implements Serializable{

	private static final long serialVersionUID = 1L;

	private String name;
	private String phone;
	private String idCard;
	private int idCardType;//1：成人（身份证），2：儿童

	public void setName(String name) {
		this.name = name;
	}
	public void setPhone(String phone) {
		this.phone = phone;
	}
	public void setIdCard(String idCard) {
		this.idCard = idCard;
	}
	public void setIdCardType(int idCardType) {
		this.idCardType = idCardType;
	}
}
