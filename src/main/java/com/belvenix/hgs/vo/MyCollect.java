/*
 * Read-only favorite list item with the id, type, title, price and picture to show; values are
 * filled reflectively.
 */
package com.belvenix.hgs.vo;

/**
 * 我的收藏列表项。
 */
public class MyCollect {

	private String objectId;
	private String typeId;//1：跟团游，2：自由行
	private String title;
	private String price;
	private String picture;

	public String getObjectId() {
		return objectId;
	}
	public String getTypeId() {
		return typeId;
	}
	public String getTitle() {
		return title;
	}
	public String getPrice() {
		return price;
	}
	public String getPicture() {
		return picture;
	}
}
