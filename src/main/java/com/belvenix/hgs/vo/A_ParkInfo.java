/*
 * Maps a row of the ORMLite table "parkinfo" to an object holding a park's descriptive text,
 * location, pictures, prices and flags, with a getter and setter for every field. ORMLite reads
 * and writes only the fields annotated with @DatabaseField. isHot, discount, showFlag and
 * discountPrice have no annotation, so they live only in memory and are null again whenever a row
 * is loaded. Annotated fields that give no columnName use the field name as the column name.
 */
package com.belvenix.hgs.vo;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName="parkinfo")
public class A_ParkInfo implements Serializable{

	/**
	 * A fixed version number keeps objects written by Java serialization readable after compatible
	 * field changes; without it the JVM derives one from the class shape, and any change breaks
	 * older serialized data.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * ORMLite builds each loaded row by calling a no-argument constructor and then filling the
	 * fields, so this constructor must stay if other constructors are added.
	 */
	public A_ParkInfo() {
	}

	/**
	 * The String id is the primary key, and ORMLite update and delete calls locate the row by this
	 * value.
	 */
	@DatabaseField(columnName="id",id=true)
	private String id;//园区id
	/**
	 * Not annotated, so it is never written to the table and must be set again after each load.
	 */
	private String isHot;
	@DatabaseField
	private String cityId;//城市id
	@DatabaseField
	private String cityName;//城市名称
	@DatabaseField
	private String parkCode;//园区code
	@DatabaseField
	private String name;//园区名称
	@DatabaseField
	private String introduce;//园区介绍
	@DatabaseField
	private String shortIntr;//园区简介
	@DatabaseField
	private String phone;//联系电话
	@DatabaseField
	private String addr;//地址
	@DatabaseField
	private String picture;//列表缩略图
	@DatabaseField
	private String pictureIdList;//图片组
	@DatabaseField
	private String soundId;//语音id
	/**
	 * Stored as a String, so ordering by this column compares text: "10" sorts before "9" unless
	 * values are padded.
	 */
	@DatabaseField
	private String orderNum;//序号
	@DatabaseField
	private String perPay;//人均消费
	@DatabaseField
	private String tags;//标签
	/**
	 * A nullable Boolean column, so a row stored without a value reads back as null; check for
	 * null before treating the value as false.
	 */
	@DatabaseField
	private Boolean deleted;
	private String discount;//打折信息
	@DatabaseField
	private String longitude;//经度
	@DatabaseField
	private String latitude;//纬度
	@DatabaseField
	private String recommendIndex;//推荐文字
	/**
	 * As a Boolean object rather than a boolean, the field starts as null, not false, so unboxing
	 * it, as in if (getShowFlag()), throws NullPointerException until a value is set.
	 */
	private Boolean showFlag;//此项flag供前台使用,默认false,点击小图标,该项变为true,再次点击取反
	@DatabaseField
	private Boolean isRecommend;
	@DatabaseField
	private Boolean onSale;//是否上架
	@DatabaseField
	private String openTime;//营业时间
	@DatabaseField(columnName="journal")//旅拍日记
	private String journal;
	@DatabaseField(columnName="food")//美食
	private String food;
	@DatabaseField(columnName="pleasure")//娱乐
	private String pleasure;
	@DatabaseField(columnName="traffic")//交通
	private String traffic;
	/**
	 * Sits beside the textual discount field; neither is persisted, so the caller must fill both
	 * after a row is read.
	 */
	private Double discountPrice;
	
	@DatabaseField
	private String ydxz;//预订须知
	@DatabaseField
	private String productFeature;//产品特色
	
	public String getIsHot() {
		return isHot;
	}
	public void setIsHot(String isHot) {
		this.isHot = isHot;
	}
	public Boolean getShowFlag() {
		return showFlag;
	}
	public void setShowFlag(Boolean showFlag) {
		this.showFlag = showFlag;
	}
	public Boolean getOnSale() {
		return onSale;
	}
	public void setOnSale(Boolean onSale) {
		this.onSale = onSale;
	}
	public String getOpenTime() {
		return openTime;
	}
	public void setOpenTime(String openTime) {
		this.openTime = openTime;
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
	public String getCityName() {
		return cityName;
	}
	public void setCityName(String cityName) {
		this.cityName = cityName;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	
	public String getParkCode() {
		return parkCode;
	}
	public void setParkCode(String parkCode) {
		this.parkCode = parkCode;
	}
	public String getCityId() {
		return cityId;
	}
	public void setCityId(String cityId) {
		this.cityId = cityId;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getPerPay() {
		return perPay;
	}
	public void setPerPay(String perPay) {
		this.perPay = perPay;
	}
	public String getShortIntr() {
		return shortIntr;
	}
	public void setShortIntr(String shortIntr) {
		this.shortIntr = shortIntr;
	}
	public String getIntroduce() {
		return introduce;
	}
	public void setIntroduce(String introduce) {
		this.introduce = introduce;
	}
	public String getPhone() {
		return phone;
	}
	public void setPhone(String phone) {
		this.phone = phone;
	}
	public String getAddr() {
		return addr;
	}
	public void setAddr(String addr) {
		this.addr = addr;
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
	public String getPictureIdList() {
		return pictureIdList;
	}
	public void setPictureIdList(String pictureIdList) {
		this.pictureIdList = pictureIdList;
	}
	public String getSoundId() {
		return soundId;
	}
	public void setSoundId(String soundId) {
		this.soundId = soundId;
	}
	public String getOrderNum() {
		return orderNum;
	}
	public void setOrderNum(String orderNum) {
		this.orderNum = orderNum;
	}
	public Boolean getIsRecommend() {
		return isRecommend;
	}
	public void setIsRecommend(Boolean isRecommend) {
		this.isRecommend = isRecommend;
	}
	public String getTags() {
		return tags;
	}
	public void setTags(String tags) {
		this.tags = tags;
	}
	public String getRecommendIndex() {
		return recommendIndex;
	}
	public void setRecommendIndex(String recommendIndex) {
		this.recommendIndex = recommendIndex;
	}
	public String getProductFeature() {
		return productFeature;
	}
	public void setProductFeature(String productFeature) {
		this.productFeature = productFeature;
	}
	public String getYdxz() {
		return ydxz;
	}
	public void setYdxz(String ydxz) {
		this.ydxz = ydxz;
	}
	public Boolean getDeleted() {
		return deleted;
	}
	public void setDeleted(Boolean deleted) {
		this.deleted = deleted;
	}
	
}
