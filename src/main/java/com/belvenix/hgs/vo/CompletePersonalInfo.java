/*
 * Mutable holder for a user's personal details, with a getter and a setter for every field.
 * Birthday and sex are kept as strings, so no format or allowed values are checked here.
 */
package com.belvenix.hgs.vo;

/**
 * 个人资料（本地保存）。
 */
public class CompletePersonalInfo {

	private String realname;
	/**
	 * The type and the number of the ID document are stored apart; idCardType says how to read
	 * idCard.
	 */
	private String idCardType;
	private String idCard;
	/**
	 * A plain string, so a date format has to be agreed with whatever reads or writes it.
	 */
	private String birthday;
	private String mobile;
	private String email;
	/**
	 * Text, not an enum, so any value is accepted.
	 */
	private String sex;

	public String getRealname() {
		return realname;
	}
	public void setRealname(String realname) {
		this.realname = realname;
	}
	public String getIdCardType() {
		return idCardType;
	}
	public void setIdCardType(String idCardType) {
		this.idCardType = idCardType;
	}
	public String getIdCard() {
		return idCard;
	}
	public void setIdCard(String idCard) {
		this.idCard = idCard;
	}
	public String getBirthday() {
		return birthday;
	}
	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}
	public String getMobile() {
		return mobile;
	}
	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
	public String getEmail() {
		return email;
	}
	public void setEmail(String email) {
		this.email = email;
	}
	public String getSex() {
		return sex;
	}
	public void setSex(String sex) {
		this.sex = sex;
	}
}
