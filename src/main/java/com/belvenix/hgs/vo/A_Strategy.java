/*
 * ORMLite entity for the strategy table, holding a title, a thumbnail, a short summary and the
 * full body. cityName, orderNum and deleted have no getters, so they are read only through the
 * database.
 */
package com.belvenix.hgs.vo;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * 攻略，表 strategy。
 */
@DatabaseTable(tableName="strategy")
public class A_Strategy implements Serializable{

	private static final long serialVersionUID = 1L;

	@DatabaseField(columnName="id",id=true)
	private String id;
	@DatabaseField
	private String name;//名称
	@DatabaseField
	private String cityName;//城市名称
	@DatabaseField
	private String picture;//缩略图
	@DatabaseField
	private String shortIntr;//简介
	/**
	 * The full strategy body is held in one text column, separate from the short summary in
	 * shortIntr.
	 */
	@DatabaseField
	private String introduce;//攻略内容
	@DatabaseField
	private Integer orderNum;//序号
	@DatabaseField
	private Boolean deleted;

	public String getName() {
		return name;
	}
	public String getPicture() {
		return picture;
	}
	public String getShortIntr() {
		return shortIntr;
	}
	public String getIntroduce() {
		return introduce;
	}
}
