/*
 * Computes great-circle distances and turns metre counts into short display text.
 */
package com.belvenix.hgs.util;

/**
 * 距离计算与显示。
 */
public class DistanceCal {

	/** 地球平均半径（米） */
	private static final double EARTH_RADIUS = 6371000;

	/**
	 * 两个经纬度之间的球面距离（米），参数顺序：纬度1、经度1、纬度2、经度2。
	 */
	public static double calcDistanceByCoord(double lat1, double lng1, double lat2, double lng2) {
		double radLat1 = Math.toRadians(lat1);
		double radLat2 = Math.toRadians(lat2);
		double dLat = radLat2 - radLat1;
		double dLng = Math.toRadians(lng2) - Math.toRadians(lng1);
		// Haversine form: one degree of latitude at the same longitude gives about 111195 m.
		double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(radLat1) * Math.cos(radLat2)
				* Math.sin(dLng / 2) * Math.sin(dLng / 2);
		return 2 * EARTH_RADIUS * Math.asin(Math.sqrt(a));
	}

	/**
	 * 距离（米）显示为文字，如 850米、1.2公里。
	 */
	public static String CalDistanceStr(int distance) {
		if (distance < 1000) {
			return distance + "米";
		}
		// 1000 and above in kilometres to one decimal: 1234 becomes 1.2公里.
		return String.format("%.1f公里", distance / 1000.0);
	}
}
