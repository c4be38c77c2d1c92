/*
 * Maps a row of the ORMLite table "zyx" to an object with descriptive text, price, pictures and
 * flags, each exposed through a getter and setter. Fields carrying @DatabaseField are persisted,
 * with the String id as primary key. isHot, discount, showFlag and discountPrice are not
 * annotated, so they stay in memory only and read back as null after a load. Some fields are
 * declared between methods, which Java allows; every method can still reach every field.
 */
package com.belvenix.hgs.vo;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName="zyx")
public class A_Zyx implements Serializable{

	@DatabaseField(columnName="id",id=true)
	private String id;
	private String isHot;
	/**
	 * A primitive int cannot hold null, so an unset value is stored and read as 0, and ordering on
	 * this column is numeric.
	 */
	@DatabaseField
	private int orderNum;//享天价序号
	@DatabaseField
	private String tourDays;//旅行天数
	/**
	 * The column names given here equal the field names, which is also what ORMLite uses by
	 * default for fields such as orderNum and tourDays that give no columnName.
	 */
	@DatabaseField(columnName="zyxCode")
	private String zyxCode;//自由行code
	
	@DatabaseField(columnName="zyxName")
	private String zyxName;//自由行名称
	public String getIsHot() {
		return isHot;
	}
	public void setIsHot(String isHot) {
		this.isHot = isHot;
	}
	@DatabaseField(columnName="zyxTag")
	private String zyxTag;//自由行标签
	@DatabaseField(columnName="cityId")
	private String cityId;//城市id
	@DatabaseField(columnName="cityName")
	private String cityName;//城市名称
	/**
	 * The price is text while discountPrice is a Double, so arithmetic on price needs parsing
	 * first, and parsing a null or non-numeric string throws.
	 */
	@DatabaseField(columnName="price")
	private String price;//交易价格
	@DatabaseField(columnName="summary")
	private String summary;//概述
	@DatabaseField(columnName="ydxz")
	private String ydxz;//预订须知
	@DatabaseField(columnName="feeinfo")
	private String feeinfo;//费用说明
	@DatabaseField(columnName="picture")
	private String picture;//列表缩略图地址
	@DatabaseField(columnName="pictureIdList")
	private String pictureIdList;//图片组
	@DatabaseField(columnName="parkIntroduce")
	private String parkIntroduce;//园区列表介绍
	@DatabaseField(columnName="hotelIntroduce")
	private String hotelIntroduce;//酒店列表介绍
	@DatabaseField(columnName="deleted")
	private Boolean deleted;
	@DatabaseField(columnName="recommendIndex")
	private String recommendIndex;//推荐指数
	private String discount;
	/**
	 * A nullable Boolean with no columnName, so its column is named onSale; it reads back as null
	 * when nothing was stored, and unboxing that null throws.
	 */
	@DatabaseField
	private Boolean onSale;//是否上架
	public Boolean getShowFlag() {
		return showFlag;
	}
	public void setShowFlag(Boolean showFlag) {
		this.showFlag = showFlag;
	}
	/**
	 * Declared after its accessors, which Java allows; as a Boolean object it starts as null, not
	 * false, until setShowFlag runs.
	 */
	private Boolean showFlag;//此项flag供前台使用,默认false,点击小图标,该项变为true,再次点击取反
	public Boolean getOnSale() {
		return onSale;
	}
	public void setOnSale(Boolean onSale) {
		this.onSale = onSale;
	}
	public String getTourDays() {
		return tourDays;
	}
	/**
	 * The parameter name differs from the field, but the value still lands in tourDays, which is
	 * persisted as a String.
	 */
	public void setTourDays(String tour_days) {
		this.tourDays = tour_days;
	}
	public int getOrderNum() {
		return orderNum;
	}
	public void setOrderNum(int orderNum) {
		this.orderNum = orderNum;
	}
	public String getRecommendIndex() {
		return recommendIndex;
	}
	public void setRecommendIndex(String recommendIndex) {
		this.recommendIndex = recommendIndex;
	}
	private Double discountPrice;

	public Double getDiscountPrice() {
		return discountPrice;
	}
	public void setDiscountPrice(Double discountPrice) {
		this.discountPrice = discountPrice;
	}
	public String getDiscount() {
		return discount;
	}
	public void setDiscount(String discount) {
		this.discount = discount;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getZyxCode() {
		return zyxCode;
	}
	public void setZyxCode(String zyxCode) {
		this.zyxCode = zyxCode;
	}
	public String getZyxName() {
		return zyxName;
	}
	public void setZyxName(String zyxName) {
		this.zyxName = zyxName;
	}
	public String getZyxTag() {
		return zyxTag;
	}
	public void setZyxTag(String zyxTag) {
		this.zyxTag = zyxTag;
	}
	public String getCityId() {
		return cityId;
	}
	public void setCityId(String cityId) {
		this.cityId = cityId;
	}
	public String getCityName() {
		return cityName;
	}
	public void setCityName(String cityName) {
		this.cityName = cityName;
	}
	public String getPrice() {
		return price;
	}
	public void setPrice(String price) {
		this.price = price;
	}
	public String getSummary() {
		return summary;
	}
	public void setSummary(String summary) {
		this.summary = summary;
	}
	public String getYdxz() {
		return ydxz;
	}
	public void setYdxz(String ydxz) {
		this.ydxz = ydxz;
	}
	public String getFeeinfo() {
		return feeinfo;
	}
	public void setFeeinfo(String feeinfo) {
		this.feeinfo = feeinfo;
	}
	public String getPicture() {
		return picture;
	}
	public void setPicture(String picture) {
		this.picture = picture;
	}
	public String getPictureIdList() {
		return pictureIdList;
	}
	public void setPictureIdList(String pictureIdList) {
		this.pictureIdList = pictureIdList;
	}
	public String getParkIntroduce() {
		return parkIntroduce;
	}
	public void setParkIntroduce(String parkIntroduce) {
		this.parkIntroduce = parkIntroduce;
	}
	public String getHotelIntroduce() {
		return hotelIntroduce;
	}
	public void setHotelIntroduce(String hotelIntroduce) {
		this.hotelIntroduce = hotelIntroduce;
	}
	public Boolean getDeleted() {
		return deleted;
	}
	public void setDeleted(Boolean deleted) {
		this.deleted = deleted;
	}
}
