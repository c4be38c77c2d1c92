/*
 * Setter-only envelope for one request. The caller sets code, the position and the payload the
 * call needs. Once serialized into dataInfo, the result feeds the PortSignUtil signature, so any
 * change to it after signing alters the hash.
 */
package com.belvenix.hgs.vo;

/**
 * 请求内容，序列化后放入 HttpRequestDto.dataInfo。
 */
public class Header {

	/**
	 * Identifier carried with the request; its meaning is set by the caller.
	 */
	private String code;
	/**
	 * Primitive doubles stay 0.0 when never set, so a missing position looks like 0.0, 0.0.
	 */
	private double latitude;
	private double longitude;
	private Consumer consumer;
	private ConsumerFavorite consumerFavorite;
	private Order order;
	private RouteInput routeInput;
	private TicketModel ticketModel;
	private HotelDetailXML hotelDetailXML;

	public void setCode(String code) {
		this.code = code;
	}
	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}
	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}
	public void setConsumer(Consumer consumer) {
		this.consumer = consumer;
	}
	public void setConsumerFavorite(ConsumerFavorite consumerFavorite) {
		this.consumerFavorite = consumerFavorite;
	}
	public void setOrder(Order order) {
		this.order = order;
	}
	public void setRouteInput(RouteInput routeInput) {
		this.routeInput = routeInput;
	}
	public void setTicketModel(TicketModel ticketModel) {
		this.ticketModel = ticketModel;
	}
	public void setHotelDetailXML(HotelDetailXML hotelDetailXML) {
		this.hotelDetailXML = hotelDetailXML;
	}
}
