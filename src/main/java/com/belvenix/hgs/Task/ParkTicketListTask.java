package com.belvenix.hgs.Task;

import android.content.Context;
import android.support.v4.app.FragmentActivity;

import com.google.gson.reflect.TypeToken;
import com.belvenix.hgs.https.HttpConnectApi;
import com.belvenix.hgs.util.GsonParser;
import com.belvenix.hgs.util.StringUtils;
import com.belvenix.hgs.vo.HttpRequestDto;
import com.belvenix.hgs.vo.HttpResponseDto;
import com.belvenix.hgs.vo.TicketModelList;

import java.lang.reflect.Type;

/**
 * 
 * com.belvenix.hgs.Task
 * 描述： 搜索景点任务
 * 功能：提供搜索景点门票信息和返回的相关信息
 */
public class ParkTicketListTask extends GenericTask {

	// 请求任务
	private HttpRequestDto mRequestDto;
	// 保存返回的门票信息
	TicketModelList mTicketModelList;
	// context上下文
	private Context mContext;
	// 返回的信息
	private String Msg;

	public ParkTicketListTask(FragmentActivity context,
			HttpRequestDto requestDto) {
		mContext = context;
		mRequestDto = requestDto;
	}

	public TicketModelList getTicketModeldata() {
		return mTicketModelList;
	}

	
	public String getMsg() {
		return Msg;
	}

	@Override
	protected TaskResult _doInBackground(TaskParams... params) {
		TaskResult result = TaskResult.FAILED;

		HttpResponseDto response = HttpConnectApi.getDataResponseFromNet(
				mContext, mRequestDto);
		// A null response means the request failed.
		if (response == null) {
			return result;
		}
		// When the server sends no message, a default "no tickets" text is used, so getMsg() is
		// never blank after a reply.
		if(StringUtils.isBlank(response.getMsg())){
			Msg = "该景点暂无门票信息!";
		}else{
			Msg = response.getMsg();
		}
		// The result depends only on the data body; the message above is set either way.
		if (!StringUtils.isBlank(response.getDataInfo())) {

			Type todetail = new TypeToken<TicketModelList>() {
			}.getType();
			mTicketModelList = GsonParser.create().fromJson(
					response.getDataInfo(), todetail);
			result = TaskResult.OK;
		} else {
			result = TaskResult.FAILED;
		}

		return result;
	}
}
