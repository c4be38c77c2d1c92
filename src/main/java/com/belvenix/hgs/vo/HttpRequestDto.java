/*
 * Request envelope sent to the server. appId, appVer, consumerId, dataInfo, dataType and method
 * feed PortSignUtil.makerSign in that order, so those six must be set before the signature is made
 * and left unchanged afterward. sign and signType can only be set and are not part of the hash.
 */
package com.belvenix.hgs.vo;

/**
 * 接口请求：dataInfo 为 Header 的 JSON，sign 由 PortSignUtil 计算。
 */
public class HttpRequestDto {

	private String appId;
	private String appVer;
	/**
	 * String concatenation turns a null field into the text "null", so a null value and the string
	 * "null" produce the same signature.
	 */
	private String consumerId;
	private String dataInfo;
	private String dataType;
	private String method;//接口名
	/**
	 * Holds the result of PortSignUtil.makerSign for the fields above.
	 */
	private String sign;
	private String signType;

	public String getAppId() {
		return appId;
	}
	public void setAppId(String appId) {
		this.appId = appId;
	}
	public String getAppVer() {
		return appVer;
	}
	public void setAppVer(String appVer) {
		this.appVer = appVer;
	}
	public String getConsumerId() {
		return consumerId;
	}
	public void setConsumerId(String consumerId) {
		this.consumerId = consumerId;
	}
	public String getDataInfo() {
		return dataInfo;
	}
	public void setDataInfo(String dataInfo) {
		this.dataInfo = dataInfo;
	}
	public String getDataType() {
		return dataType;
	}
	public void setDataType(String dataType) {
		this.dataType = dataType;
	}
	public String getMethod() {
		return method;
	}
	public void setMethod(String method) {
		this.method = method;
	}
	public void setSign(String sign) {
		this.sign = sign;
	}
	public void setSignType(String signType) {
		this.signType = signType;
	}
}
