/*
 * Sends a password-change request and treats a blank server message as success; any non-blank
 * message means failure and is kept for getMsg.
 */
package com.belvenix.hgs.Task;

import android.content.Context;

import com.belvenix.hgs.https.HttpConnectApi;
import com.belvenix.hgs.util.StringUtils;
import com.belvenix.hgs.vo.HttpRequestDto;
import com.belvenix.hgs.vo.HttpResponseDto;

public class ChangePasswordTask extends GenericTask{
	private String msg;
	private HttpRequestDto mRequestDto;
	private Context mContext;

	public ChangePasswordTask(Context sContext,HttpRequestDto httpRequestDto) {
		this.mRequestDto=httpRequestDto;
		this.mContext=sContext;
	}

	public String getMsg(){
		return msg;
	}

	@Override
	protected TaskResult _doInBackground(TaskParams... params) {
		HttpResponseDto response = HttpConnectApi.getDataResponseFromNet(mContext,mRequestDto);
		// A null response means the request failed.
		if (response == null) {
			return TaskResult.FAILED;
		}
		// Set before the check so callers can show it on failure; a null response leaves it null.
		msg=response.getMsg();
		if(StringUtils.isBlank(response.getMsg())){
			return TaskResult.OK;
		}else{
			return TaskResult.FAILED;
		}
	}

}
