/*
 * ORMLite entity for the activity table. The four columns declared here are added to those that
 * come from ActivityDto. They have only getters, so they are filled reflectively, for example by
 * ORMLite when it reads rows.
 */
package com.belvenix.hgs.vo;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 首页广告活动，表 activity；除 ActivityDto 与 BaseEntity 的字段外，还存点击跳转所需的类型、对象、网址与城市。
 */
@DatabaseTable(tableName="activity")
public class A_Activity extends ActivityDto {

	private static final long serialVersionUID = 1L;
	@DatabaseField
	private String typeId;
	@DatabaseField
	private String objectId;
	@DatabaseField
	private String urlString;
	@DatabaseField
	private String cityName;

	public String getTypeId() {
		return typeId;
	}

	public String getObjectId() {
		return objectId;
	}

	public String getUrlString() {
		return urlString;
	}

	public String getCityName() {
		return cityName;
	}
}
