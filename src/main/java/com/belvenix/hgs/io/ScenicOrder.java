/*
 * Carries an order draft from the ordering page to the confirmation page as one serializable
 * object: contact details, dates, counts and prices, plus the product and order objects and the
 * route and tourist lists the order refers to. It holds data only, one getter and setter per field
 * with no checks or conversions, so every field stays null, or zero for the two int counts, until
 * a caller sets it. Serializing it also serializes every object and list it holds, so each type
 * stored here must itself be serializable or writing the draft fails.
 */
package com.belvenix.hgs.io;

import com.belvenix.hgs.vo.A_Zyx;
import com.belvenix.hgs.vo.HotelDetailData;
import com.belvenix.hgs.vo.Order;
import com.belvenix.hgs.vo.RouteOrderInfo;
import com.belvenix.hgs.vo.TicketModel;
import com.belvenix.hgs.vo.TouristInfo;
import com.belvenix.hgs.vo.ZyxTuanGouInfo;

import java.io.Serializable;
import java.util.List;

/**
 * 下单页传给确认页的订单草稿（extra "orderData"）；酒店订单的 dataString 存酒店code。
 */
public class ScenicOrder implements Serializable{

	/**
	 * Kept fixed so the serialized form is tied to this declared version number rather than to a
	 * value computed from the class's fields.
	 */
	private static final long serialVersionUID = 1L;

	private String receiverNameValue;//联系人
	private String receiverPhoneValue;
	private String receiverIdCardValue;
	private String dataString;//日期（酒店：酒店code）
	/**
	 * Kept as text; nothing here parses it, so the caller decides its format and any conversion to
	 * a number.
	 */
	private String number;//数量
	/**
	 * Also text, stored as given; no sum of the prices and counts is computed here.
	 */
	private String totalPrice;
	private String starDate;//入住日期
	private String endDate;//离店日期
	private String lineCode;
	private String chengrenprice;//成人价
	private String ertongprice;//儿童价
	/**
	 * An int, unlike the text fields, so it reads 0 rather than null when never set.
	 */
	private int chengrensum;//成人数
	private int ertongsum;//儿童数
	private A_Zyx zyxData;
	private ZyxTuanGouInfo mZyxTuanGouInfo;
	private HotelDetailData mHotelDetailData;
	private TicketModel mTicketModel;
	private Order mOrder;
	/**
	 * The getter hands back this same list object, not a copy, so changes made through it show in
	 * the draft.
	 */
	private List<RouteOrderInfo> routeOrderInfoList;
	private List<TouristInfo> touristInfolist;

	public String getReceiverNameValue() {
		return receiverNameValue;
	}
	public void setReceiverNameValue(String receiverNameValue) {
		this.receiverNameValue = receiverNameValue;
	}
	public String getReceiverPhoneValue() {
		return receiverPhoneValue;
	}
	public void setReceiverPhoneValue(String receiverPhoneValue) {
		this.receiverPhoneValue = receiverPhoneValue;
	}
	public String getReceiverIdCardValue() {
		return receiverIdCardValue;
	}
	public void setReceiverIdCardValue(String receiverIdCardValue) {
		this.receiverIdCardValue = receiverIdCardValue;
	}
	public String getDataString() {
		return dataString;
	}
	public void setDataString(String dataString) {
		this.dataString = dataString;
	}
	public String getNumber() {
		return number;
	}
	public void setNumber(String number) {
		this.number = number;
	}
	public String getTotalPrice() {
		return totalPrice;
	}
	public void setTotalPrice(String totalPrice) {
		this.totalPrice = totalPrice;
	}
	public String getStarDate() {
		return starDate;
	}
	public void setStarDate(String starDate) {
		this.starDate = starDate;
	}
	public String getEndDate() {
		return endDate;
	}
	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}
	public String getLineCode() {
		return lineCode;
	}
	public void setLineCode(String lineCode) {
		this.lineCode = lineCode;
	}
	public String getChengrenprice() {
		return chengrenprice;
	}
	public void setChengrenprice(String chengrenprice) {
		this.chengrenprice = chengrenprice;
	}
	public String getErtongprice() {
		return ertongprice;
	}
	public void setErtongprice(String ertongprice) {
		this.ertongprice = ertongprice;
	}
	public int getChengrensum() {
		return chengrensum;
	}
	public void setChengrensum(int chengrensum) {
		this.chengrensum = chengrensum;
	}
	public int getErtongsum() {
		return ertongsum;
	}
	public void setErtongsum(int ertongsum) {
		this.ertongsum = ertongsum;
	}
	public A_Zyx getZyxData() {
		return zyxData;
	}
	public void setZyxData(A_Zyx zyxData) {
		this.zyxData = zyxData;
	}
	public ZyxTuanGouInfo getmZyxTuanGouInfo() {
		return mZyxTuanGouInfo;
	}
	public void setmZyxTuanGouInfo(ZyxTuanGouInfo mZyxTuanGouInfo) {
		this.mZyxTuanGouInfo = mZyxTuanGouInfo;
	}
	public HotelDetailData getmHotelDetailData() {
		return mHotelDetailData;
	}
	public void setmHotelDetailData(HotelDetailData mHotelDetailData) {
		this.mHotelDetailData = mHotelDetailData;
	}
	public TicketModel getmTicketModel() {
		return mTicketModel;
	}
	public void setmTicketModel(TicketModel mTicketModel) {
		this.mTicketModel = mTicketModel;
	}
	public Order getmOrder() {
		return mOrder;
	}
	public void setmOrder(Order mOrder) {
		this.mOrder = mOrder;
	}
	public List<RouteOrderInfo> getRouteOrderInfoList() {
		return routeOrderInfoList;
	}
	public void setRouteOrderInfoList(List<RouteOrderInfo> routeOrderInfoList) {
		this.routeOrderInfoList = routeOrderInfoList;
	}
	public List<TouristInfo> getTouristInfolist() {
		return touristInfolist;
	}
	public void setTouristInfolist(List<TouristInfo> touristInfolist) {
		this.touristInfolist = touristInfolist;
	}
}
