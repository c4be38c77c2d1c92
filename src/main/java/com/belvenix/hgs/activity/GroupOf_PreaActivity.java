/*
 * Shows a travel package's hotel and park tickets loaded from the server, collects the receiver's
 * name, phone, ID card, travel date and ticket count, and passes them as a ScenicOrder to a
 * confirmation screen. initView reads the package passed in the intent, then FreeExerciseDataTask
 * sends a signed zyxInfoPort request on a background thread and stores the reply in
 * mZyxTuanGouInfo. Its listener then fills both ticket lists, sets the default date and the count
 * picker, and shows the total. The buy button checks login and each field, and when the user is
 * not logged in the login screen's result comes back through onActivityResult to retry AddOrder.
 */
package com.belvenix.hgs.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.belvenix.hgs.BaseActivity;
import com.belvenix.hgs.R;
import com.belvenix.hgs.Task.GenericTask;
import com.belvenix.hgs.Task.TaskAdapter;
import com.belvenix.hgs.Task.TaskListener;
import com.belvenix.hgs.Task.TaskParams;
import com.belvenix.hgs.Task.TaskResult;
import com.belvenix.hgs.adapter.ZyxHotelTicketAdapter;
import com.belvenix.hgs.adapter.ZyxParkTicketAdapter;
import com.belvenix.hgs.https.HttpConnectApi;
import com.belvenix.hgs.io.ScenicOrder;
import com.belvenix.hgs.util.CalendarUtil;
import com.belvenix.hgs.util.CheckCard;
import com.belvenix.hgs.util.DeviceUtil;
import com.belvenix.hgs.util.GsonParser;
import com.belvenix.hgs.util.PortSignUtil;
import com.belvenix.hgs.util.StringUtils;
import com.belvenix.hgs.util.UserPerformanceUtil;
import com.belvenix.hgs.vo.A_Zyx;
import com.belvenix.hgs.vo.Header;
import com.belvenix.hgs.vo.HttpRequestDto;
import com.belvenix.hgs.vo.HttpResponseDto;
import com.belvenix.hgs.vo.Order;
import com.belvenix.hgs.vo.SaleInfoMapDto;
import com.belvenix.hgs.vo.ZyxTuanGouInfo;
import com.belvenix.hgs.widget.ConformDialog;
import com.belvenix.hgs.widget.ConformDialogInte;
import com.belvenix.hgs.widget.CustomNumerPick;
import com.belvenix.hgs.widget.InputClearView;

import java.lang.reflect.Type;
import java.util.Calendar;

public class GroupOf_PreaActivity extends BaseActivity {
	/**
	 * Built by getFreeExerciseData and read by FreeExerciseDataTask on its background thread, so
	 * it must be set before the task executes.
	 */
	private HttpRequestDto httpRequestDto;
	/**
	 * Request that AddOrderTask sends to the server.
	 */
	private HttpRequestDto mAddOrderRequestDto;
	/**
	 * Preferences file "consumerZyx" holding the last receiver name, phone and card;
	 * getPreferencesEditor reassigns it on each call.
	 */
	SharedPreferences share;
	private TextView zyxName;
	private TextView mTvName;
	private TextView mTvPickDate;
	private TextView mTvPrice;
	private InputClearView mIcvName;
	private InputClearView mIcvPhone;
	private InputClearView mIcvIdcard;
	/**
	 * Stays null until the user picks a date or initPickDate fills in the package's default.
	 */
	private Calendar mCalPickDate;
	private CustomNumerPick mCustomNumerPick;
	private Button mBtnBuy;
	private ListView zyxhotelticketlistview;
	private ListView zyxparkticketlistview;
	private SaleInfoMapDto mSaleInfoMapDto;
	/**
	 * Written by AddOrderTask in the background and read by addOrderSucc, which does nothing while
	 * it is null.
	 */
	private Order mResOrder;
	/**
	 * Request code for the login screen; its result makes onActivityResult try AddOrder again.
	 */
	public static final int ADDORDERREQUEST = 4567;
	/**
	 * 日期选择的请求码
	 */
	public static final int IPICKDATEREQUSET = 4321;
	AddOrderTask mAddOrderTask;
	FreeExerciseDataTask mFreeExerciseDataTask;
	private TextView totalsum;
	/**
	 * Package passed in the intent; its code is the only key sent in the data request header.
	 */
	private A_Zyx zyxData;

	/**
	 * Order matters: initAgent may call finish(), and the isFinishing check keeps
	 * getFreeExerciseData from reading a null zyxData.
	 */
	@Override
	protected boolean initView() {
		setContentView(R.layout.groupofpreaactvity);
		initAgent(getIntent());
		if (isFinishing()) return false;
		getFreeExerciseData();
		return true;
	}

	@Override
	protected boolean initData() {
		// Same file that getPreferencesEditor writes to, so values saved by an earlier order fill
		// the form here.
		share = getSharedPreferences("consumerZyx", MODE_APPEND);
		mBtnBuy = (Button) findViewById(R.id.btnorder);
		mIcvName = (InputClearView) findViewById(R.id.rireceivername);
		mIcvPhone = (InputClearView) findViewById(R.id.rireceiverphone);
		mIcvPhone.setETInputType(InputType.TYPE_CLASS_PHONE);
		mIcvIdcard = (InputClearView) findViewById(R.id.rireceiveridcard);
		mCustomNumerPick = (CustomNumerPick) findViewById(R.id.cnpticketcount);
		mTvPickDate = (TextView) findViewById(R.id.tvticketdatevalue);
		mTvPickDate.setOnClickListener(mOnPickDateClickListener);

		// The form is pre-filled only when a saved name exists; phone and card are then filled
		// too, even when they are empty.
		if (!StringUtils.isBlank(share.getString("name", ""))) {
			mIcvName.setETText(share.getString("name", ""));
			mIcvPhone.setETText(share.getString("phone", ""));
			mIcvIdcard.setETText(share.getString("card", ""));
		}
		mBtnBuy.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AddOrder();
			}
		});
		totalsum = (TextView) findViewById(R.id.totalsum);

		return false;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Runs for any result code from the login screen. If there is still no user id, a dialog
		// offers login again (left button) or dismissal (right button).
		if (requestCode == ADDORDERREQUEST) {
			// 登录验证
			if (StringUtils.isBlank(UserPerformanceUtil.getUserInfo(GroupOf_PreaActivity.this).getUserId())) {
				// 提示进行登录
				final ConformDialog conformDialog = new ConformDialog(GroupOf_PreaActivity.this, R.style.FullHeightDialog);
				conformDialog.setView(R.string.tishi, R.string.consume_login, R.string.gologin, R.string.cancel).setClickListener(new ConformDialogInte() {

					@Override
					public void rightClick() {
						conformDialog.dismiss();
					}

					@Override
					public void leftClick() {
						conformDialog.dismiss();
						redirectLogin();
					}
				}).show();
			} else {
				AddOrder();
			}
		}

		/**
		 * 日期选择
		 */
		if (requestCode == IPICKDATEREQUSET && resultCode == 400) {
			String resultDateString = data.getStringExtra(CalendarActivity.CHANCE_DATE_VALUE1_KEY);
			if (!StringUtils.isBlank(resultDateString)) {
				try {
					mCalPickDate = Calendar.getInstance();
					// If this throws, mCalPickDate already holds the current time from the line
					// above, while the label keeps its old text.
					mCalPickDate.setTime(CalendarUtil.getDate(resultDateString, CalendarUtil.STR_FOMATER_DATA));
					initPickDate();
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		}
	}

	private void redirectLogin() {
		Intent intent = new Intent(GroupOf_PreaActivity.this, LoginActivity.class);
		// The flag is passed as true under LoginActivity's key, and the result returns under
		// ADDORDERREQUEST.
		intent.putExtra(LoginActivity.ISACITIVITYFINISHWITHRESULTKEY, true);
		startActivityForResult(intent, ADDORDERREQUEST);
	}

	/**
	 * Without a picked date, the default is the package day list's entry at index 1, parsed with
	 * the date-time format. This needs mZyxTuanGouInfo loaded and at least two days in the list.
	 * The label shows only the date part.
	 */
	private void initPickDate() {
		if (mCalPickDate == null) {
			mCalPickDate = CalendarUtil.getCalendar(mZyxTuanGouInfo.getZyxDetail().getDayList().get(1), CalendarUtil.STR_FOMATER_DATA_TIME);
		}
		mTvPickDate.setText(CalendarUtil.getCalDateString(mCalPickDate, CalendarUtil.STR_FOMATER_DATA));
	}

	/**
	 * 时间选择点击事件
	 */
	private View.OnClickListener mOnPickDateClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			Intent mPickDateIntent = new Intent(GroupOf_PreaActivity.this, StarEndCalendarActivity.class);
			// The picker opens on the current selection, with its bounds from
			// CalendarUtil.getriqi(1) and getriqi(10).
			mPickDateIntent.putExtra(CalendarActivity.SELECTED_DATE_STRING_KEY, CalendarUtil.getCalDateString(mCalPickDate, CalendarUtil.STR_FOMATER_DATA));
			mPickDateIntent.putExtra(StarEndCalendarActivity.BEGIN_DAY_KEY, CalendarUtil.getriqi(1));
			mPickDateIntent.putExtra(StarEndCalendarActivity.END_DAY_KEY, CalendarUtil.getriqi(10));

			startActivityForResult(mPickDateIntent, IPICKDATEREQUSET);

		}
	};

	/**
	 * Not only a check: when the user id is blank it also launches the login screen before
	 * returning false.
	 */
	public boolean checkLogin() {
		boolean isLogin = false;
		// 验证登录
		if (StringUtils.isBlank(UserPerformanceUtil.getUserInfo(GroupOf_PreaActivity.this).getUserId())) {
			redirectLogin();
		} else {
			isLogin = true;
		}
		return isLogin;
	}

	private void AddOrder() {
		// 验证登录
		if (!checkLogin()) {
			// This message shows while the login screen is already starting.
			str("\u8bf7\u5148\u767b\u5f55");
		} else {
			// All three fields are checked without stopping early, so every invalid field shakes
			// at once.
			boolean pass = true;
			String receiverNameValue = mIcvName.getETText();
			String receiverPhoneValue = mIcvPhone.getETText();
			String receiverIdCardValue = mIcvIdcard.getETText();

			if (StringUtils.isBlank(receiverNameValue)) {
				doEmptyShake(mIcvName);
				pass = false;
			}
			// The phone must be non-blank and pass CheckCard.validateMobile; the ID card must
			// likewise pass validateIDCard.
			if (StringUtils.isBlank(receiverPhoneValue) || !CheckCard.validateMobile(receiverPhoneValue)) {
				doEmptyShake(mIcvPhone);
				pass = false;
			}
			if (StringUtils.isBlank(receiverIdCardValue) || !CheckCard.validateIDCard(receiverIdCardValue)) {
				doEmptyShake(mIcvIdcard);
				pass = false;
			}
			if (pass) {
				// Input is saved only after every check passes, so a rejected form never
				// overwrites the stored values.
				getPreferencesEditor().putString("name", receiverNameValue).commit();
				getPreferencesEditor().putString("phone", receiverPhoneValue).commit();
				getPreferencesEditor().putString("card", receiverIdCardValue).commit();
				Intent intent = new Intent(GroupOf_PreaActivity.this, FreeExerciseComfirmationOrderActivity.class);
				ScenicOrder scenicOrder = new ScenicOrder();
				scenicOrder.setReceiverIdCardValue(receiverIdCardValue);
				scenicOrder.setReceiverNameValue(receiverNameValue);
				scenicOrder.setReceiverPhoneValue(receiverPhoneValue);
				// Date and total are copied from the displayed text, so they match what the user
				// saw, including the currency wording.
				scenicOrder.setDataString(mTvPickDate.getText().toString());
				scenicOrder.setZyxData(zyxData);
				scenicOrder.setmZyxTuanGouInfo(mZyxTuanGouInfo);
				scenicOrder.setNumber(mCustomNumerPick.getCount() + "");
				scenicOrder.setTotalPrice(totalsum.getText().toString());
				intent.putExtra("orderData", scenicOrder);
				startActivity(intent);
			}
		}

	}

	/**
	 * Opens the payment screen with the created order and closes this one; with no parsed order it
	 * stays put.
	 */
	private void addOrderSucc() {
		if (mResOrder != null) {
			Intent i = new Intent(GroupOf_PreaActivity.this, AlipayActivity.class);
			i.putExtra("ORDERVALUE_KEY", mResOrder);
			i.putExtra("nameString", "\u81ea\u7531\u884c\u8ba2\u5355\u8be6\u60c5");
			startActivity(i);
			finish();
		}
	}

	/*
	 * 获取自由行数据
	 */
	private void getFreeExerciseData() {
		// Prevents a second request while one is running; a finished or never-started task is
		// replaced by a new one.
		if (mFreeExerciseDataTask == null || mFreeExerciseDataTask.getStatus() != FreeExerciseDataTask.Status.RUNNING) {
			httpRequestDto = new HttpRequestDto();
			Header header = new Header();
			// Coordinates are sent as zero, so only the package code selects the data.
			header.setLatitude(0.0);
			header.setLongitude(0.0);
			// zyxData comes from initAgent, which runs first in initView; if it was missing,
			// initView stops before calling this method.
			header.setCode(zyxData.getZyxCode());
			httpRequestDto.setAppId(getResources().getString(R.string.app_id));
			// Used when DeviceUtil cannot provide the package info.
			String versionName = "unknow";
			PackageInfo packageInfo = DeviceUtil.getAppInfo(this);
			if (packageInfo != null) {
				versionName = (packageInfo.versionName);
			}
			httpRequestDto.setAppVer(versionName);
			httpRequestDto.setConsumerId("");
			httpRequestDto.setDataInfo(GsonParser.create().toJson(header));
			httpRequestDto.setDataType("json");
			httpRequestDto.setMethod("zyxInfoPort");
			// The signature is made from the fields set so far; signType is set afterwards.
			httpRequestDto.setSign(PortSignUtil.makerSign(httpRequestDto));
			httpRequestDto.setSignType("md5");

			mFreeExerciseDataTask = new FreeExerciseDataTask();
			mFreeExerciseDataTask.setListener(mFreeExerciseDataTaskListener);
			TaskParams taskParams = new TaskParams();
			// The parameters are empty because the task reads the request from the httpRequestDto
			// field.
			mFreeExerciseDataTask.execute(taskParams);
		}
	}

	/**
	 * 数据获取的监听器
	 */
	private TaskListener mFreeExerciseDataTaskListener = new TaskAdapter() {

		@Override
		public String getName() {
			return super.getName();
		}

		@Override
		public void onPreExecute(GenericTask task) {
			// The progress dialog opened here is closed at the end of onPostExecute on both the
			// success and the failure path.
			showDialog();
			super.onPreExecute(task);
		}

		@Override
		public void onPostExecute(GenericTask task, TaskResult result) {
			super.onPostExecute(task, result);
			if (result == TaskResult.OK) {
				// 处理返回的数据结果
				initPickDate();
				if (mFreeExerciseDataTask.getZyxTuanGouInfoData() != null) {
					zyxName = (TextView) findViewById(R.id.zyxname);
					zyxName.setText(mZyxTuanGouInfo.getZyxDetail().getZyxname());
					zyxhotelticketlistview = (ListView) findViewById(R.id.zyxhotelticketlistview);
					ZyxHotelTicketAdapter adapter = new ZyxHotelTicketAdapter(GroupOf_PreaActivity.this, mZyxTuanGouInfo.getHotelDetailList());
					zyxhotelticketlistview.setAdapter(adapter);
					setListViewHeightBaseOnChildren(zyxhotelticketlistview);

					zyxparkticketlistview = (ListView) findViewById(R.id.zyxparkticketlistview);
					ZyxParkTicketAdapter adapter2 = new ZyxParkTicketAdapter(GroupOf_PreaActivity.this, mZyxTuanGouInfo.getTicketDetailList(),
							mZyxTuanGouInfo.getZyxDetail());
					zyxparkticketlistview.setAdapter(adapter2);
					setListViewHeightBaseOnChildren(zyxparkticketlistview);

					// bindTicket resets the count to 1 before the first total, so the first amount
					// shown is one unit's price.
					bindTicket();
					totalsum.setText("\u5e94\u4ed8\u91d1\u989d\uff1a" + formatTwoDecimals(TotalPrice()) + "\u5143");
				}
			} else {
				// Any failure shows the task's message and closes the screen, because nothing can
				// be shown without package data.
				str(mFreeExerciseDataTask.getMsg());
				finish();
			}
			disDialog();
		}

		@Override
		public void onProgressUpdate(GenericTask task, Object param) {
			super.onProgressUpdate(task, param);
		}

		@Override
		public void onCancelled(GenericTask task) {
			super.onCancelled(task);
		}
	};

	/**
	 * 数据获取的异步任务
	 * 
	 */
	public class FreeExerciseDataTask extends GenericTask {
		private HttpResponseDto mHttpResponseDto = null;
		private String msg = null;

		public HttpResponseDto getmHttpResponseDto() {
			return mHttpResponseDto;
		}

		public String getMsg() {
			return msg;
		}

		public ZyxTuanGouInfo getZyxTuanGouInfoData() {
			return mZyxTuanGouInfo;
		}

		public void setmHttpResponseDto(HttpResponseDto mHttpResponseDto) {
			this.mHttpResponseDto = mHttpResponseDto;
		}

		@Override
		protected TaskResult _doInBackground(TaskParams... params) {
			mHttpResponseDto = HttpConnectApi.getDataResponseFromNet(GroupOf_PreaActivity.this, httpRequestDto);
			// No response (the request failed) is a failure with a fixed message.
			if (mHttpResponseDto == null) {
				msg = "网络错误或服务器返回数据失败";
				return TaskResult.FAILED;
			}
			msg = mHttpResponseDto.getMsg();
			// Success needs a blank message, code "SUCCESS" and a non-null parse result; any other
			// case returns FAILED, with msg holding the server's text.
			if (StringUtils.isBlank(msg) && mHttpResponseDto.getCode().equals("SUCCESS")) {
				Type responseType = new TypeToken<ZyxTuanGouInfo>() {
				}.getType();
				mZyxTuanGouInfo = GsonParser.create().fromJson(mHttpResponseDto.getDataInfo(), responseType);
				if (mZyxTuanGouInfo != null) {
					return TaskResult.OK;
				}
			}
			return TaskResult.FAILED;
		}
	}

	// ///////////////////////////创建订单//////////////////

	private void bindTicket() {
		mCustomNumerPick.setCount(1);
		mCustomNumerPick.setMinNum(1);
		mCustomNumerPick.setOnClickListener(mOclickListener);

	}

	private View.OnClickListener mOclickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Clicks are told apart by view id; an unmatched id changes nothing but the total
			// refresh below.
			switch (v.getId()) {
			case R.id.tvadd:
				mCustomNumerPick.addCount();
				break;
			case R.id.tvreduce:
				// Reducing is refused at 1, matching the minimum set in bindTicket.
				if (mCustomNumerPick.getCount() == 1) {
					str("\u5f53\u524d\u503c\u5df2\u7ecf\u662f\u6700\u5c0f\u8d2d\u4e70\u6570\u91cf\u4e86");
				} else
					mCustomNumerPick.reduceCount();
				break;
			}

			// Recomputes the total after every click, whether or not the count changed.
			totalsum.setText("\u5e94\u4ed8\u91d1\u989d\uff1a" + formatTwoDecimals(TotalPrice()) + "\u5143");
		}
	};

	/**
	 * Adds every park ticket price and every hotel price to get one unit's price, then multiplies
	 * by the count. Example: tickets "120" and "80" and hotel "300" give 500; with a count of 3
	 * the total is 1500. A null list adds 0, a count of 0 or less gives 0, and a non-numeric price
	 * makes Double.parseDouble throw NumberFormatException.
	 */
	private double TotalPrice() {// 总支付价格
		double totalPrice = 0;
		double HoteltotalPrice = 0;

		if (mZyxTuanGouInfo.getTicketDetailList() != null) {

			for (int i = 0; i < mZyxTuanGouInfo.getTicketDetailList().size(); i++) {
				double parkTicket = Double.parseDouble(mZyxTuanGouInfo.getTicketDetailList().get(i).getPrice());
				totalPrice += parkTicket;
			}
		} else {
			totalPrice = 0;
		}

		if (mZyxTuanGouInfo.getHotelDetailList() != null) {

			for (int i = 0; i < mZyxTuanGouInfo.getHotelDetailList().size(); i++) {
				double hotelPrice = Double.parseDouble(mZyxTuanGouInfo.getHotelDetailList().get(i).getPrice());
				HoteltotalPrice += hotelPrice;
			}
		} else {
			HoteltotalPrice = 0;
		}
		Double sumDouble = totalPrice + HoteltotalPrice;
		if (mCustomNumerPick.getCount() > 0) {
			totalPrice = sumDouble * mCustomNumerPick.getCount();
		} else {
			totalPrice = 0;
		}
		return totalPrice;

	}

	/**
	 * Written by FreeExerciseDataTask in the background and read by the UI only after
	 * onPostExecute reports OK.
	 */
	private ZyxTuanGouInfo mZyxTuanGouInfo;

	/**
	 * A missing "FreeExercise" extra shows a toast and calls finish(); initView then stops on
	 * isFinishing.
	 */
	private void initAgent(Intent intent) {
		zyxData = (A_Zyx) intent.getSerializableExtra("FreeExercise");
		if (zyxData == null) {
			Toast.makeText(this, "\u6570\u636e\u4e3a\u7a7a", Toast.LENGTH_SHORT).show();
			finish();
		}
	}

	@Override
	public SharedPreferences.Editor getPreferencesEditor() {
		share = getSharedPreferences("consumerZyx", MODE_APPEND);
		return share.edit();
	}

	/**
	 * Sends mAddOrderRequestDto and, on code "SUCCESS", parses the reply into mResOrder. OK is
	 * returned even when that parse yields null; addOrderSucc checks for it.
	 */
	public class AddOrderTask extends GenericTask {
		private HttpResponseDto mHttpResponseDto = null;

		public HttpResponseDto getmHttpResponseDto() {
			return mHttpResponseDto;
		}

		public void setmHttpResponseDto(HttpResponseDto mHttpResponseDto) {
			this.mHttpResponseDto = mHttpResponseDto;
		}

		@Override
		protected TaskResult _doInBackground(TaskParams... params) {
			mHttpResponseDto = HttpConnectApi.getDataResponseFromNet(GroupOf_PreaActivity.this, mAddOrderRequestDto);

			if (mHttpResponseDto != null && mHttpResponseDto.getCode().equals("SUCCESS")) {
				Type responseType = new TypeToken<Order>() {
				}.getType();
				mResOrder = GsonParser.create().fromJson(mHttpResponseDto.getDataInfo(), responseType);

				return TaskResult.OK;
			} else
				return TaskResult.FAILED;

		}

	}

	/**
	 * On OK with a blank server message, this moves on to payment; otherwise it shows the server's
	 * message and keeps the user on this screen.
	 */
	private TaskListener mAddOrderTaskListener = new TaskAdapter() {

		@Override
		public String getName() {
			return super.getName();
		}

		@Override
		public void onPreExecute(GenericTask task) {
			showDialog();
			super.onPreExecute(task);
		}

		@Override
		public void onPostExecute(GenericTask task, TaskResult result) {
			super.onPostExecute(task, result);
			if (result == TaskResult.OK) {
				if (StringUtils.isBlank(mAddOrderTask.getmHttpResponseDto().getMsg())) {
					addOrderSucc();
				} else {
					str(mAddOrderTask.getmHttpResponseDto().getMsg());
				}

			} else {
				str(mAddOrderTask.getmHttpResponseDto().getMsg());
			}

			disDialog();
		}

		@Override
		public void onProgressUpdate(GenericTask task, Object param) {
			super.onProgressUpdate(task, param);
		}

		@Override
		public void onCancelled(GenericTask task) {
			super.onCancelled(task);
		}
	};

}
