/*
 * Holds a record made only of String fields, with a getter and setter for each and a String
 * constant spelling each field's name. Unlike ActivityDto and EntityPicture, it carries no ORMLite
 * annotations of its own, so nothing here tells ORMLite which fields are columns.
 */
package com.belvenix.hgs.vo;

public class AppSoftManage extends BaseEntity {

	private static final long serialVersionUID = 1L;

	/**
	 * Every constant's value matches its field name exactly, so renaming a field must be mirrored
	 * here, or lookups by these strings stop matching.
	 */
	public final static String TYPE = "type";
	public final static String ISFORCE = "isForce";
	public final static String ISPROMPT = "isPrompt";
	public final static String VERSION = "version";
	public final static String CONTENT = "content";
	public final static String FILEPATH = "filePath";
	public final static String COUNT = "count";
	public final static String CREATEBY = "createBy";
	public final static String MODIFYOPID = "modifyOpId";
	public final static String MODIFYOPNAME = "modifyOpName";
	public final static String APPCODE = "appCode";
	
	private String type;
	/**
	 * These flags are Strings rather than booleans, so a null or unexpected value is never
	 * coerced, and callers must compare the text themselves.
	 */
	private String isForce;
	private String isPrompt;
	private String version;
	private String content;
	private String filePath;
	/**
	 * Even the count is a String, so comparing or summing counts needs parsing first; as text, "9"
	 * compares greater than "10".
	 */
	private String count;
	private String createBy;
	private String modifyOpId;
	private String modifyOpName;
	private String appCode;
	
	public void setType(String type) {
		this.type = type;
	}
	public String getType() {
		return type;
	}
	
	public void setIsForce(String isForce) {
		this.isForce = isForce;
	}
	public String getIsForce() {
		return isForce;
	}
	
	public void setIsPrompt(String isPrompt) {
		this.isPrompt = isPrompt;
	}
	public String getIsPrompt() {
		return isPrompt;
	}
	
	public void setVersion(String version) {
		this.version = version;
	}
	public String getVersion() {
		return version;
	}
	
	public void setContent(String content) {
		this.content = content;
	}
	public String getContent() {
		return content;
	}
	
	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}
	public String getFilePath() {
		return filePath;
	}
	
	public void setCount(String count) {
		this.count = count;
	}
	public String getCount() {
		return count;
	}
	
	public String getAppCode() {
		return appCode;
	}
	public void setAppCode(String appCode) {
		this.appCode = appCode;
	}
	public void setCreateBy(String createBy) {
		this.createBy = createBy;
	}
	public String getCreateBy() {
		return createBy;
	}
	
	public void setModifyOpId(String modifyOpId) {
		this.modifyOpId = modifyOpId;
	}
	public String getModifyOpId() {
		return modifyOpId;
	}
	
	public void setModifyOpName(String modifyOpName) {
		this.modifyOpName = modifyOpName;
	}
	public String getModifyOpName() {
		return modifyOpName;
	}
}
