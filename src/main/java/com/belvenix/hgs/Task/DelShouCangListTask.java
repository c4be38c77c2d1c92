/*
 * Sends a delete request for saved items and returns OK whatever comes back; the raw data string
 * is only printed, so callers cannot tell success from failure through this task.
 */
package com.belvenix.hgs.Task;

import android.content.Context;

import com.belvenix.hgs.https.HttpConnectApi;
import com.belvenix.hgs.vo.HttpRequestDto;

public class DelShouCangListTask extends GenericTask{
	private HttpRequestDto mRequestDto;
	private Context mContext;

	public DelShouCangListTask(Context sContext,HttpRequestDto httpRequestDto) {
		this.mRequestDto=httpRequestDto;
		this.mContext=sContext;
	}

	@Override
	protected TaskResult _doInBackground(TaskParams... params) {
		String dataString = HttpConnectApi.getDataInfoFromNet(mContext,this.mRequestDto);

		System.out.println("dataString="+dataString);
		return TaskResult.OK;
	}

}
