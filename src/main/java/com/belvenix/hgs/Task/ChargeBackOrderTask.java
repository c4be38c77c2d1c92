/*
 * Sends a charge-back request for an order and parses the response data into an Order. The server
 * message is recorded first; when the response is missing or carries no data, it is replaced with
 * the app's R.string.warn text.
 */
package com.belvenix.hgs.Task;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.belvenix.hgs.R;
import com.belvenix.hgs.activity.MyOrdersListDetailActivity;
import com.belvenix.hgs.https.HttpConnectApi;
import com.belvenix.hgs.util.GsonParser;
import com.belvenix.hgs.util.StringUtils;
import com.belvenix.hgs.vo.HttpRequestDto;
import com.belvenix.hgs.vo.HttpResponseDto;
import com.belvenix.hgs.vo.Order;

import java.lang.reflect.Type;

public class ChargeBackOrderTask extends GenericTask{
	private Order mOrder;
	private HttpRequestDto mRequestDto;
	private Context context;
	private String msgString;
	
	public String getMsgString() {
		return msgString;
	}


	/**
	 * The request comes first, then the order detail activity, which serves as the context.
	 */
	public ChargeBackOrderTask(HttpRequestDto httpRequestDto,MyOrdersListDetailActivity mContext){
		this.context=mContext;
		this.mRequestDto=httpRequestDto;
	}
	
	@Override
	protected TaskResult _doInBackground(TaskParams... params) {
		HttpResponseDto response = HttpConnectApi.getDataResponseFromNet(context,mRequestDto);
		msgString=response!=null ? response.getMsg() : null;
		// A null response (the request failed) or a blank data field gives the generic warn string.
		if (response == null || StringUtils.isBlank(response.getDataInfo())) {
			msgString=context.getResources().getString(R.string.warn);
			return TaskResult.FAILED;
		} else{
		    Type responseType = new TypeToken<Order>() {}.getType();
		    mOrder = GsonParser.create().fromJson(response.getDataInfo(),responseType);
		}
		// Data that parses to null still fails, but it keeps the server message rather than the
		// warn text.
		return mOrder!=null ? TaskResult.OK:TaskResult.FAILED;
		
	}
}
