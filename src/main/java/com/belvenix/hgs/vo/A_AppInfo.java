/*
 * ORMLite row with a string key and a deleted flag. It has no accessors, so its values can be
 * reached only through the ORM or reflection.
 */
package com.belvenix.hgs.vo;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * 应用信息，表 appinfo。
 */
@DatabaseTable(tableName="appinfo")
public class A_AppInfo implements Serializable{

	private static final long serialVersionUID = 1L;

	@DatabaseField(columnName="id",id=true)
	private String id;
	/**
	 * Boolean rather than boolean, so an empty column stays null instead of becoming false.
	 */
	@DatabaseField
	private Boolean deleted;
}
