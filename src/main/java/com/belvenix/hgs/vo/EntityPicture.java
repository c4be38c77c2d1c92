/*
 * Maps a row of the ORMLite table "picture" to an object describing one picture and the entity it
 * is attached to. All nine fields carry @DatabaseField without a columnName, so each column is
 * named after its field. The matching String constants can therefore serve as column names in
 * ORMLite queries.
 */
package com.belvenix.hgs.vo;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "picture")
public class EntityPicture extends BaseEntity {

	private static final long serialVersionUID = 1L;

	/**
	 * Each constant equals a field name, and therefore a column name; renaming a field without
	 * changing its constant makes queries built from the constant name a column that no longer
	 * exists.
	 */
	public final static String APPCODE = "appCode";
	public final static String CATEGORYNAME = "categoryName";
	public final static String ENTITYCATEGORYTYPE = "entityCategoryType";
	public final static String ENTITYID = "entityId";
	public final static String URL = "url";
	public final static String TITLE = "title";
	public final static String INFO = "info";
	public final static String SORT = "sort";
	public final static String PICTUREGROUP = "pictureGroup";
	
	@DatabaseField
	private String appCode;
	@DatabaseField
	private String categoryName;
	@DatabaseField
	private String entityCategoryType;
	@DatabaseField
	private String entityId;
	@DatabaseField
	private String url;
	@DatabaseField
	private String title;
	@DatabaseField
	private String info;
	/**
	 * Stored as text, so ordering by this column is lexical: "10" sorts before "9" unless values
	 * are padded to equal length.
	 */
	@DatabaseField
	private String sort;
	@DatabaseField
	private String pictureGroup;
	
	public void setAppCode(String appCode) {
		this.appCode = appCode;
	}
	public String getAppCode() {
		return appCode;
	}
	
	public void setCategoryName(String categoryName) {
		this.categoryName = categoryName;
	}
	public String getCategoryName() {
		return categoryName;
	}
	public void setEntityCategoryType(String entityCategoryType) {
		this.entityCategoryType = entityCategoryType;
	}
	public String getEntityCategoryType() {
		return entityCategoryType;
	}
	public void setEntityId(String entityId) {
		this.entityId = entityId;
	}
	
	public String getEntityId() {
		return entityId;
	}
	
	public void setUrl(String url) {
		this.url = url;
	}
	public String getUrl() {
		return url;
	}
	
	public void setTitle(String title) {
		this.title = title;
	}
	public String getTitle() {
		return title;
	}
	
	public void setInfo(String info) {
		this.info = info;
	}
	public String getInfo() {
		return info;
	}
	
	public void setSort(String sort) {
		this.sort = sort;
	}
	public String getSort() {
		return sort;
	}
	
	public void setPictureGroup(String pictureGroup) {
		this.pictureGroup = pictureGroup;
	}
	public String getPictureGroup() {
		return pictureGroup;
	}
	
}
