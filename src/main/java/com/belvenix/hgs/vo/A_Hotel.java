/*
 * Hotel record mapped to the hotel table by ORMLite. Fields marked @DatabaseField become columns.
 * The last three fields carry no annotation, so ORMLite leaves them out and they hold values only
 * when they are filled another way, such as JSON parsing. Numbers and coordinates are kept as
 * strings.
 */
package com.belvenix.hgs.vo;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * 酒店，表 hotel；isHot、discount、discountPrice 只在限时特价接口的 JSON 里，不入库。
 */
@DatabaseTable(tableName="hotel")
public class A_Hotel implements Serializable{

	private static final long serialVersionUID = 1L;

	/**
	 * Row key. hotelCode is a separate value, so a lookup by one of them does not match the other.
	 */
	@DatabaseField(columnName="id",id=true)
	private String id;//酒店id
	@DatabaseField
	private String hotelCode;//酒店code，房型与房价接口的主键
	@DatabaseField
	private String name;//酒店名称
	@DatabaseField
	private String cityName;//城市名称
	/**
	 * The star rating is text, so it is compared or parsed as a string.
	 */
	@DatabaseField
	private String star;//星级，如 "3"
	@DatabaseField
	private String address;//地址
	@DatabaseField
	private String phone;//联系电话
	@DatabaseField
	private String picture;//列表缩略图
	/**
	 * Splitting an empty value on ',' with String.split yields one empty element, not an empty
	 * array.
	 */
	@DatabaseField
	private String pictureIdList;//图片组，逗号分隔
	@DatabaseField
	private String price;//价格
	@DatabaseField
	private String shortIntr;//简介
	@DatabaseField
	private String introduce;//酒店介绍
	@DatabaseField
	private String ydxz;//预订须知
	/**
	 * Longitude and latitude are strings. Double.parseDouble throws on empty or non-numeric text,
	 * so check them before using them on a map.
	 */
	@DatabaseField
	private String longitude;//经度
	@DatabaseField
	private String latitude;//纬度
	/**
	 * These boxed Booleans can be null when the column is empty, and unboxing a null to boolean
	 * throws.
	 */
	@DatabaseField
	private Boolean wifi;//是否有wifi
	@DatabaseField
	private Boolean parking;//是否有停车场
	@DatabaseField
	private Integer orderNum;//序号
	@DatabaseField
	private Boolean onSale;//是否上架
	@DatabaseField
	private Boolean deleted;
	/**
	 * This is text, not a boolean, so test it with "true".equals(isHot).
	 */
	private String isHot;//"true"/"false"
	private String discount;//打折信息
	/**
	 * A boxed Double that stays null when no value was supplied.
	 */
	private Double discountPrice;//折后价

	public String getId() {
		return id;
	}
	public String getHotelCode() {
		return hotelCode;
	}
	public String getName() {
		return name;
	}
	public String getStar() {
		return star;
	}
	public String getAddress() {
		return address;
	}
	public String getPhone() {
		return phone;
	}
	public String getPicture() {
		return picture;
	}
	public String getPictureIdList() {
		return pictureIdList;
	}
	public String getPrice() {
		return price;
	}
	public String getShortIntr() {
		return shortIntr;
	}
	public String getIntroduce() {
		return introduce;
	}
	public String getYdxz() {
		return ydxz;
	}
	public String getLongitude() {
		return longitude;
	}
	public String getLatitude() {
		return latitude;
	}
	public Boolean getWifi() {
		return wifi;
	}
	public Boolean getParking() {
		return parking;
	}
	public Boolean getDeleted() {
		return deleted;
	}
	public String getIsHot() {
		return isHot;
	}
	public String getDiscount() {
		return discount;
	}
	public Double getDiscountPrice() {
		return discountPrice;
	}
}
