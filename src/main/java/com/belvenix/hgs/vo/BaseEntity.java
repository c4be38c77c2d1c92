/*
 * Base class that supplies the annotated string primary key. Subclasses stored by ORMLite inherit
 * the column, so they do not declare it again.
 */
package com.belvenix.hgs.vo;

import com.j256.ormlite.field.DatabaseField;

import java.io.Serializable;

/**
 * 实体基类：提供字符串主键 id（ActivityDto、EntityPicture 的表都以它为主键）。
 */
public class BaseEntity implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * protected so subclasses can set the key directly; setId replaces the key, which makes the
	 * row a different record.
	 */
	@DatabaseField(columnName="id",id=true)
	protected String id;

	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
}
