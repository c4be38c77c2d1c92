/*
 * Maps one row of the ORMLite table "cityinfo" to an object and exposes each column through a
 * getter and setter. Every field is persisted, each with an explicit column name equal to its
 * field name. The String id is the primary key. Because the class is Serializable, instances can
 * also travel whole through Java serialization.
 */
package com.belvenix.hgs.vo;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName="cityinfo")
public class A_CityInfo implements Serializable{
	
	@DatabaseField(columnName="introduce")
	private String introduce;
	
	@DatabaseField(columnName="journal")
	private String journal;
	
	@DatabaseField(columnName="food")
	private String food;
	
	@DatabaseField(columnName="pleasure")
	private String pleasure;
	
	@DatabaseField(columnName="traffic")
	private String traffic;
	
	/**
	 * ORMLite update and delete calls find the row by this value, so two objects with the same id
	 * refer to the same row.
	 */
	@DatabaseField(columnName="id",id=true)
	private String id;//城市编码
	
	@DatabaseField(columnName="cityName")
	private String cityName;//城市名称
	
	/**
	 * Coordinates are kept as text, so a caller must parse them, for example with
	 * Double.parseDouble, before using them as numbers, and parsing a null or empty value throws.
	 */
	@DatabaseField(columnName="longitude")
	private String longitude;//经度
	
	@DatabaseField(columnName="latitude")
	private String latitude;//纬度
	
	@DatabaseField(columnName="picture")
	private String picture;//缩略图
	
	/**
	 * Here orderNum is an Integer, unlike the String orderNum in A_ParkInfo, so ordering on this
	 * column is numeric (2 before 10) and an unset value stays null rather than 0.
	 */
	@DatabaseField(columnName="orderNum")
	private Integer orderNum;//序号
	
	@DatabaseField(columnName="isPub")
	private String isPub;//0：未发布，1：发布
	
	@DatabaseField(columnName="deleted")
	private Boolean deleted;
	
	public String getIntroduce() {
		return introduce;
	}
	public void setIntroduce(String introduce) {
		this.introduce = introduce;
	}
	public String getJournal() {
		return journal;
	}
	public void setJournal(String journal) {
		this.journal = journal;
	}
	public String getFood() {
		return food;
	}
	public void setFood(String food) {
		this.food = food;
	}
	public String getPleasure() {
		return pleasure;
	}
	public void setPleasure(String pleasure) {
		this.pleasure = pleasure;
	}
	public String getTraffic() {
		return traffic;
	}
	public void setTraffic(String traffic) {
		this.traffic = traffic;
	}
	
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getCityName() {
		return cityName;
	}
	public void setCityName(String cityName) {
		this.cityName = cityName;
	}
	public String getLongitude() {
		return longitude;
	}
	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}
	public String getLatitude() {
		return latitude;
	}
	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}
	public String getPicture() {
		return picture;
	}
	public void setPicture(String picture) {
		this.picture = picture;
	}
	public Integer getOrderNum() {
		return orderNum;
	}
	public void setOrderNum(Integer orderNum) {
		this.orderNum = orderNum;
	}
	public String getIsPub() {
		return isPub;
	}
	public void setIsPub(String isPub) {
		this.isPub = isPub;
	}
	public Boolean getDeleted() {
		return deleted;
	}
	public void setDeleted(Boolean deleted) {
		this.deleted = deleted;
	}
	
}
