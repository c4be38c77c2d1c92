/*
 * Group tour line mapped to the travelline table by ORMLite. Annotated fields are columns. isHot,
 * discount and discountPrice have no annotation, so they carry values only when filled some other
 * way. Prices, counts and day totals are kept as strings, so numeric use requires parsing.
 */
package com.belvenix.hgs.vo;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * 跟团游线路，表 travelline；isHot、discount、discountPrice 只在限时特价接口的 JSON 里，不入库。
 */
@DatabaseTable(tableName="travelline")
public class A_TravelLine implements Serializable{

	private static final long serialVersionUID = 1L;

	/**
	 * The id and travelCode are different values; each lookup has to use the one its table or call
	 * expects.
	 */
	@DatabaseField(columnName="id",id=true)
	private String id;//线路id，也是收藏的 objectId
	@DatabaseField
	private String travelCode;//线路code，团期与下单接口用
	@DatabaseField
	private String name;//线路名称
	@DatabaseField
	private String picture;//列表缩略图
	@DatabaseField
	private String pictureIdList;//图片组，逗号分隔
	@DatabaseField
	private String price;//价格
	@DatabaseField
	private String shopPrice;//门市价
	/**
	 * A percentage held as text, for example "90" for 90%.
	 */
	@DatabaseField
	private String level;//推荐指数（%）
	/**
	 * The deal count is text, so parse it before comparing or adding.
	 */
	@DatabaseField
	private String dealNum;//成交数
	@DatabaseField
	private String shortIntr;//简介
	@DatabaseField
	private String introduce;//行程介绍
	@DatabaseField
	private String productFeature;//产品特色
	@DatabaseField
	private String feeinfo;//费用说明
	@DatabaseField
	private String ydxz;//预订须知
	@DatabaseField
	private String startPlace;//出发地
	/**
	 * destPlace has no getter in this class, unlike startPlace.
	 */
	@DatabaseField
	private String destPlace;//目的地
	/**
	 * Text such as "3"; Integer.parseInt throws on empty or non-numeric input.
	 */
	@DatabaseField
	private String days;//行程天数，如 "3"
	@DatabaseField
	private String tags;//标签（人群/分类）
	@DatabaseField
	private Integer orderNum;//序号
	/**
	 * onSale and orderNum have no getters here and are used only through the database.
	 */
	@DatabaseField
	private Boolean onSale;//是否上架
	@DatabaseField
	private Boolean deleted;
	/**
	 * This is a string, so test it with "true".equals rather than as a boolean.
	 */
	private String isHot;//"true"/"false"
	private String discount;//打折信息
	/**
	 * A boxed Double that stays null when no discounted price was supplied.
	 */
	private Double discountPrice;//折后价

	public String getId() {
		return id;
	}
	public String getTravelCode() {
		return travelCode;
	}
	public String getName() {
		return name;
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
	public String getShopPrice() {
		return shopPrice;
	}
	public String getLevel() {
		return level;
	}
	public String getDealNum() {
		return dealNum;
	}
	public String getShortIntr() {
		return shortIntr;
	}
	public String getIntroduce() {
		return introduce;
	}
	public String getProductFeature() {
		return productFeature;
	}
	public String getFeeinfo() {
		return feeinfo;
	}
	public String getYdxz() {
		return ydxz;
	}
	public String getStartPlace() {
		return startPlace;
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
