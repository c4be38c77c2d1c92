/*
 * Groups four lists, of A_Hotel, A_TravelLine, A_ParkInfo and A_Zyx, in one Serializable object.
 * Serializing it also serializes each list and every element, so these must be Serializable too,
 * as A_ParkInfo and A_Zyx are.
 */
package com.belvenix.hgs.vo;

import java.io.Serializable;
import java.util.List;

public class A_XianShiTeJian implements Serializable{
	private static final long serialVersionUID = 1L;
	private List<A_Hotel> hotel;
	private List<A_TravelLine> travelLine;
	private List<A_ParkInfo> parkInfo;
	private List<A_Zyx> zyx;
	public List<A_Hotel> getHotel() {
		return hotel;
	}
	public void setHotel(List<A_Hotel> hotel) {
		this.hotel = hotel;
	}
	public List<A_TravelLine> getTravelLine() {
		return travelLine;
	}
	public void setTravelLine(List<A_TravelLine> travelLine) {
		this.travelLine = travelLine;
	}
	public List<A_ParkInfo> getParkInfo() {
		return parkInfo;
	}
	public void setParkInfo(List<A_ParkInfo> parkInfo) {
		this.parkInfo = parkInfo;
	}
	public List<A_Zyx> getZyx() {
		return zyx;
	}
	public void setZyx(List<A_Zyx> zyx) {
		this.zyx = zyx;
	}
}
