package com.belvenix.hgs.vo;

/**
 * 跟团游下单请求（TravelLineTicketUpOrderActivity 只声明了该类型的字段，实际请求用 RouteInput）。
 */
public class TravelLineOrderRequest {
}
