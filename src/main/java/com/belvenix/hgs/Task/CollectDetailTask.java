/*
 * Fetches the details of one collected item and parses the response data into a CollectDetail,
 * which getCollectDetail returns.
 */
package com.belvenix.hgs.Task;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.belvenix.hgs.activity.MyCollectDetailActivity;
import com.belvenix.hgs.https.HttpConnectApi;
import com.belvenix.hgs.util.GsonParser;
import com.belvenix.hgs.vo.CollectDetail;
import com.belvenix.hgs.vo.HttpRequestDto;
import com.belvenix.hgs.vo.HttpResponseDto;

import java.lang.reflect.Type;

public class CollectDetailTask extends GenericTask{
	private CollectDetail mCollectDetail;
	private HttpRequestDto mRequestDto;
	private Context mContext;
	private String msgString;
	public CollectDetailTask(MyCollectDetailActivity context,HttpRequestDto httpRequestDto){
		this.mRequestDto=httpRequestDto;
		this.mContext=context;
	}
	
	public String getMsg(){
		return msgString;
	}
	public CollectDetail getCollectDetail(){
		return this.mCollectDetail;
	}

	@Override
	protected TaskResult _doInBackground(TaskParams... params) {
				HttpResponseDto response = HttpConnectApi.getDataResponseFromNet(mContext,this.mRequestDto);
				if (response == null) {
					// A null response gets a fixed connection-error text.
					msgString="网络连接错误";
					return TaskResult.FAILED;
				} else {
					Type responseType = new TypeToken<CollectDetail>() {}.getType();
					// The data is parsed without a blank check; Gson returns null for null or
					// empty input, which leads to FAILED with the server's message.
					mCollectDetail = GsonParser.create().fromJson(response.getDataInfo(), responseType);
					if (mCollectDetail==null) {
						msgString=response.getMsg();
						return TaskResult.FAILED;
					}else {
						return TaskResult.OK;
					}
				}
	}

}
