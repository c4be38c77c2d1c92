/*
 * Read-only server reply; callers compare code with "SUCCESS" before they parse or show dataInfo.
 */
package com.belvenix.hgs.vo;

/**
 * 接口应答：code 成功为 "SUCCESS"，dataInfo 为 JSON 文本或提示文字。
 */
public class HttpResponseDto {

	private String code;
	private String msg;
	private String dataInfo;

	public String getCode() {
		return code;
	}
	public String getMsg() {
		return msg;
	}
	public String getDataInfo() {
		return dataInfo;
	}
}
