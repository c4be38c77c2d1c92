/*
 * Bundles fourteen lists, one per A_ record type, into one Serializable object so they can be
 * carried together. Every field is a List with a plain getter and setter. None is created here, so
 * a list that was never set reads as null and callers must check before iterating.
 */
package com.belvenix.hgs.vo;

import java.io.Serializable;
import java.util.List;

public class UpdateObjectDto implements Serializable {

	/**
	 * Fixed at 1L; changing it makes instances serialized with the old value fail to deserialize
	 * into this class.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Each list is independent of the others; setting one leaves the rest unchanged, and nothing
	 * checks that they agree.
	 */
	private List<A_ParkInfo> parkInfoList;
	private List<A_CityInfo> cityInfoList;
	private List<A_Tag> tagList;
	private List<A_Activity> activityList;
	private List<A_LocalProduct> localProductList;
	private List<A_AppInfo> appInfoList;
	private List<A_Nation> nationList;
	private List<A_Zyx> zyxList;
	private List<A_Hotel> hotelList;
	private List<A_Strategy> strategyList;
	private List<A_TravelLine> travelLineList;
	private List<A_TravelLineCategory> travelLineCategoryList;
	private List<A_HotProduct> hotProductList;
    /**
     * The accessors for these last three lists sit at the top of the class, ahead of the getters
     * and setters for the other eleven.
     */
    private List<A_LocalProductTag> localProductTagList;
    
    
	/**
	 * Getters hand back the stored list itself, so a caller that adds to it changes this object's
	 * contents.
	 */
	public List<A_TravelLineCategory> getTravelLineCategoryList() {
		return travelLineCategoryList;
	}
	public void setTravelLineCategoryList(List<A_TravelLineCategory> travelLineCategoryList) {
		this.travelLineCategoryList = travelLineCategoryList;
	}
	public List<A_HotProduct> getHotProductList() {
		return hotProductList;
	}
	public void setHotProductList(List<A_HotProduct> hotProductList) {
		this.hotProductList = hotProductList;
	}
	public List<A_LocalProductTag> getLocalProductTagList() {
		return localProductTagList;
	}
	public void setLocalProductTagList(List<A_LocalProductTag> localProductTagList) {
		this.localProductTagList = localProductTagList;
	}
	public List<A_ParkInfo> getParkInfoList() {
		return parkInfoList;
	}
	public List<A_CityInfo> getCityInfoList() {
		return cityInfoList;
	}
	public List<A_Tag> getTagList() {
		return tagList;
	}
	public List<A_Activity> getActivityList() {
		return activityList;
	}
	public List<A_LocalProduct> getLocalProductList() {
		return localProductList;
	}
	public List<A_AppInfo> getAppInfoList() {
		return appInfoList;
	}
	public List<A_Nation> getNationList() {
		return nationList;
	}
	public List<A_Zyx> getZyxList() {
		return zyxList;
	}
	public List<A_Hotel> getHotelList() {
		return hotelList;
	}
	public List<A_Strategy> getStrategyList() {
		return strategyList;
	}
	public List<A_TravelLine> getTravelLineList() {
		return travelLineList;
	}
	/**
	 * Setters keep the caller's reference without copying; passing null clears that list.
	 */
	public void setParkInfoList(List<A_ParkInfo> parkInfoList) {
		this.parkInfoList = parkInfoList;
	}
	public void setCityInfoList(List<A_CityInfo> cityInfoList) {
		this.cityInfoList = cityInfoList;
	}
	public void setTagList(List<A_Tag> tagList) {
		this.tagList = tagList;
	}
	public void setActivityList(List<A_Activity> activityList) {
		this.activityList = activityList;
	}
	public void setLocalProductList(List<A_LocalProduct> localProductList) {
		this.localProductList = localProductList;
	}
	public void setAppInfoList(List<A_AppInfo> appInfoList) {
		this.appInfoList = appInfoList;
	}
	public void setNationList(List<A_Nation> nationList) {
		this.nationList = nationList;
	}
	public void setZyxList(List<A_Zyx> zyxList) {
		this.zyxList = zyxList;
	}
	public void setHotelList(List<A_Hotel> hotelList) {
		this.hotelList = hotelList;
	}
	public void setStrategyList(List<A_Strategy> strategyList) {
		this.strategyList = strategyList;
	}
	public void setTravelLineList(List<A_TravelLine> travelLineList) {
		this.travelLineList = travelLineList;
	}
	
	
}
