/*
 * Asks the server for the current app version record and parses it into an AppSoftManage, which
 * getAppVersion returns.
 */
package com.belvenix.hgs.Task;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.belvenix.hgs.https.HttpConnectApi;
import com.belvenix.hgs.util.GsonParser;
import com.belvenix.hgs.util.StringUtils;
import com.belvenix.hgs.vo.AppSoftManage;
import com.belvenix.hgs.vo.HttpRequestDto;
import com.belvenix.hgs.vo.HttpResponseDto;

import java.lang.reflect.Type;

public class CheckUpdateTask extends GenericTask{
	private AppSoftManage mAppSoftManage;
	private HttpRequestDto mRequestDto;
	private Context mContext;

	public CheckUpdateTask(Context sContext,HttpRequestDto httpRequestDto) {
		this.mRequestDto=httpRequestDto;
		this.mContext=sContext;
	}

	public AppSoftManage getAppVersion(){
		return mAppSoftManage;
	}
	private String msgString;
	public String getMsgInfo(){
		return msgString;
	}
	
	@Override
	protected TaskResult _doInBackground(TaskParams... params) {
		HttpResponseDto response = HttpConnectApi.getDataResponseFromNet(mContext,this.mRequestDto);
		if (response != null) {
			// Blank data, or data that parses to null, falls through to FAILED with the server's
			// message.
			if (!StringUtils.isBlank(response.getDataInfo())) {
				 	Type responseType = new TypeToken<AppSoftManage>() {}.getType();
					mAppSoftManage = GsonParser.create().fromJson(response.getDataInfo(), responseType);
					if (mAppSoftManage!=null) {
						return TaskResult.OK;
					}
			} 
				msgString = response.getMsg();
				return TaskResult.FAILED;
		} else {
			// A null response carries no server message, so a fixed network-error text is used.
			msgString = "网络错误或服务器返回数据失败";
			return TaskResult.FAILED;
		}
	}

}
