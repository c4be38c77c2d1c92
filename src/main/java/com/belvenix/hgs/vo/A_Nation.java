/*
 * ORMLite entity for the nation table, holding the text and pictures of one entry. Getters cover
 * only the displayed fields; cityName, tags, orderNum and deleted are reachable only through the
 * database.
 */
package com.belvenix.hgs.vo;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * 民族风情，表 nation。
 */
@DatabaseTable(tableName="nation")
public class A_Nation implements Serializable{

	private static final long serialVersionUID = 1L;

	@DatabaseField(columnName="id",id=true)
	private String id;
	@DatabaseField
	private String name;//名称
	@DatabaseField
	private String cityName;//城市名称
	@DatabaseField
	private String tags;//民族
	@DatabaseField
	private String picture;//列表缩略图
	/**
	 * With String.split(","), an empty value gives one empty element rather than none.
	 */
	@DatabaseField
	private String pictureIdList;//图片组，逗号分隔
	@DatabaseField
	private String shortIntr;//简介
	@DatabaseField
	private String introduce;//介绍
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
	public String getPictureIdList() {
		return pictureIdList;
	}
	public String getShortIntr() {
		return shortIntr;
	}
	public String getIntroduce() {
		return introduce;
	}
}
