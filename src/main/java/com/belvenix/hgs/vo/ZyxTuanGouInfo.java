/*
 * Serializable package contents: one ZyxDetail plus lists of HotelDetail and TicketDetail entries.
 * Only getters exist, and each field stays null unless it is filled from outside this class.
 */
package com.belvenix.hgs.vo;

import java.io.Serializable;
import java.util.List;

/**
 * 自由行套餐内容。
 */
public class ZyxTuanGouInfo implements Serializable{

	private static final long serialVersionUID = 1L;

	private ZyxDetail zyxDetail;
	private List<HotelDetail> hotelDetailList;
	private List<TicketDetail> ticketDetailList;

	public ZyxDetail getZyxDetail() {
		return zyxDetail;
	}
	public List<HotelDetail> getHotelDetailList() {
		return hotelDetailList;
	}
	public List<TicketDetail> getTicketDetailList() {
		return ticketDetailList;
	}
}
