/*
 * Reply wrapper; getOrderList returns the list field as it is, and it is null until set.
 */
package com.belvenix.hgs.vo;

import java.util.List;

/**
 * 订单列表应答。
 */
public class GetOrdersList {

	private List<Order> orderList;

	public List<Order> getOrderList() {
		return orderList;
	}
}
