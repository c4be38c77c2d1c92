/*
 * Wraps the per-day ticket sale records in a response; the list field starts as null.
 */
package com.belvenix.hgs.vo;

import java.util.List;

/**
 * 门票销售信息应答。
 */
public class SaleInfoList {

	private List<SaleInfo> saleInfoList;

	public List<SaleInfo> getSaleInfoList() {
		return saleInfoList;
	}
}
