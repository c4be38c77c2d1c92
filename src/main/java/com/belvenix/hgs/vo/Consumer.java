/*
 * Request and reply body for account actions. Fields such as pass, newPass and checkCode can only
 * be set, while userId, login and secsLeft can be read back.
 */
package com.belvenix.hgs.vo;

/**
 * 用户（登录、注册、验证码、改密码的请求与应答）。
 */
public class Consumer {

	/**
	 * A new Consumer has a null userId, which is what UserPerformanceUtil.getUserInfo returns when
	 * nothing is saved.
	 */
	private String userId;
	private String login;//登录名
	private String pass;
	private String newPass;
	private String mobile;
	private String email;
	private String checkCode;//验证码
	/**
	 * A primitive int, so it is 0 when unset, which matches neither 1 nor 2.
	 */
	private int checkCodeType;//1：注册，2：找回密码
	/**
	 * Text, so parse it before running a countdown.
	 */
	private String secsLeft;//验证码倒计时（秒）

	public String getUserId() {
		return userId;
	}
	public void setUserId(String userId) {
		this.userId = userId;
	}
	public String getLogin() {
		return login;
	}
	public void setLogin(String login) {
		this.login = login;
	}
	public void setPass(String pass) {
		this.pass = pass;
	}
	public void setNewPass(String newPass) {
		this.newPass = newPass;
	}
	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
	public void setEmail(String email) {
		this.email = email;
	}
	public void setCheckCode(String checkCode) {
		this.checkCode = checkCode;
	}
	public void setCheckCodeType(int checkCodeType) {
		this.checkCodeType = checkCodeType;
	}
	public String getSecsLeft() {
		return secsLeft;
	}
}
