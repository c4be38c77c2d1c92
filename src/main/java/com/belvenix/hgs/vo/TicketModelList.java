/*
 * A response wrapper for the list of ticket types; the list field starts as null.
 */
package com.belvenix.hgs.vo;

import java.util.List;

/**
 * 票型列表应答。
 */
public class TicketModelList {

	private List<TicketModel> ticketModelList;

	public List<TicketModel> getTicketModelList() {
		return ticketModelList;
	}
}
