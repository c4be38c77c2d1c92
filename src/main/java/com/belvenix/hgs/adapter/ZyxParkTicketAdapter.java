/*
 * List adapter for the park tickets of a free-travel package. The TicketDetail list is kept as
 * given, and a null list counts as zero rows. Each row shows the park name, ticket name and price
 * at its position.
 */
package com.belvenix.hgs.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.belvenix.hgs.vo.TicketDetail;
import com.belvenix.hgs.vo.ZyxDetail;
import com.belvenix.hgs.widget.ZyxScenicInfoView;

import java.util.List;

/**
 * 自由行套餐中的景区门票列表，每行一个 ZyxScenicInfoView（景区名、票名、价格）。
 * zyxDetail 是门票所属的套餐，套餐名由页面自己显示，行里只显示门票。
 */
public class ZyxParkTicketAdapter extends BaseAdapter {
	private Context context;
	private List<TicketDetail> mTicketDetailList;

	public ZyxParkTicketAdapter(Context context, List<TicketDetail> ticketDetailList, ZyxDetail zyxDetail) {
		this.context = context;
		this.mTicketDetailList = ticketDetailList;
	}

	@Override
	public int getCount() {
		// 套餐可以不含门票，列表为 null
		return mTicketDetailList == null ? 0 : mTicketDetailList.size();
	}

	@Override
	public Object getItem(int position) {
		// Only positions below getCount reach here, so the null-list case never indexes the list.
		return mTicketDetailList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Every row is a ZyxScenicInfoView, so a recycled convertView can be cast back and
		// refilled with this position's ticket.
		ZyxScenicInfoView view = convertView == null ? new ZyxScenicInfoView(context)
				: (ZyxScenicInfoView) convertView;
		TicketDetail ticketDetail = mTicketDetailList.get(position);
		view.setZyxScenicName(ticketDetail.getParkName());
		view.setZyxScenicTypeName(ticketDetail.getTicketName());
		view.setZyxScenicPrice(ticketDetail.getPrice());
		return view;
	}
}
