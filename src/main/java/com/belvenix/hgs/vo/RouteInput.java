/*
 * Groups the five parts of an order request (product code, customer order, tourist list,
 * split-order list and start date) behind plain getters and setters, with no null checks or
 * copying.
 */
package com.belvenix.hgs.vo;

import java.io.Serializable;
import java.util.List;

/*
 * 委托下单请求
 */
public class RouteInput implements Serializable {
	private String lineCode ; //产品编码
	
	private Order order; //客户信息
	
	private List<TouristInfo> touristInfolist; //游客信息
	
	private List<RouteOrderInfo> routeOrderInfoList; //拆分单信息
	
	private String startDate;//出发时间
	
	public List<TouristInfo> getTouristInfolist() {
		return touristInfolist;
	}
	public void setTouristInfolist(List<TouristInfo> touristInfolist) {
		this.touristInfolist = touristInfolist;
	}
	public List<RouteOrderInfo> getRouteOrderInfoList() {
		return routeOrderInfoList;
	}
	/**
	 * The parameter is named touteOrderInfoList, but it is stored in routeOrderInfoList, the same
	 * field the getter reads.
	 */
	public void setRouteOrderInfoList(List<RouteOrderInfo> touteOrderInfoList) {
		this.routeOrderInfoList = touteOrderInfoList;
	}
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

}
