/*
 * Group tour category row with no accessors; its name, order and deleted flag are reached only
 * through ORMLite or raw SQL.
 */
package com.belvenix.hgs.vo;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * 跟团游分类，表 travellinecategory。
 */
@DatabaseTable(tableName="travellinecategory")
public class A_TravelLineCategory implements Serializable{

	private static final long serialVersionUID = 1L;

	@DatabaseField(columnName="id",id=true)
	private String id;
	@DatabaseField
	private String name;//分类名称
	@DatabaseField
	private Integer orderNum;//序号
	@DatabaseField
	private Boolean deleted;
}
