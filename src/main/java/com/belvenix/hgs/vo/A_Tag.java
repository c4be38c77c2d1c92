/*
 * Tag row with no accessors, so its columns are read by raw SQL or through the ORM.
 */
package com.belvenix.hgs.vo;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * 标签，表 tag（TravelLineActivity 用原生 SQL 读 name、tagType、deleted、orderNum）。
 */
@DatabaseTable(tableName="tag")
public class A_Tag implements Serializable{

	private static final long serialVersionUID = 1L;

	@DatabaseField(columnName="id",id=true)
	private String id;
	@DatabaseField
	private String name;//标签名称
	/**
	 * A primitive int, so an empty column reads as 0 rather than null, and 0 matches no tag type.
	 */
	@DatabaseField
	private int tagType;//标签类型，2：跟团游分类
	@DatabaseField
	private Integer orderNum;//序号
	@DatabaseField
	private Boolean deleted;
}
