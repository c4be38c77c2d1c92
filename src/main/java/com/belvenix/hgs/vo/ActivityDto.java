/*
 * Maps a row of the ORMLite table "activity" to an object and adds a list of EntityPicture objects
 * for display. Only five fields carry @DatabaseField: title, introduce, picture, orderNum and
 * deleted. The other fields here have no annotation and are held only in memory. The String
 * constants spell each field's name, so code can refer to a field without retyping the literal.
 */
package com.belvenix.hgs.vo;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.List;

@DatabaseTable(tableName = "activity")
public class ActivityDto extends BaseEntity {

	private static final long serialVersionUID = 1L;
	
	/**
	 * Each value equals its field's name. For the five annotated fields that is also the column
	 * name, since none gives a columnName, so those constants can be passed to ORMLite query
	 * builders. Others, such as ISPUBLISH, name fields that have no column in this class.
	 */
	public final static String TITLE = "title";
	public final static String INTRODUCE = "introduce";
	public final static String PICTURE = "picture";
	public final static String ISPUBLISH = "isPublish";
	public final static String PICTUREIDLIST = "pictureIdList";
	public final static String ORDERNUM = "orderNum";
	public final static String STARTTIME = "startTime";
	public final static String ENDTIME = "endTime";
	public final static String CREATEBY = "createBy";
	public final static String MODIFYOPID = "modifyOpId";
	public final static String MODIFYOPNAME = "modifyOpName";
	public final static String APPCODE = "appCode";
	
	
	@DatabaseField
	private String title;
	@DatabaseField
	private String introduce;
	@DatabaseField
	private String picture;
	private String isPublish;
	private String pictureIdList;
	/**
	 * Stored as text, so ordering rows by this column is lexical: "10" sorts before "9".
	 */
	@DatabaseField
	private String orderNum;
	private String startTime;
	private String endTime;
	private String createBy;
	private String modifyOpId;
	private String modifyOpName;
	private String appCode;
	/**
	 * A primitive boolean, so a stored null or a missing value reads back as false, never null.
	 */
	@DatabaseField
	private boolean deleted;
	
	/**
	 * Not annotated, so ORMLite neither stores nor loads this list; it is null until a caller sets
	 * it after reading the activity.
	 */
	private List<EntityPicture> entityPictureList;
	
	public void setTitle(String title) {
		this.title = title;
	}
	public String getTitle() {
		return title;
	}
	
	public void setIntroduce(String introduce) {
		this.introduce = introduce;
	}
	public String getIntroduce() {
		return introduce;
	}
	
	public void setPicture(String picture) {
		this.picture = picture;
	}
	public String getPicture() {
		return picture;
	}
	
	public void setIsPublish(String isPublish) {
		this.isPublish = isPublish;
	}
	public String getIsPublish() {
		return isPublish;
	}
	
	public void setPictureIdList(String pictureIdList) {
		this.pictureIdList = pictureIdList;
	}
	public String getPictureIdList() {
		return pictureIdList;
	}
	
	public void setOrderNum(String orderNum) {
		this.orderNum = orderNum;
	}
	public String getOrderNum() {
		return orderNum;
	}
	
	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}
	public String getStartTime() {
		return startTime;
	}
	
	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}
	public String getEndTime() {
		return endTime;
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
	public String getAppCode() {
		return appCode;
	}
	public void setAppCode(String appCode) {
		this.appCode = appCode;
	}
	public boolean isDeleted() {
		return deleted;
	}
	public void setDeleted(boolean deleted) {
		this.deleted = deleted;
	}
	public List<EntityPicture> getEntityPictureList() {
		return entityPictureList;
	}
	public void setEntityPictureList(List<EntityPicture> entityPictureList) {
		this.entityPictureList = entityPictureList;
	}
}
