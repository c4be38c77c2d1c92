package com.belvenix.hgs.Task;

import android.content.Context;
import android.support.v4.app.FragmentActivity;

import com.google.gson.reflect.TypeToken;
import com.belvenix.hgs.https.HttpConnectApi;
import com.belvenix.hgs.util.GsonParser;
import com.belvenix.hgs.util.StringUtils;
import com.belvenix.hgs.vo.HotelDetailData;
import com.belvenix.hgs.vo.HttpRequestDto;
import com.belvenix.hgs.vo.HttpResponseDto;

import java.lang.reflect.Type;
import java.util.List;

/**
 * 
 * com.belvenix.hgs.Task
 * 描述： 酒店列表任务
 * 功能：提供酒店信息和返回的相关信息
 */
public class HotelTicketListTask extends GenericTask {

	// 请求任务
	private HttpRequestDto mRequestDto;
	// 保存返回的酒店信息
	private List<HotelDetailData> mHotelDetailData;
	// context上下文
	private Context mContext;
	// 返回的信息
	private String Msg;

	public HotelTicketListTask(FragmentActivity context,
			HttpRequestDto requestDto) {
		mContext = context;
		mRequestDto = requestDto;
	}

	public List<HotelDetailData> getHotelTicketdata() {
		return mHotelDetailData;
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
		// The server message is stored before the data check, so after a reply getMsg() has a
		// value on both OK and FAILED.
		Msg = response.getMsg();
		// A blank data body is treated as failure; whether the list is empty is left to the
		// caller.
		if (!StringUtils.isBlank(response.getDataInfo())) {

			Type totype = new TypeToken<List<HotelDetailData>>() {
			}.getType();
			// The TypeToken keeps the element type HotelDetailData, so Gson builds a typed list
			// and not a list of maps.
			mHotelDetailData = GsonParser.create().fromJson(
					response.getDataInfo(), totype);
			result = TaskResult.OK;
		} else {
			result = TaskResult.FAILED;
		}

		return result;
	}
}
