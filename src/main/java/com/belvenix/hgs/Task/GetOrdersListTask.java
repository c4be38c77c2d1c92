/*
 * Fetches the user's order list and parses the response data into a GetOrdersList, which
 * getOrdersList returns.
 */
package com.belvenix.hgs.Task;

import android.content.Context;
import android.support.v4.app.FragmentActivity;

import com.google.gson.reflect.TypeToken;
import com.belvenix.hgs.R;
import com.belvenix.hgs.https.HttpConnectApi;
import com.belvenix.hgs.util.GsonParser;
import com.belvenix.hgs.util.StringUtils;
import com.belvenix.hgs.vo.GetOrdersList;
import com.belvenix.hgs.vo.HttpRequestDto;
import com.belvenix.hgs.vo.HttpResponseDto;

import java.lang.reflect.Type;

public class GetOrdersListTask extends GenericTask {
	private Context context;
	HttpRequestDto mRequestDto;
	
	String msgString;
	GetOrdersList orderList;

	/**
	 * The request comes first, then the activity, which serves as the context.
	 */
	public GetOrdersListTask(HttpRequestDto mSubmitRequest,
			FragmentActivity mParentActivity) {
		this.context=mParentActivity;
		this.mRequestDto=mSubmitRequest;
	}

	public GetOrdersList getOrdersList(){
		return this.orderList;
	}
	
	public String getMsg() {
		return msgString;
	}

	@Override
	protected TaskResult _doInBackground(TaskParams... params) {
		HttpResponseDto response = HttpConnectApi.getDataResponseFromNet(context, mRequestDto);
		if (response!=null) {
		    Type responseType = new TypeToken<GetOrdersList>() {}.getType();
		    // Blank data and the server's literal no-orders text both fail with that same text, so
		    // callers can show it as an empty-list notice.
		    if (StringUtils.isBlank(response.getDataInfo()) || response.getDataInfo().equals("没有订单数据")) {
		    	msgString="没有订单数据";
				return TaskResult.FAILED;
			}else {
				orderList=GsonParser.create().fromJson(response.getDataInfo(),responseType);
				return TaskResult.OK;
			}
		}
		// Reached only when the response is null; the app's R.string.warn text is used.
		msgString=context.getResources().getString(R.string.warn);
		return TaskResult.FAILED;
	}

}
