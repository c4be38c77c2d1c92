package com.belvenix.hgs.Task;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.belvenix.hgs.https.HttpConnectApi;
import com.belvenix.hgs.util.GsonParser;
import com.belvenix.hgs.util.StringUtils;
import com.belvenix.hgs.vo.Consumer;
import com.belvenix.hgs.vo.HttpRequestDto;
import com.belvenix.hgs.vo.HttpResponseDto;

import java.lang.reflect.Type;

/**
 * 
 * com.belvenix.hgs
 * 描述：  消费者登录注册处理类
 * 功能： 提供消费者登录，消费者注册，和注册手机号时手机动态校验码信息
 */
public class LoginRegisterTask extends GenericTask {
	// 保存返回的注册用户消息
	private Consumer mConsumer;
	// 当需要返回是的返回信息
	private String message;
	// 请求任务的方法
	private HttpRequestDto mRequestDto;
	// context上下文
	private Context mContext; 
	/**
	 * 获取消费者信息
	 * @return mConsumer 用户信息
	 */
	public Consumer getmConsumer() {
		return mConsumer;
	}

	/**
	 * 获取返回信息
	 * @return message 返回的信息
	 */
	public String getMessage() {
		return message;
	}

	/**
	 * 
	 * LoginRegisterTask
	 * 功能： 任务处理的构造函数
	 *
	 * @param context
	 * @param requestDto 请求任务的方法
	 */
	public LoginRegisterTask(Context context, HttpRequestDto requestDto) {
		this.mRequestDto = requestDto;
		this.mContext = context;
	}

	/* (non-Javadoc)
	 * @see com.belvenix.hgs.Task.GenericTask#_doInBackground(com.belvenix.hgs.Task.TaskParams[])
	 * f方法作用：异步任务方法
	 * 主要为访问服务房请求，以能判断是否能返回想要获得提示信息
	 */
	@Override
	protected TaskResult _doInBackground(TaskParams... params) {
		TaskResult result = TaskResult.FAILED;

		// A null response means the request failed; the task stays FAILED with no message.
		HttpResponseDto response = HttpConnectApi.getDataResponseFromNet(mContext,mRequestDto);
		if (response == null) {
			return result;
		}
		// 获取回返的信息
		message = response.getMsg();
		// 判断若是获取到提示消息的话，则返回相应的消息提示
		if (!StringUtils.isBlank(response.getDataInfo())) {
			// The server message is kept as the failure text, and is replaced below only when a
			// Consumer is parsed.
			Type consumerToJson = new TypeToken<Consumer>() {
			}.getType();
			mConsumer = GsonParser.create().fromJson(response.getDataInfo(), consumerToJson);
			// Parsed JSON can still give null, for example the literal "null", and then the task
			// stays FAILED.
			if(mConsumer!=null){
				// The password retrieval method gets its own success text; every other method
				// sharing this task reports a login success.
				if (mRequestDto.getMethod().equals("securePassRetrievePort")) {
					message="新密码已经修改成功";
				}else{
					message="登录成功";
				}
				result = TaskResult.OK;
			}
		}
		return result;

	}

}
