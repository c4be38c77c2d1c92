/*
 * Mutable item for an image carousel. picture and title are for display, while typeId, objectId,
 * cityName and urlString decide what a tap opens.
 */
package com.belvenix.hgs.vo;

/**
 * 轮播图项；typeId 见 ImagePagerAdapter（空：土特产，1-7 实体，8 网页，10 城市攻略）。
 */
public class ImageDisplayDto {

	private String picture;
	private String title;
	/**
	 * A display label, separate from the typeId used to pick the target.
	 */
	private String typeString;
	/**
	 * A string, so compare it with equals, for example "8".equals(typeId).
	 */
	private String typeId;
	private String cityName;
	private String objectId;
	/**
	 * Used when the item opens a web page instead of an entity.
	 */
	private String urlString;

	public String getPicture() {
		return picture;
	}
	public void setPicture(String picture) {
		this.picture = picture;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getTypeString() {
		return typeString;
	}
	public void setTypeString(String typeString) {
		this.typeString = typeString;
	}
	public String getTypeId() {
		return typeId;
	}
	public void setTypeId(String typeId) {
		this.typeId = typeId;
	}
	public String getCityName() {
		return cityName;
	}
	public void setCityName(String cityName) {
		this.cityName = cityName;
	}
	public String getObjectId() {
		return objectId;
	}
	public void setObjectId(String objectId) {
		this.objectId = objectId;
	}
	public String getUrlString() {
		return urlString;
	}
	public void setUrlString(String urlString) {
		this.urlString = urlString;
	}
}
