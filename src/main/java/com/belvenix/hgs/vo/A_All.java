/*
 * Bundles three lists, one each of A_Activity, A_AppInfo and A_CityInfo, into one object with
 * plain getters and setters. No list is initialised, so each stays null until its setter runs.
 */
package com.belvenix.hgs.vo;

import java.util.List;

public class A_All {
	private List<A_Activity> activityList;
	private List<A_AppInfo> appInfoList;
	private List<A_CityInfo> cityInfoList;
	
	public List<A_Activity> getActivityList() {
		return activityList;
	}
	public void setActivityList(List<A_Activity> activityList) {
		this.activityList = activityList;
	}
	public List<A_AppInfo> getAppInfoList() {
		return appInfoList;
	}
	public void setAppInfoList(List<A_AppInfo> appInfoList) {
		this.appInfoList = appInfoList;
	}
	public List<A_CityInfo> getCityInfoList() {
		return cityInfoList;
	}
	public void setCityInfoList(List<A_CityInfo> cityInfoList) {
		this.cityInfoList = cityInfoList;
	}
	
}
