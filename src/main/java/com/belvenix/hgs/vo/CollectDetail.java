/*
 * Read-only details of one favorite. It has only getters, so its fields are filled reflectively,
 * for instance by JSON parsing.
 */
package com.belvenix.hgs.vo;

/**
 * 收藏详情。
 */
public class CollectDetail {

	private String name;
	private String zyxName;
	private String introduce;
	private String parkIntroduce;
	/**
	 * A list of picture ids in one string; its separator is not set here.
	 */
	private String pictureIdList;

	public String getName() {
		return name;
	}
	public String getZyxName() {
		return zyxName;
	}
	public String getIntroduce() {
		return introduce;
	}
	public String getParkIntroduce() {
		return parkIntroduce;
	}
	public String getPictureIdList() {
		return pictureIdList;
	}
}
