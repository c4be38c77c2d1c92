/*
 * Fetches one A_XianShiTeJian record from the server and parses the reply's data JSON into it. On
 * OK the record is read through getXianShiTeJiandata(); on FAILED, getMsgString() gives the
 * server's message when a reply came without data, or a fixed network-error text when there was no
 * reply. The two constructors store the same fields and differ only in the activity type they
 * accept.
 */
package com.belvenix.hgs.Task;

import android.content.Context;
import android.support.v4.app.FragmentActivity;

import com.google.gson.reflect.TypeToken;
import com.belvenix.hgs.activity.XianShiTeJianListActivity;
import com.belvenix.hgs.https.HttpConnectApi;
import com.belvenix.hgs.util.GsonParser;
import com.belvenix.hgs.util.StringUtils;
import com.belvenix.hgs.vo.A_XianShiTeJian;
import com.belvenix.hgs.vo.HttpRequestDto;
import com.belvenix.hgs.vo.HttpResponseDto;

import java.lang.reflect.Type;

/**
 * 
 * com.belvenix.hgs.Task
 * 描述： 限时特价查询任务
 * 功能：提供查询限时特价信息
 */
public class XianShiTeJianTask extends GenericTask {

	// 请求任务
	private HttpRequestDto mRequestDto;
	// 保存返回的限时特检信息
	private A_XianShiTeJian xianshitejian;
	// context上下文
	private Context mContext;
	// 返回的信息
    private String msg;

    public XianShiTeJianTask(XianShiTeJianListActivity context,
			HttpRequestDto requestDto) {
		mContext = context;
		mRequestDto = requestDto;
    }


	public XianShiTeJianTask(FragmentActivity context,
			HttpRequestDto requestDto) {
		mContext = context;
		mRequestDto = requestDto;
    }


    //获取限时特检信息
   public A_XianShiTeJian getXianShiTeJiandata() {
		return xianshitejian;
	}
   
   //获取返回信息
   public String getMsgString() {
		 return msg;
	}

	@Override
	protected TaskResult _doInBackground(TaskParams... params) {
		 TaskResult result = TaskResult.FAILED;
		 HttpResponseDto response = HttpConnectApi.getDataResponseFromNet(
				mContext, mRequestDto);
         //判断结果
		if(response!=null){
			 // Success depends only on data being present; the server message is ignored on this
			 // path.
			 if (!StringUtils.isBlank(response.getDataInfo())) {
		        Type totype = new TypeToken<A_XianShiTeJian>() {
		        }.getType();
				xianshitejian = GsonParser.create().fromJson(response.getDataInfo(),totype);
				result = TaskResult.OK;
			 }else{
				// msg is set only on failure, so after OK getMsgString() returns what an earlier
				// run left, or null.
				msg = response.getMsg();
				 result = TaskResult.FAILED;
			 }
		}else{
			msg = "网络错误或服务器返回数据失败";
		    result = TaskResult.FAILED;
		}
		return result;
	}
}
