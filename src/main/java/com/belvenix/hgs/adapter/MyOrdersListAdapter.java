/*
 * Lists orders from a GetOrdersList, one row per entry of getOrderList(). Each row shows the order
 * number, the creation time, a product name and a payment-status label. The name comes from the
 * first detail that is present, and the label comes from the pay status combined with the order
 * status. Every binding reads the entry at the row's position straight from the list.
 */
package com.belvenix.hgs.adapter;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belvenix.hgs.R;
import com.belvenix.hgs.vo.GetOrdersList;

public class MyOrdersListAdapter extends BaseAdapter {
	private Context context;
	
    GetOrdersList orderslist;
	public MyOrdersListAdapter(FragmentActivity context, GetOrdersList initdata) {
		this.context = context;
		this.orderslist = initdata;
	}
	
	static class AdapterHolder {
		public TextView textViewtime;
		public TextView textVieworder;
		public TextView textViewzhuangtai;
		public TextView textViewName;
	}
	
	@Override
	public int getCount() {
		// A null order list counts as zero rows; a non-null wrapper must return a non-null list.
		return (orderslist!=null)?orderslist.getOrderList().size():0;
	}

	@Override
	public Object getItem(int position) {
		// Returns the order entry itself from the wrapped list.
		return orderslist.getOrderList().get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		AdapterHolder mAdapterHolder;
		// A new row is inflated once and its four text views are cached in a holder stored as the
		// tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.adapter_myorderlist, null);
			mAdapterHolder = new AdapterHolder();
			mAdapterHolder.textViewtime=(TextView) convertView.findViewById(R.id.ticket_time);
			mAdapterHolder.textVieworder=(TextView) convertView.findViewById(R.id.ticket_id);
			mAdapterHolder.textViewzhuangtai=(TextView) convertView.findViewById(R.id.ticket_zhuangtai);
			mAdapterHolder.textViewName=(TextView) convertView.findViewById(R.id.ticket_name);
			convertView.setTag(mAdapterHolder);
		} else {
			mAdapterHolder = (AdapterHolder) convertView.getTag();
		}
		
		mAdapterHolder.textVieworder.setText("订单号："+orderslist.getOrderList().get(position).getOrderNo());
		mAdapterHolder.textViewtime.setText("下单时间："+orderslist.getOrderList().get(position).getCreateTime());
		// Checks the details in a fixed order: ticket, then hotel, then route, then A_Zyx detail,
		// and the first non-null one supplies the name.
		if (orderslist.getOrderList().get(position).getTicketDetail()!=null) {
			mAdapterHolder.textViewName.setText(orderslist.getOrderList().get(position).getTicketDetail().getTicketName());
		}else if(orderslist.getOrderList().get(position).getHotelDetail()!= null){
			mAdapterHolder.textViewName.setText(orderslist.getOrderList().get(position).getHotelDetail().getHotelName());
		}else if(orderslist.getOrderList().get(position).getRouteDetail()!= null){
			// Route orders use the line name of the first route entry, so the route list must not
			// be empty.
			mAdapterHolder.textViewName.setText(orderslist.getOrderList().get(position).getRouteDetail().get(0).getLineName());
		}else if(orderslist.getOrderList().get(position).getZyxDetail()!= null){
			mAdapterHolder.textViewName.setText(orderslist.getOrderList().get(position).getZyxDetail().getZyxname());
		}
		// Pay status is parsed as an integer on every check, and a non-numeric value throws
		// NumberFormatException. A status of 0 means awaiting payment.
		if ((Integer.parseInt(orderslist.getOrderList().get(position).getPayStatus()))==0) {
			mAdapterHolder.textViewzhuangtai.setText("待支付");
		}else if((Integer.parseInt(orderslist.getOrderList().get(position).getPayStatus()))==1&&orderslist.getOrderList().get(position).getStatus().equals("4")){
			mAdapterHolder.textViewzhuangtai.setText("申请退款中");
		}else if(orderslist.getOrderList().get(position).getStatus().equals("5")&&(Integer.parseInt(orderslist.getOrderList().get(position).getPayStatus()))==1){
			mAdapterHolder.textViewzhuangtai.setText("退款成功");
		}else if((Integer.parseInt(orderslist.getOrderList().get(position).getPayStatus()))==1){
			mAdapterHolder.textViewzhuangtai.setText("已支付");
		}else if((Integer.parseInt(orderslist.getOrderList().get(position).getPayStatus()))==2){
			// Pay status 2 shows "支付过期" (payment expired) and 3 shows "不需要支付" (no payment needed).
			// Any other value leaves the label as it was.
			mAdapterHolder.textViewzhuangtai.setText("支付过期");
		}else if((Integer.parseInt(orderslist.getOrderList().get(position).getPayStatus()))==3){
			mAdapterHolder.textViewzhuangtai.setText("不需要支付");
		}
			
		return convertView;
	}

}
