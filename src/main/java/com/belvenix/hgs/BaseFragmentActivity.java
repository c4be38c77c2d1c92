/*
 * Base activity for screens that build their views and data in two abstract steps and share a set
 * of helpers: screen width, sizing a ListView to its full content, share and dial intents, toasts
 * and one reusable waiting dialog. Its collect action builds a signed HttpRequestDto, runs it on a
 * SetCollectTask and, through a listener, shows the waiting dialog while it runs and a toast when
 * it ends. A user with no stored id is sent to LoginActivity for a result instead. The waiting
 * dialog and the current collect task are instance state shared by those paths.
 */
package com.belvenix.hgs;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.belvenix.hgs.Task.GenericTask;
import com.belvenix.hgs.Task.TaskAdapter;
import com.belvenix.hgs.Task.TaskListener;
import com.belvenix.hgs.Task.TaskParams;
import com.belvenix.hgs.Task.TaskResult;
import com.belvenix.hgs.activity.LoginActivity;
import com.belvenix.hgs.https.HttpConnectApi;
import com.belvenix.hgs.util.DeviceUtil;
import com.belvenix.hgs.util.GsonParser;
import com.belvenix.hgs.util.PortSignUtil;
import com.belvenix.hgs.util.StringUtils;
import com.belvenix.hgs.util.UserPerformanceUtil;
import com.belvenix.hgs.vo.ConsumerFavorite;
import com.belvenix.hgs.vo.Header;
import com.belvenix.hgs.vo.HttpRequestDto;
import com.belvenix.hgs.vo.HttpResponseDto;
import com.belvenix.hgs.widget.ConformDialogInte;
import com.belvenix.hgs.widget.WaitingDialog;
import com.belvenix.hgs.widget.WarnDialog;

public abstract class BaseFragmentActivity extends FragmentActivity {
	// 标识是哪一页传递来的
	public static final int ADDCOLLECTREQUESTCODE = 1045;
	/**
	 * Rebuilt on each collect request in setupCollectTask; the task it starts gets the same
	 * request object.
	 */
	HttpRequestDto httpRequestDto;

	/**
	 * Holds the last split result of pictureUrl; a blank argument leaves it unchanged, so that
	 * call returns the previous array, or null before any split.
	 */
	String[] arr;

	/**
	 * Created lazily by showDialog and reused, so there is at most one waiting dialog per
	 * activity.
	 */
	private WaitingDialog mWaitingDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// initData runs only when initView returns true; the value initData returns is ignored.
		if (initView()) {
			initData();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	protected abstract boolean initData();

	protected abstract boolean initView();

	// 获取屏幕宽度
	public int getScreenWidth() {
		DisplayMetrics mDisplayMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(mDisplayMetrics);
		return mDisplayMetrics.widthPixels;
	}

	// 列表显示时单项伸缩
	public void setListViewHeightBaseOnChildren(ListView listView) {
		ListAdapter listAdapter = listView.getAdapter();
		if (listAdapter == null) {
			return;
		}
		int totalHeight = 0;

		for (int i = 0; i < listAdapter.getCount(); i++) {
			// Each row is inflated fresh with no recycled view, and measure(0, 0) asks for its
			// unconstrained natural size.
			View listItem = listAdapter.getView(i, null, listView);
			listItem.measure(0, 0);
			// 计算子项View的宽高
			totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
		}

		// The cast below needs the ListView's layout params to be MarginLayoutParams, otherwise it
		// throws ClassCastException; the margins are zeroed before the params are set back.
		ViewGroup.LayoutParams params = listView.getLayoutParams();
		// Example: three rows measuring 100, 120 and 80 px with a 2 px divider give 300 + 2 × 2 =
		// 304 px.
		params.height = totalHeight
				+ (listView.getDividerHeight() * (listAdapter.getCount() - 1));
		// listView.getDividerHeight()获取子项间分隔符占用的高度
		// params.height最后得到整个ListView完整显示需要的高度

		((ViewGroup.MarginLayoutParams) params).setMargins(0, 0, 0, 0);

		listView.setLayoutParams(params);

		Log.e("height", totalHeight + " ");
	}

	/**
	 * 功能描述：分享内容
	 * */
	public void ShareContext(String mContent) {
		String mshareText = "";
		if (mContent != null) {
			// HTML markup is stripped so the shared text is plain.
			mshareText = (Html.fromHtml(mContent)).toString();
			// Text over 132 characters is cut to its first 131 plus a full stop, so a
			// 200-character text becomes 132 characters; a null argument shares an empty string.
			if (mshareText.length()>132) {
				mshareText = mshareText.substring(0, 131)+"。";
			}
		}
		Intent sendIntent = new Intent();
		sendIntent.setAction(Intent.ACTION_SEND);
		sendIntent.setType("text/plain");
		sendIntent.putExtra(Intent.EXTRA_SUBJECT, "");
		sendIntent.putExtra(Intent.EXTRA_TEXT, mshareText);
		sendIntent.putExtra(Intent.EXTRA_TITLE, "");
		sendIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(Intent.createChooser(sendIntent, ""));
	}

	/** Toast显示短消息 */
	public void str(String mMsg) {
		Toast.makeText(this, mMsg, Toast.LENGTH_SHORT).show();
	}

	public String[] pictureUrl(String pictureurl) {
		if (!StringUtils.isBlank(pictureurl)) {
			arr = pictureurl.split(",");
		}
		return arr;
	}

	public void showDialog() {
		if (mWaitingDialog == null) {
			mWaitingDialog = new WaitingDialog(this, R.style.FullHeightDialog);
		}
		// Checking isShowing keeps repeated calls from showing the dialog twice.
		if (!mWaitingDialog.isShowing()) {
			mWaitingDialog.show();
		}
	}

	public void disDialog() {
		// Does nothing when the dialog was never created or is already hidden.
		if (mWaitingDialog != null && mWaitingDialog.isShowing()) {
			mWaitingDialog.dismiss();
		}
	}

	/**
	 * Asks for confirmation in a WarnDialog showing the number; the right button opens the dialer
	 * with the number filled in (ACTION_DIAL does not place the call) and the left one closes the
	 * dialog. A blank number shows a long toast instead.
	 */
	public void CallPhone(final String phoneNum) {
		final WarnDialog conformDialog = new WarnDialog(this,
				R.style.FullHeightDialog);

		if (!StringUtils.isBlank(phoneNum)) {

			conformDialog.setView(phoneNum, "取消", "呼叫")
					.setClickListener(new ConformDialogInte() {

						@Override
						public void rightClick() {
							Intent intent = new Intent(
									Intent.ACTION_DIAL,
									Uri.parse("tel:" + phoneNum));
							startActivity(intent);
						}

						@Override
						public void leftClick() {
							conformDialog.dismiss();
						}
					}).show();
		} else {
			Toast.makeText(this, "您所拨打的电话为空！", Toast.LENGTH_LONG).show();
		}

	}

	/**
	 * 设置收藏
	 */
	private SetCollectTask mSetCollectTask;

	public void setupCollectTask(Context context, String typeId, String ObjectId) {
		// A blank stored user id means no one is logged in, so the request goes to redirectLogin
		// instead.
		if (!StringUtils.isBlank(UserPerformanceUtil.getUserInfo(context)
				.getUserId())) {
			// A new request starts only when no earlier collect task is still running, which drops
			// repeated taps.
			if (mSetCollectTask == null
					|| mSetCollectTask.getStatus() != AsyncTask.Status.RUNNING) {
				httpRequestDto = new HttpRequestDto();
				Header mHeader = new Header();
				ConsumerFavorite mFavorite = new ConsumerFavorite();
				mFavorite.setAccountId(UserPerformanceUtil
						.getUserInfo(context).getUserId());
				mFavorite.setObjectId(ObjectId);
				mFavorite.setTypeId(typeId);
				mHeader.setConsumerFavorite(mFavorite);
				httpRequestDto.setAppId(getResources().getString(
						R.string.app_id));
				httpRequestDto
						.setAppVer(DeviceUtil.getAppInfo(context).versionName);
				httpRequestDto.setConsumerId("");
				httpRequestDto
						.setDataInfo(GsonParser.create().toJson(mHeader));
				httpRequestDto.setDataType("json");
				httpRequestDto.setMethod("consumerFavoritePort");
				// The sign is made after app id, version, data and method are set, so it is
				// computed with those values; the sign type is set afterwards.
				httpRequestDto.setSign(PortSignUtil.makerSign(httpRequestDto));
				httpRequestDto.setSignType("md5");
				mSetCollectTask = new SetCollectTask(context, httpRequestDto);
				mSetCollectTask.setListener(mSetCollectTaskListener);
				mSetCollectTask.execute(new TaskParams());
			}
		} else {
			redirectLogin(context);
		}
	}

	/**
	 * Sends the collect request off the main thread and keeps the server's message for the
	 * listener, whether or not the request succeeds.
	 */
	public class SetCollectTask extends GenericTask {
		Context context;
		HttpRequestDto httpRequestDto;
		String msg;

		public SetCollectTask(Context context, HttpRequestDto httpRequestDto) {
			this.context = context;
			this.httpRequestDto = httpRequestDto;
		}

		public String getMsgString() {
			return msg;
		}

		@Override
		protected TaskResult _doInBackground(TaskParams... params) {
			HttpResponseDto responseDto = HttpConnectApi.getDataResponseFromNet(
					context, httpRequestDto);
			msg = responseDto != null ? responseDto.getMsg() : null;
			// Only a response code of exactly SUCCESS counts as OK; a null response gives FAILED
			// with a null message.
			if (responseDto != null && responseDto.getCode().equals("SUCCESS")) {
				return TaskResult.OK;
			} else {
				return TaskResult.FAILED;
			}
		}

	}

	/**
	 * Reads the message from mSetCollectTask, which is the task this listener was attached to,
	 * because a new task is created only when none is running.
	 */
	private TaskListener mSetCollectTaskListener = new TaskAdapter() {
		@Override
		public String getName() {
			return super.getName();
		}

		@Override
		public void onPreExecute(GenericTask task) {
			super.onPreExecute(task);
			showDialog();
		}

		@Override
		public void onPostExecute(GenericTask task, TaskResult result) {
			super.onPostExecute(task, result);
			// On success a blank server message falls back to a default text; on failure the
			// server's message is shown as is.
			if (result == TaskResult.OK) {
				if (StringUtils.isBlank(mSetCollectTask.getMsgString())) {
					str("收藏成功");
				} else {
					str(mSetCollectTask.getMsgString());
				}

			} else {
				str(mSetCollectTask.getMsgString());
			}
			// The dialog is dismissed after both outcomes.
			disDialog();
		}

		@Override
		public void onProgressUpdate(GenericTask task, Object param) {
			param.toString();
			super.onProgressUpdate(task, param);
		}

		@Override
		public void onCancelled(GenericTask task) {
			super.onCancelled(task);
		}

	};

	// 重新登录
	private void redirectLogin(Context context) {
		// context must be an Activity because of the cast below; the result comes back to it under
		// ADDCOLLECTREQUESTCODE, with true passed under ISACITIVITYFINISHWITHRESULTKEY.
		Intent intent0 = new Intent(context, LoginActivity.class);
		intent0.putExtra(LoginActivity.ISACITIVITYFINISHWITHRESULTKEY, true);
		((Activity) context).startActivityForResult(intent0,
				ADDCOLLECTREQUESTCODE);
	}

}
