/*
 * Order object used both as a booking request and as the server's reply. The client sets contact
 * details and one detail part, and the reply supplies the order number, payment status and payment
 * string. Java serialization of an Order needs every non-null nested detail to be Serializable
 * too.
 */
package com.belvenix.hgs.vo;

import java.io.Serializable;
import java.util.List;

/**
 * 订单（下单请求与应答）；ticketDetail、hotelDetail、zyxDetail、routeDetail 只有一个非空。
 */
public class Order implements Serializable{

	private static final long serialVersionUID = 1L;

	/**
	 * Only a getter, so the order number comes from the reply and is never set by the client.
	 */
	private String orderNo;//订单号
	private String outOrderNo;//外部订单号
	private String createTime;
	/**
	 * Only a setter; the account id is sent with the request but not read back.
	 */
	private String accountId;//用户id
	private String linkman;//联系人
	private String mobile;
	private String idCard;
	/**
	 * The total is text and needs parsing before arithmetic.
	 */
	private String finalSum;//总价
	private String barcodeImage;
	/**
	 * A string, so compare it with equals, for example "1".equals(payStatus).
	 */
	private String payStatus;//0：未支付，1：已支付，2：已过期，3：无需支付
	private String status;//4：申请退款，5：已退款
	/**
	 * The payment string comes from the reply and can only be read.
	 */
	private String rsa;//支付串
	private TicketDetail ticketDetail;
	private HotelDetailXML hotelDetail;
	private ZyxDetail zyxDetail;
	/**
	 * A list with only a getter; it is null unless the reply fills it.
	 */
	private List<RouteOrderInfoXML> routeDetail;

	public String getOrderNo() {
		return orderNo;
	}
	public String getOutOrderNo() {
		return outOrderNo;
	}
	public void setOutOrderNo(String outOrderNo) {
		this.outOrderNo = outOrderNo;
	}
	public String getCreateTime() {
		return createTime;
	}
	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}
	public void setAccountId(String accountId) {
		this.accountId = accountId;
	}
	public String getLinkman() {
		return linkman;
	}
	public void setLinkman(String linkman) {
		this.linkman = linkman;
	}
	public String getMobile() {
		return mobile;
	}
	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
	public String getIdCard() {
		return idCard;
	}
	public void setIdCard(String idCard) {
		this.idCard = idCard;
	}
	public String getFinalSum() {
		return finalSum;
	}
	public void setFinalSum(String finalSum) {
		this.finalSum = finalSum;
	}
	public String getBarcodeImage() {
		return barcodeImage;
	}
	public void setBarcodeImage(String barcodeImage) {
		this.barcodeImage = barcodeImage;
	}
	public String getPayStatus() {
		return payStatus;
	}
	public String getStatus() {
		return status;
	}
	public String getRsa() {
		return rsa;
	}
	public TicketDetail getTicketDetail() {
		return ticketDetail;
	}
	public void setTicketDetail(TicketDetail ticketDetail) {
		this.ticketDetail = ticketDetail;
	}
	public HotelDetailXML getHotelDetail() {
		return hotelDetail;
	}
	public void setHotelDetail(HotelDetailXML hotelDetail) {
		this.hotelDetail = hotelDetail;
	}
	public ZyxDetail getZyxDetail() {
		return zyxDetail;
	}
	public void setZyxDetail(ZyxDetail zyxDetail) {
		this.zyxDetail = zyxDetail;
	}
	public List<RouteOrderInfoXML> getRouteDetail() {
		return routeDetail;
	}
}
