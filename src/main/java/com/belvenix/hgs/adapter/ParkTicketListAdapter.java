/*
 * Shows a park's tickets as list rows and runs a per-second countdown for each ticket whose
 * promotion status is 2. The constructor builds countdowns, one CountdownBean per ticket at the
 * same index, and posts the first tick to handler two seconds later. Each tick lowers every live
 * countdown by a second and schedules the next tick only while some countdown still has a second
 * or more. getView ties a row's prompt TextView to its ticket's countdown so that ticks rewrite
 * that row in place. removeMessages drops the pending tick, which ends the chain.
 */
package com.belvenix.hgs.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belvenix.hgs.R;
import com.belvenix.hgs.vo.CountdownBean;
import com.belvenix.hgs.vo.TicketModel;
import com.belvenix.hgs.vo.TicketModelList;

import java.util.ArrayList;
import java.util.List;

public class ParkTicketListAdapter extends BaseAdapter {
	     /**
	      * Holder of the row being bound; getView replaces it on every call, so it only means
	      * something during one getView.
	      */
	     AdapterHolder mAdapterHolder=null ;
	     /**
	      * Indexed like the ticket list as it was at construction; getView reads it by row
	      * position, and the handler walks all of it on each tick.
	      */
	     List<CountdownBean> countdowns = new ArrayList<CountdownBean>();
	    private Context context;
	    TicketModelList mTicketModelList;
	    String parkCode;
	    TicketModel ticketModel;
	    public ParkTicketListAdapter(FragmentActivity context, TicketModelList mTicketModelList,String parkCode) {
	        this.context = context;
	        this.mTicketModelList = mTicketModelList;
	        this.parkCode = parkCode;
	        // One countdown per ticket, at its position; only a running promotion has time left.
	        for (TicketModel ticket : mTicketModelList.getTicketModelList()) {
	            CountdownBean countDown = new CountdownBean();
	            countDown.setMiao(ticket.isPromo() && ticket.getPromoStatus().intValue() == 2 ? ticket.getLeftTime() : 0L);
	            countdowns.add(countDown);
	        }
	        // handler is a field initializer, so it already exists here although it is declared
	        // below. The first tick comes 2000 ms after construction: a ticket with 5000 ms left
	        // reads 4000 ms then, and later ticks follow every 1000 ms.
	        Message message = handler.obtainMessage(1); 
			handler.sendMessageDelayed(message, 2000);
	    }

	@Override
	public int getCount()
	{
		return mTicketModelList.getTicketModelList().size()>0?mTicketModelList.getTicketModelList().size():0;
	}

	@Override
	public Object getItem(int position) 
	{
		return position;
	}

	@Override
	public long getItemId(int position) 
	{
		
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) 
	{
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_tourist_ticket_list, null);
			mAdapterHolder = new AdapterHolder();
			mAdapterHolder.mTicketTitle = (TextView)convertView.findViewById(R.id.tvTicketTitle);
            mAdapterHolder. mTicketBookPrice= (TextView)convertView.findViewById(R.id.tvbookprice);
            mAdapterHolder. mTicketShowPrice= (TextView)convertView.findViewById(R.id.tvshowprice);
            mAdapterHolder. mTicketPrompt= (TextView)convertView.findViewById(R.id.tvprompt);
            mAdapterHolder. begtime= (TextView)convertView.findViewById(R.id.begtime);
            convertView.setTag(mAdapterHolder);
		}else {
			mAdapterHolder = (AdapterHolder) convertView.getTag();
		}
		// A recycled row no longer shows the countdown, prompt or start time of the ticket it
		// showed before.
		for (CountdownBean countDown : countdowns) {
			// Identity comparison: only the countdown that was writing into this exact TextView is
			// detached.
			if (countDown.getTimeTv() == mAdapterHolder.mTicketPrompt) {
				countDown.setTimeTv(null);
			}
		}
		// Both optional lines start hidden so that a recycled row keeps nothing from its last
		// ticket; the branches below show only what this ticket needs.
		mAdapterHolder.mTicketPrompt.setVisibility(View.GONE);
		mAdapterHolder.begtime.setVisibility(View.GONE);
	
		
		ticketModel= mTicketModelList.getTicketModelList().get(position);
		mAdapterHolder.mTicketTitle.setText(ticketModel.getName());
		if (ticketModel.isPromo()) {
			// Status 1 shows the begin date and 2 the countdown; 3, any other value or a ticket
			// that is not a promotion shows neither.
			if (ticketModel.getPromoStatus().intValue() == 1) {
				mAdapterHolder.begtime.setVisibility(View.VISIBLE);
				mAdapterHolder.begtime.setText("活动开始时间为："+ticketModel.getBegDate());	
			}else if (ticketModel.getPromoStatus().intValue() == 2) {
				// The row shows this ticket's countdown, hidden once it has run out as a tick
				// leaves it; the handler's ticks write it from now on.
				CountdownBean countDown = countdowns.get(position);
				countDown.setTimeTv(mAdapterHolder.mTicketPrompt);
				mAdapterHolder.mTicketPrompt.setVisibility(countDown.getMiao() < 1000L ? View.GONE : View.VISIBLE);
				mAdapterHolder.mTicketPrompt.setText("离活动结束还有："+formatTime(countDown.getMiao()));	
			}else if (ticketModel.getPromoStatus().intValue() == 3) {
				mAdapterHolder.mTicketPrompt.setVisibility(View.GONE);
			}

		}else {
			mAdapterHolder.mTicketPrompt.setVisibility(View.GONE);
		}
		// Both price views show getPrice; the book price goes through the
		// activity_detail_bookprice format string.
		mAdapterHolder.mTicketShowPrice.setText("￥"+ticketModel.getPrice());
		mAdapterHolder.mTicketBookPrice.setText(
        		String.format(context.getResources().getString(R.string.activity_detail_bookprice),
            			ticketModel.getPrice()));
		return convertView;
	}
	
	
	final Handler handler = new Handler(){
		@Override
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 1:
				CountdownBean countDown;
				boolean isContinue = false;
				// Each tick takes 1000 ms off every live countdown: 5000 ms becomes 4000 ms and
				// shows as "4秒". A countdown already below 1000 ms is hidden and marked expired.
				// A countdown whose ticket no row shows has no view to write.
				for(int i = 0; i < countdowns.size(); ++i){
					countDown = countdowns.get(i);
					long miao = countDown.getMiao();
					if(miao < 1000L){
						if (countDown.getTimeTv() != null) {
							countDown.getTimeTv().setVisibility(View.GONE);
							countDown.getTimeTv().setText("过期");
						}
					}else{
						isContinue = true;
						miao -= 1000L;
						countDown.setMiao(miao);
						if (countDown.getTimeTv() != null) {
							countDown.getTimeTv().setText("离活动结束还有："+formatTime(miao));
						}
						countdowns.set(i, countDown);
					}
				}
				// When no countdown has 1000 ms or more, no tick is scheduled and the handler
				// stays idle; getView never restarts it.
				if(isContinue){
					Message message = handler.obtainMessage(1);
					handler.sendMessageDelayed(message, 1000L);
				}

				break;
			default:
				break;
			}
			super.handleMessage(msg);
		}

		
	};
	
	
	
	/**
	 * Each tick schedules its successor only while being handled, so dropping the one pending
	 * what-1 message stops all further ticks.
	 */
	public void removeMessages(){
		handler.removeMessages(1);
	}
	
	static class AdapterHolder
    {
    	public TextView mTicketTitle;
        public TextView mTicketBookPrice;
        public TextView mTicketShowPrice;//价格
        public TextView mBtnBuy;
        public TextView mTicketPrompt;
        public TextView begtime;
    }
	
	/** 
     * 毫秒转化为天时分秒 
     *  
     * @param ms 毫秒数 
     * @return 天时分秒文本 
     */  
    public static String formatTime(Long ms) {  
        // Unit sizes in milliseconds: second 1000, minute 60000, hour 3600000, day 86400000.
        Integer ss = 1000;  
        Integer mi = ss * 60;  
        Integer hh = mi * 60;  
        Integer dd = hh * 24;  
  
        // Each unit is what remains after the larger units, divided down: 90061000 ms gives 1 day,
        // 1 hour, 1 minute and 1 second, so 1天1时1分1秒. Zero units are left out, so 3600500 ms gives
        // 1时; anything under 1000 ms gives an empty string, and leftover milliseconds never
        // appear. A null ms fails with NullPointerException on unboxing.
        Long day = ms / dd;  
        Long hour = (ms - day * dd) / hh;  
        Long minute = (ms - day * dd - hour * hh) / mi;  
        Long second = (ms - day * dd - hour * hh - minute * mi) / ss;  
        Long milliSecond = ms - day * dd - hour * hh - minute * mi - second  
                * ss;  
  
        StringBuffer sb = new StringBuffer();  
        if (day > 0) {  
            sb.append(day + "天");  
        }  
        if (hour > 0) {  
            sb.append(hour + "时"); 
        }  
        if (minute > 0) {  
            sb.append(minute + "分"); 
        }  
        if (second > 0) {  
            sb.append(second + "秒");  
        }  
        return sb.toString();  
    }  
    
}
