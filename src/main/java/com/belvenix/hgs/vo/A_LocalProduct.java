/*
 * Local specialty product mapped to the localproduct table. Each row links to its category through
 * productType and holds display text, pictures, price and map coordinates as strings. Only getters
 * are declared, so values come in through ORMLite or reflection-based parsing.
 */
package com.belvenix.hgs.vo;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * 土特产，表 localproduct；productType 是 A_LocalProductTag 的 id。
 */
@DatabaseTable(tableName="localproduct")
public class A_LocalProduct implements Serializable{

	private static final long serialVersionUID = 1L;

	/**
	 * The key has no getter in this class, so code outside it cannot read a product's id directly.
	 */
	@DatabaseField(columnName="id",id=true)
	private String id;
	@DatabaseField
	private String name;//名称
	@DatabaseField
	private String productType;//分类id
	/**
	 * Free text for tags; it is kept separate from the category link in productType.
	 */
	@DatabaseField
	private String tags;//标签
	@DatabaseField
	private String address;//地址
	@DatabaseField
	private String phone;//联系电话
	@DatabaseField
	private String picture;//列表缩略图
	@DatabaseField
	private String pictureIdList;//图片组，逗号分隔
	@DatabaseField
	private String price;//价格
	/**
	 * A percentage stored as text, for example "80" meaning 80%, so it must be parsed before any
	 * arithmetic.
	 */
	@DatabaseField
	private String recommendIndex;//推荐指数（%）
	@DatabaseField
	private String shortIntr;//简介
	/**
	 * Coordinates are strings and need parsing before map use; empty or non-numeric text makes
	 * Double.parseDouble throw.
	 */
	@DatabaseField
	private String longitude;//经度
	@DatabaseField
	private String latitude;//纬度
	/**
	 * isRecommend, orderNum and deleted have no getters here and are used only through the
	 * database.
	 */
	@DatabaseField
	private Boolean isRecommend;//是否推荐（轮播图）
	@DatabaseField
	private Integer orderNum;//序号
	@DatabaseField
	private Boolean deleted;

	public String getName() {
		return name;
	}
	public String getProductType() {
		return productType;
	}
	public String getTags() {
		return tags;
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
	public String getRecommendIndex() {
		return recommendIndex;
	}
	public String getShortIntr() {
		return shortIntr;
	}
	public String getLongitude() {
		return longitude;
	}
	public String getLatitude() {
		return latitude;
	}
}
