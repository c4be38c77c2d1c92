/*
 * Abstract base for the app's activities: onCreate caches the Application and the input manager,
 * then calls the subclass's initView and, only if that returns true, initData. It supplies shared
 * UI helpers (a lazily built waiting dialog, toasts, a warning dialog, a dial prompt, a share
 * sheet, a list height fix) and a per-activity OrmLite helper fetched on first use and released in
 * onDestroy. setupCollectTask drives the favourite flow: it builds a signed request and runs
 * SetCollectTask in the background, while mSetCollectTaskListener shows the waiting dialog before
 * and a toast with the server message after; without a user id it opens the login screen for a
 * result instead.
 */
package com.belvenix.hgs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.belvenix.hgs.Task.GenericTask;
import com.belvenix.hgs.Task.TaskAdapter;
import com.belvenix.hgs.Task.TaskListener;
import com.belvenix.hgs.Task.TaskParams;
import com.belvenix.hgs.Task.TaskResult;
import com.belvenix.hgs.activity.LoginActivity;
import com.belvenix.hgs.https.HttpConnectApi;
import com.belvenix.hgs.util.DeviceUtil;
import com.belvenix.hgs.util.GsonParser;
import com.belvenix.hgs.util.IsNetwork;
import com.belvenix.hgs.util.OrmDatabaseHelper;
import com.belvenix.hgs.util.PortSignUtil;
import com.belvenix.hgs.util.StringUtils;
import com.belvenix.hgs.util.UserPerformanceUtil;
import com.belvenix.hgs.vo.A_CityInfo;
import com.belvenix.hgs.vo.ConsumerFavorite;
import com.belvenix.hgs.vo.Header;
import com.belvenix.hgs.vo.HttpRequestDto;
import com.belvenix.hgs.vo.HttpResponseDto;
import com.belvenix.hgs.widget.ConformDialogInte;
import com.belvenix.hgs.widget.WaitingDialog;
import com.belvenix.hgs.widget.WarnDialog;

import java.sql.SQLException;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Activity的基类，统一实现的功能写在此类中
 * 
 * 
 */
public abstract class BaseActivity extends Activity  {
	public static String TAG = "BaseActivity";
	protected AppApplication mAppApplication;
	/**
	 * Result of initView; it decides whether initData runs.
	 */
	private boolean mViewInit = false;
	private InputMethodManager mInputMethodManager;
	private WaitingDialog mWaitingDialog;
	/**
	 * Null until getHelper is first called; onDestroy uses the null check to know whether a
	 * release is owed.
	 */
	private OrmDatabaseHelper mDatabaseHelper = null;
	public static String image_serverIp = "http://app.scenic.example:8094";
	/**
	 * Request code passed with the login screen opened by redirectLogin, so onActivityResult can
	 * recognise the return from that flow.
	 */
	public static final int ADDCOLLECTREQUESTCODE = 1045;
	protected String keywordString;
	protected String labelString;
	/**
	 * Last request built by setupCollectTask; each new request replaces it.
	 */
	HttpRequestDto httpRequestDto;
	/**
	 * Most recent favourite task, kept so setupCollectTask can skip starting another while it runs
	 * and so the listener can read its message.
	 */
	private SetCollectTask mSetCollectTask;
	String[] arr;
	SharedPreferences share;
	List<A_CityInfo> cityInfos;
	protected ArrayList<String> cityNameArrayList;
	ArrayList<String> url;
	int a;
	/**
	 * Most recent ShowWarnDialog dialog, held in a field so its button listener can cancel it;
	 * each call replaces it.
	 */
	private Dialog t_dialog;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The cast holds only when the manifest declares AppApplication as the application class.
		mAppApplication = (AppApplication) getApplication();
		mInputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
	
		// initView always runs before initData, and initData is skipped when initView returns
		// false; initData's own return value is not used.
		mViewInit = initView();
		if (mViewInit) {
			initData();
		}
	}

	@Override
	protected void onResume() {
		// Only warns with a toast; the resume continues whether or not a network is present.
		if (!IsNetwork.isNetwork(this)) {
			str("网络连接失败，请检查网络连接后重试。");
		}
		super.onResume();
	}


	/**
	 * 初始化View 返回true初始化成功，返回 false 初始化失败
	 */
	protected abstract boolean initView();

	/**
	 * 初始化数据
	 */
	protected abstract boolean initData();

	/**
	 * 显示等待框 加载数据时显示
	 */
	public void showDialog() {
		// One dialog per activity, created on first use and reused; the isShowing check keeps a
		// second show from stacking.
		if (mWaitingDialog == null) {
			mWaitingDialog = new WaitingDialog(this, R.style.FullHeightDialog);
		}
		if (!mWaitingDialog.isShowing()) {
			mWaitingDialog.show();
		}
	}

	/**
	 * 取消 加载数据等待框
	 */
	public void disDialog() {
		// Does nothing if the dialog was never created or is already hidden, so it can be called
		// after any load without checks.
		if (mWaitingDialog != null) {
			if (mWaitingDialog.isShowing()) {
				mWaitingDialog.dismiss();
			}
		}

	}

	public void str(String a) {
		Toast.makeText(this, a, Toast.LENGTH_SHORT).show();
	}

	/**
	 * 隐藏软键盘
	 */
	public void hideInputMethod() {
		try {
			// Throws if nothing has focus; the empty catch turns that case into a no-op.
			mInputMethodManager
					.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		} catch (Exception e) {
		}

	}

	/**
	 * 获取初始化页面传过来的参数
	 * 
	 * @param intent
	 */
	public void initIntent(Intent intent) {
		// Either value is null when the starting intent lacks that extra; the keyword is read
		// under the key "keywrod" exactly.
		labelString = intent.getStringExtra("label");
		keywordString = intent.getStringExtra("keywrod");

	}

	public String getdate() {

		// Local time on a 24-hour clock: a moment of 3:05:09 PM gives the time part "15:05:09".
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");// 设置日期格式
		String date = df.format(new Date());

		return date;

	}

	public synchronized void doEmptyShake(View v) {
		Animation shakeAn = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.empty_shake);
		v.startAnimation(shakeAn);
	}

	/**
	 * 格式化保留两位小数
	 * 
	 * @param s
	 * @return
	 */
	public static String formatTwoDecimals(Object s) {
		// Always two decimals with DecimalFormat's default half-even rounding: 3.14159 gives
		// "3.14" and 2 gives "2.00"; s must be a Number, otherwise format throws
		// IllegalArgumentException.
		DecimalFormat df = new DecimalFormat("0.00");
		return df.format(s);
	}

	/**
	 * activity finish的时候调用 避免内存泄露
	 */
	@Override
	protected void onDestroy() {
		// Releases only a helper this activity actually obtained, so each getHelper acquisition is
		// matched by one release.
		if (mDatabaseHelper != null) {
			OpenHelperManager.releaseHelper();
			mDatabaseHelper = null;
		}

		super.onDestroy();
	}

	public OrmDatabaseHelper getHelper() {
		if (mDatabaseHelper == null) {
			// Fetched lazily from OpenHelperManager, which shares one helper across callers; the
			// matching release happens in onDestroy.
			mDatabaseHelper = OpenHelperManager.getHelper(this, OrmDatabaseHelper.class);
		}
		return mDatabaseHelper;
	}

	class MyHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {

			default:
				break;
			}
			super.handleMessage(msg);
		}
	}

	public void ShareContext(String s) {
		String content = "";
		if (s != null) {
			// HTML tags are stripped before the length check, so the limit applies to the visible
			// text.
			content = Html.fromHtml(s).toString();
			// Text over 132 characters is cut to its first 131 plus a "。": a 200-character text
			// becomes 132 characters, while one of exactly 132 is kept whole.
			if (content.length() > 132) {
				content = content.substring(0, 131) + "。";
			}
		}
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_SUBJECT, "");
		intent.putExtra(Intent.EXTRA_TEXT, content);
		intent.putExtra(Intent.EXTRA_TITLE, "");
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// The chooser lets the user pick which app receives the plain-text share; a null s shares
		// an empty string.
		startActivity(Intent.createChooser(intent, ""));
	}

	public String[] pictureUrl(String pictures) {
		if (!StringUtils.isBlank(pictures)) {
			// Splits on commas without trimming, so "a.jpg, b.jpg" gives "a.jpg" and " b.jpg";
			// split also drops trailing empty pieces, so "a,b," gives two entries.
			arr = pictures.split(",");
		}
		return arr;
	}

	/**
	 * 设置ListView高度
	 * 
	 * @param listView
	 */
	public void setListViewHeightBaseOnChildren(ListView listView) {
		ListAdapter listAdapter = listView.getAdapter();
		if (listAdapter != null) {
			int totalHeight = 0;
			// Each item view is created fresh with no recycled view and measured with an
			// unspecified spec, so its natural height is used.
			for (int i = 0; i < listAdapter.getCount(); i++) { // listAdapter.getCount()返回数据项的数目
				View listItem = listAdapter.getView(i, null, listView);
				listItem.measure(0, 0); // 计算子项View 的宽高
				totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
			}

			ViewGroup.LayoutParams params = listView.getLayoutParams();
			// Dividers sit only between items, hence count minus one: three 50px items with a 2px
			// divider give 150 + 2*2 = 154.
			params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));// listView.getDividerHeight()获取子项间分隔符占用的高度
			((ViewGroup.MarginLayoutParams) params).setMargins(0, 0, 0, 0);
			// The list's layout params must be MarginLayoutParams or the cast above throws; the
			// margins are zeroed before the params are applied.
			listView.setLayoutParams(params);
			Log.e("height", totalHeight + " ");
		}
	}

	/**
	 * 收藏任务开始
	 * 
	 * @param typeId
	 *            收藏类型
	 * @param ObjectId 业务id
	 */
	public void setupCollectTask(Context context, String typeId, String ObjectId) {
		// A blank user id sends the user to login instead of sending any request.
		if (!StringUtils.isBlank(UserPerformanceUtil.getUserInfo(context).getUserId())) {
			// A new request starts only when no earlier favourite task is still running, so
			// repeated taps while one is in flight are ignored.
			if (mSetCollectTask == null || mSetCollectTask.getStatus() != AsyncTask.Status.RUNNING) {
				httpRequestDto = new HttpRequestDto();
				Header header = new Header();
				ConsumerFavorite consumerFavorite = new ConsumerFavorite();
				consumerFavorite.setAccountId(UserPerformanceUtil.getUserInfo(context).getUserId());
				consumerFavorite.setObjectId(ObjectId);
				consumerFavorite.setTypeId(typeId);
				header.setConsumerFavorite(consumerFavorite);// 添加收藏业务id
				httpRequestDto.setAppId(getResources().getString(R.string.app_id));
				httpRequestDto.setAppVer(DeviceUtil.getAppInfo(context).versionName);
				httpRequestDto.setConsumerId("");
				httpRequestDto.setDataInfo(GsonParser.create().toJson(header));
				httpRequestDto.setDataType("json");
				httpRequestDto.setMethod("consumerFavoritePort");
				// The sign is computed once appId through method are filled in; signType is set
				// only afterwards.
				httpRequestDto.setSign(PortSignUtil.makerSign(httpRequestDto));
				httpRequestDto.setSignType("md5");
				mSetCollectTask = new SetCollectTask(context, httpRequestDto);
				// The listener is attached before execute so it receives onPreExecute.
				mSetCollectTask.setListener(mSetCollectTaskListener);
				mSetCollectTask.execute(new TaskParams[] { new TaskParams() });

			}
		} else {
			redirectLogin(context);
		}
	}

	private void redirectLogin(Context context) {
		// context must be an Activity, since it is cast to one to start the login screen for a
		// result under ADDCOLLECTREQUESTCODE.
		Intent intent = new Intent(context, LoginActivity.class);
		intent.putExtra(LoginActivity.ISACITIVITYFINISHWITHRESULTKEY, true);
		((Activity) context).startActivityForResult(intent, ADDCOLLECTREQUESTCODE);
	}

	private TaskListener mSetCollectTaskListener = new TaskAdapter() {

		@Override
		public String getName() {
			return super.getName();
		}

		@Override
		public void onPreExecute(GenericTask task) {
			super.onPreExecute(task);
			// The waiting dialog stays up until onPostExecute dismisses it.
			showDialog();
		}

		@Override
		public void onPostExecute(GenericTask task, TaskResult result) {
			super.onPostExecute(task, result);
			// On success a blank server message is replaced by a fixed success toast; on failure
			// the server message is shown as it came.
			if (result == TaskResult.OK) {
				if (StringUtils.isBlank(mSetCollectTask.getMsgString())) {
					str("收藏成功");
				} else {
					str(mSetCollectTask.getMsgString());
				}
			} else {
				str(mSetCollectTask.getMsgString());
			}
			// Dismissed after the toast on both paths.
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

	/**
	 * Background request for one favourite action; the result is OK only for a non-null response
	 * whose code is "SUCCESS".
	 */
	public class SetCollectTask extends GenericTask {
		Context context;
		String msg;
		HttpRequestDto httpRequestDto;

		public SetCollectTask(Context context, HttpRequestDto httpRequestDto) {
			this.context = context;
			this.httpRequestDto = httpRequestDto;
		}

		public String getMsgString() {
			return msg;
		}

		@Override
		protected TaskResult _doInBackground(TaskParams... params) {
			HttpResponseDto httpResponseDto = HttpConnectApi.getDataResponseFromNet(context, httpRequestDto);
			if (httpResponseDto != null) {
				// A null response leaves msg null, and that null is what the listener then reads.
				msg = httpResponseDto.getMsg();
			}
			return (httpResponseDto != null && httpResponseDto.getCode().equals("SUCCESS")) ? TaskResult.OK
					: TaskResult.FAILED;
		}
	}

	public SharedPreferences.Editor getPreferencesEditor() {
		// Opens the "city" preferences and keeps them in share; the caller must commit or apply
		// the returned editor for writes to persist.
		share = getSharedPreferences("city", MODE_APPEND);
		SharedPreferences.Editor editor = share.edit();
		return editor;
	}

	/**
	 * 获取所有城市列表
	 * 
	 * @return
	 */
	public ArrayList<String> initCityData() {
		cityNameArrayList = new ArrayList<String>();

		try {
			// A SQLException here is only printed.
			cityInfos = getHelper().getCityInfoDao().queryListNotDelectedForAll();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		for (int i = 0; i < cityInfos.size(); i++) {
			// Names are added in the order the query returned the rows, and the list is rebuilt on
			// each call.
			cityNameArrayList.add(cityInfos.get(i).getCityName());
		}
		return cityNameArrayList;
	}

	/**
	 * 拨打电话
	 */
	public void CallPhone(final String phoneNum) {
		// The dialog is built even for a blank number but shown only when a number is present.
		final WarnDialog conformDialog = new WarnDialog(this, R.style.FullHeightDialog);
		if (!StringUtils.isBlank(phoneNum)) {
			conformDialog.setView(phoneNum, "取消", "呼叫").setClickListener(new ConformDialogInte() {
				@Override
				public void rightClick() {
					// ACTION_DIAL opens the dialer with the number filled in; the user still
					// places the call.
					Intent intent = new Intent("android.intent.action.DIAL", Uri.parse("tel:" + phoneNum));
					startActivity(intent);
				}

				@Override
				public void leftClick() {
					// The left button closes the dialog without dialing.
					conformDialog.dismiss();
				}
			}).show();
		} else {
			Toast.makeText(this, "您所拨打的电话为空！", Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * 
	 * @param msg
	 *            信息提示
	 * @param flag
	 *            是否关闭Activity true：关
	 */
	public void ShowWarnDialog(String msg, final boolean flag) {
		t_dialog = new Dialog(this, R.style.my_dialog);
		View view = LayoutInflater.from(this).inflate(R.layout.dialog, null);
		// Touches outside do not close it; only the button does.
		t_dialog.setCanceledOnTouchOutside(false);
		TextView tv_msg = (TextView) view.findViewById(R.id.tv_dialog);
		tv_msg.setText(msg);
		Button btn_dialog = (Button) view.findViewById(R.id.btn_dialog);
		btn_dialog.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				t_dialog.cancel();
				// With flag true the button closes the dialog and then finishes this activity.
				if (flag)
					finish();
			}
		});

		t_dialog.setContentView(view);
		t_dialog.show();

	}
}
