/*
 * Carries a parsed travel order: product code, customer order, tourist list, split-order list and
 * start date, each behind a plain getter and setter. Its fields have the same names and types as
 * those of RouteInput, so the two can hold the same data.
 */
package com.belvenix.hgs.vo;

import java.io.Serializable;
import java.util.List;

public class ParseTravelOrder implements Serializable {
    private String lineCode ; //产品编码
    private Order order; //客户信息
    private List<TouristInfo> touristInfolist; //游客信息
    private List<RouteOrderInfo> routeOrderInfoList; //拆分单信息
    private String startDate;//出发时间
    public String getStartDate() {
		return startDate;
	}
	public void setStartDate(String startDate) {
		this.startDate = startDate;
	}
	public String getLineCode() {
        return lineCode;
    }
    public void setLineCode(String lineCode) {
        this.lineCode = lineCode;
    }
    public Order getOrder() {
        return order;
    }
    public void setOrder(Order order) {
        this.order = order;
    }
    public List<TouristInfo> getTouristInfolist() {
        return touristInfolist;
    }
    /**
     * Stores the caller's list itself, so later changes to that list show through the getter.
     */
    public void setTouristInfolist(List<TouristInfo> touristInfolist) {
        this.touristInfolist = touristInfolist;
    }
    public List<RouteOrderInfo> getRouteOrderInfoList() {
        return routeOrderInfoList;
    }
    public void setRouteOrderInfoList(List<RouteOrderInfo> routeOrderInfoList) {
        this.routeOrderInfoList = routeOrderInfoList;
    }
}
