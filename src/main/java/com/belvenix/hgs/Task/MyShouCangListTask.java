/*
 * Sends the request through HttpConnectApi and, when the reply's message is blank, parses its data
 * JSON into a list of MyCollect read through getCollects(). Unlike tasks that check for data,
 * success here depends on the message being blank.
 */
package com.belvenix.hgs.Task;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.belvenix.hgs.https.HttpConnectApi;
import com.belvenix.hgs.util.GsonParser;
import com.belvenix.hgs.util.StringUtils;
import com.belvenix.hgs.vo.HttpRequestDto;
import com.belvenix.hgs.vo.HttpResponseDto;
import com.belvenix.hgs.vo.MyCollect;

import java.lang.reflect.Type;
import java.util.List;

public class MyShouCangListTask extends GenericTask {

	private HttpRequestDto mRequestDto;
	private List<MyCollect> mCollects;
	private Context mContext;

	public List<MyCollect> getCollects() {
		return mCollects;
	}

	public MyShouCangListTask(Context context, HttpRequestDto requestDto) {
		this.mRequestDto = requestDto;
		this.mContext = context;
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
		// A non-blank message counts as failure, so the data is not parsed and mCollects keeps
		// whatever an earlier run left.
		if (StringUtils.isBlank(response.getMsg())) {
			Type totype = new TypeToken<List<MyCollect>>() {
			}.getType();
			// A blank message with blank data can parse to a null list, so getCollects()
			// may return null on OK.
			mCollects = GsonParser.create().fromJson(response.getDataInfo(),
					totype);
			result = TaskResult.OK;
		} else {
			result = TaskResult.FAILED;
		}

		return result;
	}
}
