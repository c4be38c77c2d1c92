/*
 * Wraps one string-to-string map so it can be passed as a single Serializable object; the setter
 * stores the given map itself.
 */
package com.belvenix.hgs.vo;

import java.io.Serializable;
import java.util.Map;

public class SaleInfoMapDto implements Serializable  {
	private static final long serialVersionUID = 6659424142057161161L;
	
	private Map<String,String> mMapSaleInfo;

	public Map<String, String> getmMapSaleInfo() {
		return mMapSaleInfo;
	}

	public void setmMapSaleInfo(Map<String, String> mMapSaleInfo) {
		this.mMapSaleInfo = mMapSaleInfo;
	}
	
	
}
