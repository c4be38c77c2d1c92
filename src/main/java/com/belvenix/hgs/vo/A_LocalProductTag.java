/*
 * Category row for local products. Categories form a tree through pid, and a product's productType
 * matches a row's id here.
 */
package com.belvenix.hgs.vo;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * 土特产分类，表 localproducttag；pid 为空的是顶级分类。
 */
@DatabaseTable(tableName="localproducttag")
public class A_LocalProductTag implements Serializable{

	private static final long serialVersionUID = 1L;

	@DatabaseField(columnName="id",id=true)
	private String id;
	@DatabaseField
	private String name;//分类名称
	/**
	 * A child's pid equals its parent's id, so reaching the top means following pid until it is
	 * empty.
	 */
	@DatabaseField
	private String pid;//上级分类id
	@DatabaseField
	private Boolean deleted;

	public String getId() {
		return id;
	}
	public String getName() {
		return name;
	}
	public String getPid() {
		return pid;
	}
}
