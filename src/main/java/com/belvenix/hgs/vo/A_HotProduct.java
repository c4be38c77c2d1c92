/*
 * ORMLite entity for home-page recommendations. Each row points to another entity through typeId
 * and objectId, and it carries the title, picture and price needed to show the item without
 * loading that entity.
 */
package com.belvenix.hgs.vo;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * 首页热门推荐，表 hotproduct；typeId 1 跟团游、2 自由行、3 景区、4 酒店、5 攻略、6 土特产、7 民族，objectId 为对应实体的 id。
 */
@DatabaseTable(tableName="hotproduct")
public class A_HotProduct implements Serializable{

	private static final long serialVersionUID = 1L;

	/**
	 * String primary key; ORMLite treats a row with the same id as the same record.
	 */
	@DatabaseField(columnName="id",id=true)
	private String id;
	@DatabaseField
	private String typeId;//类型
	@DatabaseField
	private String objectId;//对象id
	@DatabaseField
	private String title;//标题
	@DatabaseField
	private String shortIntr;//简介
	@DatabaseField
	private String picture;//缩略图
	/**
	 * The price is kept as text, so any arithmetic on it needs parsing first.
	 */
	@DatabaseField
	private String price;//价格
	/**
	 * orderNum and deleted have no getter in this class and are read only through the database.
	 */
	@DatabaseField
	private Integer orderNum;//序号
	@DatabaseField
	private Boolean deleted;

	public String getTypeId() {
		return typeId;
	}
	public String getObjectId() {
		return objectId;
	}
	public String getTitle() {
		return title;
	}
	public String getShortIntr() {
		return shortIntr;
	}
	public String getPicture() {
		return picture;
	}
	public String getPrice() {
		return price;
	}
}
