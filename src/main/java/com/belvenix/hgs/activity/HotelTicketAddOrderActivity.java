/*
 * Lets the user book a hotel room. The room data and hotel code come from the launching Intent,
 * and a background task fetches the room's per-date prices into mHotelSaleList and
 * mSaleInfoMapDto; the UI-thread methods read these only after the task reports OK, and on failure
 * the screen shows the message and closes. initPickDate, the count picker and dates returned from
 * the calendar screen keep the stay date, check-out date, unit price and total in step. The order
 * button requires login, validates name, phone and ID card, stores them in the "consumerHotel"
 * preferences and passes a ScenicOrder to the confirmation screen.
 */
package com.belvenix.hgs.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.AsyncTask;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.belvenix.hgs.BaseActivity;
import com.belvenix.hgs.R;
import com.belvenix.hgs.Task.GenericTask;
import com.belvenix.hgs.Task.TaskAdapter;
import com.belvenix.hgs.Task.TaskListener;
import com.belvenix.hgs.Task.TaskParams;
import com.belvenix.hgs.Task.TaskResult;
import com.belvenix.hgs.https.HttpConnectApi;
import com.belvenix.hgs.io.ScenicOrder;
import com.belvenix.hgs.util.CalendarUtil;
import com.belvenix.hgs.util.CheckCard;
import com.belvenix.hgs.util.DeviceUtil;
import com.belvenix.hgs.util.GsonParser;
import com.belvenix.hgs.util.PortSignUtil;
import com.belvenix.hgs.util.StringUtils;
import com.belvenix.hgs.util.UserPerformanceUtil;
import com.belvenix.hgs.vo.Header;
import com.belvenix.hgs.vo.HotelDetailData;
import com.belvenix.hgs.vo.HotelDetailXML;
import com.belvenix.hgs.vo.HotelSale;
import com.belvenix.hgs.vo.HttpRequestDto;
import com.belvenix.hgs.vo.HttpResponseDto;
import com.belvenix.hgs.vo.Order;
import com.belvenix.hgs.vo.SaleInfoMapDto;
import com.belvenix.hgs.widget.ConformDialog;
import com.belvenix.hgs.widget.ConformDialogInte;
import com.belvenix.hgs.widget.CustomNumerPick;
import com.belvenix.hgs.widget.InputClearView;

import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 添加订单页面
 */
public class HotelTicketAddOrderActivity extends BaseActivity {

	/**
	 * Room read from the "hotel" extra; its room code drives the price request, so initData needs
	 * it set before it runs.
	 */
	private HotelDetailData mHotelDetailData;
	/**
	 * Count from the number picker, starting at 1. It is used both as the number of days from stay
	 * date to check-out date and as the multiplier for the total price.
	 */
	private int mCount = 1;
	/**
	 * Null until the first initPickDate, which seeds it from the first sale entry.
	 */
	private Calendar mCalPickDate;// 入住日期

	private Button mBtnBuy;

	/**
	 * Request code for the login screen; on return, onActivityResult retries AddOrder if a user id
	 * now exists.
	 */
	public static final int ADDORDERREQUEST = 4567;

	private HttpRequestDto mAddOrderRequestDto;
	private HttpRequestDto mRequestDto;

	/**
	 * Map from a date formatted with STR_FOMATER_DATA to that day's price string, built by the
	 * sale task.
	 */
	private SaleInfoMapDto mSaleInfoMapDto;
	List<HotelSale> mHotelSaleList;
	private BigDecimal mSumPrice;// 总价格

	/**
	 * Null until setPrice finds a price; while it is null, setTotalPriceText shows an empty
	 * amount.
	 */
	private Double mDobCurrentPrice;// 单价

	/**
	 * Filled by AddHotelOrderTask from the server response and read by addOrderSucc.
	 */
	private Order mResOrder;

	// 客人信息
	private InputClearView mIcvName;// 客户名称
	private InputClearView mIcvPhone;// 客户手机号码
	private InputClearView mIcvIdcard;// 客户身份证号

	// 产品信息
	private TextView mTvName, mTvPrice, mTvPickDate, mTvOrderTotalPrice,
			mTvTicketNotice, mTvLiDianDate;

	private CustomNumerPick mCustomNumerPick;

	/**
	 * Hotel code from the "hotelCode" extra; it is sent in the price request and stored as the
	 * ScenicOrder data string.
	 */
	String hotelCodeString;
	SharedPreferences share;

	@Override
	protected boolean initView() {

		// Reads the Intent extras before the layout, because initData dereferences
		// mHotelDetailData.
		initAgent(getIntent());
		setContentView(R.layout.hotelticketaddorderactivity);

		return true;
	}

	@Override
	protected boolean initData() {
		share = getSharedPreferences("consumerHotel", MODE_APPEND);

		mBtnBuy = (Button) findViewById(R.id.btnorder);

		mTvName = (TextView) findViewById(R.id.tvticketname);
		mTvPrice = (TextView) findViewById(R.id.tvticketprice);
		mTvPickDate = (TextView) findViewById(R.id.tvticketdatevalue);
		mTvLiDianDate = (TextView) findViewById(R.id.lidian);
		mTvPickDate.setOnClickListener(mOnPickDateClickListener);
		mTvOrderTotalPrice = (TextView) findViewById(R.id.tvtickettotalprice);
		mTvTicketNotice = (TextView) findViewById(R.id.tvticketnotice);

		mCustomNumerPick = (CustomNumerPick) findViewById(R.id.cnpticketcount);

		mIcvName = (InputClearView) findViewById(R.id.rireceivername);
		mIcvPhone = (InputClearView) findViewById(R.id.rireceiverphone);
		mIcvPhone.setETInputType(InputType.TYPE_CLASS_PHONE);
		mIcvIdcard = (InputClearView) findViewById(R.id.rireceiveridcard);

		// Prefills the guest fields only when a saved name exists; AddOrder saves name, phone and
		// card together, so they load as a set.
		if (!StringUtils.isBlank(share.getString("name", ""))) {
			mIcvName.setETText(share.getString("name", ""));
			mIcvPhone.setETText(share.getString("phone", ""));
			mIcvIdcard.setETText(share.getString("card", ""));
		}

		mBtnBuy.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				AddOrder();
			}
		});
		// Starts the price request; the picker, dates and prices are bound only when it completes.
		HotelRoomInfoDataPort(mHotelDetailData.getRoomCode());
		return false;
	}

	/**
	 * 读取传入的酒店信息和酒店编码
	 * 
	 * @param intent
	 */
	private void initAgent(Intent intent) {
		mHotelDetailData = (HotelDetailData) intent
				.getSerializableExtra("hotel");

		hotelCodeString = intent.getStringExtra("hotelCode");
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The login result code is not checked, so the login state is read again. A user who is
		// still logged out gets a dialog: the left button reopens login and the right one cancels.
		// Otherwise the order flow resumes.
		if (requestCode == ADDORDERREQUEST) {
			if (StringUtils.isBlank(UserPerformanceUtil.getUserInfo(this)
					.getUserId())) {
				ConformDialog conformDialog = new ConformDialog(this,
						R.style.FullHeightDialog);
				final ConformDialog finalConformDialog = conformDialog;
				conformDialog
						.setView(R.string.tishi, R.string.consume_login,
								R.string.gologin, R.string.cancel)
						.setClickListener(new ConformDialogInte() {

							@Override
							public void rightClick() {
								finalConformDialog.dismiss();
							}

							@Override
							public void leftClick() {
								finalConformDialog.dismiss();
								redirectLogin();
							}
						}).show();
			} else {
				AddOrder();
			}
		}
		// The calendar screen reports a chosen date with result code 400; any other code leaves
		// the stay date unchanged.
		if (requestCode == IPICKDATEREQUSET && resultCode == 400) {
			String resultDateString = data
					.getStringExtra(CalendarActivity.CHANCE_DATE_VALUE1_KEY);

			/**
			 * 出票时间(从出票时间到离店时间)
			 */
			if (!StringUtils.isBlank(resultDateString)) {
				// A date that fails to parse is printed and skipped, so the previous date stays
				// shown.
				try {
					mCalPickDate.setTime(CalendarUtil.getDate(resultDateString, CalendarUtil.STR_FOMATER_DATA));
					initPickDate();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * 选择时间
	 */
	public static final int IPICKDATEREQUSET = 4321;
	/**
	 * 跳转日期事件
	 */
	private OnClickListener mOnPickDateClickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			// Opens the range calendar with the current stay date preselected and bounds taken
			// from CalendarUtil.getriqi(1) and getriqi(29). The chosen date arrives in
			// onActivityResult under IPICKDATEREQUSET.
			Intent mPickDateIntent = new Intent(HotelTicketAddOrderActivity.this,
					StarEndCalendarActivity.class);
			mPickDateIntent.putExtra(CalendarActivity.SELECTED_DATE_STRING_KEY, CalendarUtil.getCalDateString(mCalPickDate,
							CalendarUtil.STR_FOMATER_DATA));
			mPickDateIntent.putExtra(StarEndCalendarActivity.BEGIN_DAY_KEY, CalendarUtil.getriqi(1));
			mPickDateIntent.putExtra(StarEndCalendarActivity.END_DAY_KEY, CalendarUtil.getriqi(29));
			startActivityForResult(mPickDateIntent, IPICKDATEREQUSET);

		}
	};

	/**
	 * 检查上传前的登陆
	 */
	public boolean checkLogin() {
		// A blank user id counts as logged out. The login screen is launched here as a side
		// effect, so callers only use the boolean to stop their flow.
		boolean isLogin = true;
		if (StringUtils.isBlank(UserPerformanceUtil.getUserInfo(this)
				.getUserId())) {
			redirectLogin();
			isLogin = false;
		}
		return isLogin;
	}

	private void redirectLogin() {
		Intent intent = new Intent(this, LoginActivity.class);
		// Asks the login screen to finish with a result, so onActivityResult sees ADDORDERREQUEST
		// and can resume the order.
		intent.putExtra(LoginActivity.ISACITIVITYFINISHWITHRESULTKEY, true);
		startActivityForResult(intent, ADDORDERREQUEST);
	}

	/**
	 * 确认是否可以购买 现在没有关于购买的操作
	 */
	private void AddOrder() {
		// When logged out, checkLogin has already launched the login screen; the toast only
		// explains why.
		if (!checkLogin()) {
			str("请先登录");
		} else {
			// Every field is checked even after one fails, so all invalid fields shake together
			// rather than only the first.
			boolean isOrder = true;
			// 客户名称
			String receiverNameValue = mIcvName.getETText();
			// 客户手机号码
			String receiverPhoneValue = mIcvPhone.getETText();
			// 客户身份证号
			String receiverIdCardValue = mIcvIdcard.getETText();

			if (StringUtils.isBlank(receiverNameValue)) {
				doEmptyShake(mIcvName);
				isOrder = false;
			}

			// A blank phone and one failing CheckCard.validateMobile get the same shake; the ID
			// card below follows the same two-step check.
			if (StringUtils.isBlank(receiverPhoneValue)) {
				doEmptyShake(mIcvPhone);
				isOrder = false;
			} else if (!CheckCard.validateMobile(receiverPhoneValue)) {
				doEmptyShake(mIcvPhone);
				isOrder = false;
			}

			if (StringUtils.isBlank(receiverIdCardValue)) {
				doEmptyShake(mIcvIdcard);
				isOrder = false;
			} else if (!CheckCard.validateIDCard(receiverIdCardValue)) {
				doEmptyShake(mIcvIdcard);
				isOrder = false;
			}

			if (isOrder) {
				// Each put uses a fresh editor from getPreferencesEditor and is committed
				// synchronously; initData reads these values to prefill the form next time.
				getPreferencesEditor().putString("name", receiverNameValue)
						.commit();
				getPreferencesEditor().putString("phone", receiverPhoneValue)
						.commit();
				getPreferencesEditor().putString("card", receiverIdCardValue)
						.commit();
				// No server call is made here. The confirmation screen receives the entered values
				// plus the displayed dates, count and total as a ScenicOrder.
				Intent i = new Intent(HotelTicketAddOrderActivity.this,HotelComfirmationOrderActivity.class);
				ScenicOrder scenicOrder = new ScenicOrder();
				scenicOrder.setReceiverIdCardValue(receiverIdCardValue);
				scenicOrder.setReceiverNameValue(receiverNameValue);
				scenicOrder.setReceiverPhoneValue(receiverPhoneValue);
				scenicOrder.setDataString(hotelCodeString);
				scenicOrder.setStarDate(mTvPickDate.getText().toString());
				scenicOrder.setEndDate(mTvLiDianDate.getText().toString());
				scenicOrder.setmHotelDetailData(mHotelDetailData);
				scenicOrder.setNumber("" + mCustomNumerPick.getCount());
				// Passes the formatted display string, including the activity_order_total_price
				// label, not the bare number in mSumPrice.
				scenicOrder.setTotalPrice(mTvOrderTotalPrice.getText().toString());
				i.putExtra("orderData", scenicOrder);
				startActivity(i);

			}
		}
	}

	private void addOrderSucc() {
		// Opens the payment screen with the server's order and closes this one; nothing happens
		// when no order was parsed.
		if (mResOrder != null) {
			Intent i = new Intent(HotelTicketAddOrderActivity.this,
					AlipayActivity.class);
			i.putExtra("ORDERVALUE_KEY", mResOrder);
			// 要跳往商品详情
			i.putExtra("nameString", "酒店订单详情");
			startActivity(i);
			finish();
		}
	}

	private void addOrderFailed(String msg) {
		str(msg);
	}

	/**
	 * 获取房型信息接口
	 * 
	 */
	public void HotelRoomInfoDataPort(String code) {
		// Skips the request while a previous sale task is still running, so repeated calls don't
		// start parallel fetches.
		if (mGetHotelTicketSaleTask == null
				|| mGetHotelTicketSaleTask.getStatus() != AsyncTask.Status.RUNNING) {
			// Stored in a field because the background task reads mRequestDto directly; the
			// TaskParams passed to execute carry nothing.
			mRequestDto = new HttpRequestDto();
			Header header = new Header();
			HotelDetailXML hotelDetail = new HotelDetailXML();
			hotelDetail.setHotelCode(hotelCodeString);
			hotelDetail.setRoomCode(code);
			header.setHotelDetailXML(hotelDetail);
			mRequestDto.setAppId(getResources().getString(R.string.app_id));
			mRequestDto.setAppVer(DeviceUtil.getAppInfo(this).versionName);
			mRequestDto.setConsumerId("");
			mRequestDto
					.setDataInfo(GsonParser.create().toJson(header));
			mRequestDto.setDataType("json");
			mRequestDto.setMethod("hotelRoomInfoDataPort");
			// makerSign sees the fields set above; signType is set only after the sign is made.
			mRequestDto.setSign(PortSignUtil.makerSign(mRequestDto));
			mRequestDto.setSignType("md5");
			mGetHotelTicketSaleTask = new GetHotelTicketSaleTask();
			mGetHotelTicketSaleTask.setListener(GetHotelTicketSaleTaskListener);
			TaskParams tp = new TaskParams();
			mGetHotelTicketSaleTask.execute(tp);
		}
	}

	/**
	 * 获取价格等信息成功之后进行显示
	 * 
	 */
	private void getSaleInfoSuccess() {
		initPickDate();
	}

	/**
	 * 获取价格等信息失败
	 * 
	 */
	private void getSaleInfoFailed() {
		// Shows the server message, or the fixed network-error text when there was no response,
		// then closes because no prices can be shown.
		str(mGetHotelTicketSaleTask.getMsg());
		finish();
	}

	/**
	 * 初始化时间
	 */
	private void initPickDate() {
		if (mCalPickDate == null) {
			// The first stay date defaults to the first sale entry's date (the task reports OK only
			// for a non-empty list), taking its first ten characters. Later calls keep the date the
			// user picked.
			mCalPickDate = CalendarUtil.getCalendar(mHotelSaleList.get(0)
					.getStrDate().substring(0, 10),
					CalendarUtil.STR_FOMATER_DATA);
		}
		// The displayed date string feeds the check-out calculation below, so it is set first.
		mTvPickDate.setText(CalendarUtil.getCalDateString(mCalPickDate,
				CalendarUtil.STR_FOMATER_DATA));
		// Check-out is mCount nights after check-in, as the count picker sets it.
		mTvLiDianDate.setText(CalendarUtil.nDaysAfterOneDateString(mTvPickDate
				.getText().toString(), mCount));

		// 设置价格
		setPrice();
		// 设置总价格
		setTotalPriceText();
	}

	/**
	 * 绑定门票基础信息
	 */
	private void bindTicket() {
		// 数量框绑定
		mCustomNumerPick.setCount(mCount);
		// 设置最小数量
		mCustomNumerPick.setMinNum(mCount);
		// mOclickListener switches on the clicked view's id, tvreduce or tvadd; any other id only
		// re-reads the count.
		mCustomNumerPick.setOnClickListener(mOclickListener);
		// Passing resId 0 makes setTextValue show the room name as is.
		if (mHotelDetailData != null) {
			// 产品名称
			setTextValue(mTvName, 0, mHotelDetailData.getRoomName());
		}
	}

	private OnClickListener mOclickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.tvreduce: {
				// The count never drops below 1 here: at 1 a reduce press only shows a toast.
				if (mCustomNumerPick.getCount() == 1) {
					str("当前值已经是最小购买数量了");
				} else {
					mCustomNumerPick.reduceCount();
				}
				break;
			}
			case R.id.tvadd: {
				mCustomNumerPick.addCount();
				break;
			}
			}
			// After any click, mCount is re-synced and both the check-out date and the total are
			// recomputed. For example, count 3 puts check-out three days after the shown stay date
			// and triples the unit price.
			mCount = mCustomNumerPick.getCount();
			mTvLiDianDate.setText(CalendarUtil.nDaysAfterOneDateString(mTvPickDate
					.getText().toString(), mCount));
			// 设置总价
			setTotalPriceText();
		}
	};

	/**
	 * 绑定当前门票的显示价格
	 */
	private void setPrice() {
		if (mSaleInfoMapDto != null) {
			// Looks up the price under the stay date formatted with STR_FOMATER_DATA, the same
			// format the sale task uses for the map keys. A date with no entry shows the none_data
			// text.
			String price = mSaleInfoMapDto.getmMapSaleInfo().get(
					CalendarUtil.getCalDateString(mCalPickDate,
							CalendarUtil.STR_FOMATER_DATA));
			// 设置单价
			setTextValue(mTvPrice, R.string.activity_order_ticket_price, price);
			mDobCurrentPrice = Double.valueOf(price);
		}
	}

	/**
	 * 设置text
	 * 
	 * @param tv
	 * @param resId
	 * @param value
	 */
	private void setTextValue(TextView tv, int resId, String value) {
		// A null value becomes none_data. A resId of 0 or less sets the value verbatim; otherwise
		// the value fills the resource's format string.
		if (value == null) {
			value = getResources().getString(R.string.none_data);
		}
		if (resId > 0) {
			tv.setText(String.format(getResources().getString(resId), value));
		} else {
			tv.setText(value);
		}
	}

	/**
	 * 设置总金额
	 */
	private void setTotalPriceText() {
		try {
			String totalPrice = "";
			if (mDobCurrentPrice != null) {
				// Multiplies in double, then rounds half-up to two places; for example, price
				// 199.5 and count 3 give 598.5, shown as 598.50.
				mSumPrice = BigDecimal.valueOf(mDobCurrentPrice * mCount);
				mSumPrice = mSumPrice.setScale(2, BigDecimal.ROUND_HALF_UP);
				totalPrice = String.valueOf(mSumPrice);
			}
			// The format still runs with an empty amount when no unit price is known, so the label
			// is always shown.
			totalPrice = String.format(getResources().getString(
					R.string.activity_order_total_price), totalPrice);
			// 大于0，表示至少有冒号
			// 设置总价格
			int start = totalPrice.indexOf(":") + 1;
			int end = totalPrice.length();
			// Reds the text from just after the first colon to the end; with no colon, indexOf
			// gives -1, start is 0 and the whole text turns red.
			Spannable span = new SpannableStringBuilder(totalPrice);
			span.setSpan(new ForegroundColorSpan(Color.RED), start, end,
					Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
			mTvOrderTotalPrice.setText(span);
		} catch (Exception e) {
		}
	}

	/**
	 * 获取sharePreference编辑器
	 * 
	 * @return
	 */
	@Override
	public SharedPreferences.Editor getPreferencesEditor() {
		// Fetches the "consumerHotel" preferences again on each call and returns a new editor that
		// the caller must commit.
		share = getSharedPreferences("consumerHotel", MODE_APPEND);
		SharedPreferences.Editor cityPrefsEditor = share.edit();
		return cityPrefsEditor;
	}

	/**
	 * Fills mHotelSaleList and mSaleInfoMapDto on the worker thread and returns OK only for a
	 * non-empty list. msgString holds the server message, or a fixed network-error text when there
	 * is no response.
	 */
	private class GetHotelTicketSaleTask extends GenericTask {
		String msgString;

		public String getMsg() {
			return msgString;
		}

		@Override
		protected TaskResult _doInBackground(TaskParams... params) {
			// 访问网络获取门票数据
			HttpResponseDto response = HttpConnectApi
					.getDataResponseFromNet(HotelTicketAddOrderActivity.this,
							mRequestDto);
			if (response != null) {
				msgString = response.getMsg();
			} else {
				msgString = "网络错误或服务器返回数据失败";
			}
			if (response != null && !StringUtils.isBlank(response.getDataInfo())) {
				Type responseType = new TypeToken<List<HotelSale>>() {
				}.getType();
				mHotelSaleList = GsonParser.create().fromJson(
						response.getDataInfo(), responseType);


				if (mHotelSaleList != null && !mHotelSaleList.isEmpty()) {
					mSaleInfoMapDto = new SaleInfoMapDto();
					Map<String, String> mapPrice = new HashMap<String, String>();
					for (HotelSale hotelSale : mHotelSaleList) {
						// Each key is the entry's date cut to ten characters, parsed and formatted
						// again with STR_FOMATER_DATA; a later entry for the same day overwrites
						// the earlier price.
						mapPrice.put(CalendarUtil.getDateString(
								CalendarUtil.getDate(hotelSale.getStrDate()
										.substring(0, 10),
										CalendarUtil.STR_FOMATER_DATA),
								CalendarUtil.STR_FOMATER_DATA), hotelSale
								.getPrice());
					}
					mSaleInfoMapDto.setmMapSaleInfo(mapPrice);
					return TaskResult.OK;
				}
			}
			return TaskResult.FAILED;
		}
	}

	/**
	 * Sends mAddOrderRequestDto and, only when the response code equals "SUCCESS", parses its data
	 * into mResOrder. The response is kept so the listener can show its message.
	 */
	public class AddHotelOrderTask extends GenericTask {

		private HttpResponseDto mHttpResponseDto = null;

		public HttpResponseDto getmHttpResponseDto() {
			return mHttpResponseDto;
		}

		public void setmHttpResponseDto(HttpResponseDto mHttpResponseDto) {
			this.mHttpResponseDto = mHttpResponseDto;
		}

		@Override
		protected TaskResult _doInBackground(TaskParams... params) {
			// 网络连接查询订单
			mHttpResponseDto = HttpConnectApi.getDataResponseFromNet(
					HotelTicketAddOrderActivity.this, mAddOrderRequestDto);
			TaskResult result = TaskResult.FAILED;
			if (mHttpResponseDto != null
					&& mHttpResponseDto.getCode().equals("SUCCESS")) {
				Type responseType = new TypeToken<Order>() {
				}.getType();
				mResOrder = GsonParser.create().fromJson(
						mHttpResponseDto.getDataInfo(), responseType);
				result = TaskResult.OK;
			}
			return result;
		}
	}

	AddHotelOrderTask mAddHotelOrderTask;

	private TaskListener mAddHotelOrderTaskListener = new TaskAdapter() {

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
			// A non-OK result shows the server message only when a response exists; otherwise the
			// dialog is just dismissed.
			if (result == TaskResult.OK) {
				addOrderSucc();
			} else {
				if (mAddHotelOrderTask != null
						&& mAddHotelOrderTask.getmHttpResponseDto() != null) {
					addOrderFailed(mAddHotelOrderTask
							.getmHttpResponseDto().getMsg());
				}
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
	 * Also serves as the running guard in HotelRoomInfoDataPort and as the message source in
	 * getSaleInfoFailed.
	 */
	GetHotelTicketSaleTask mGetHotelTicketSaleTask;

	/**
	 * 获取这个景点的销售信息
	 */
	private TaskListener GetHotelTicketSaleTaskListener = new TaskAdapter() {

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
			// bindTicket runs first so the picker count and room name are set before dates and
			// prices are computed.
			if (result == TaskResult.OK) {
				bindTicket();
				getSaleInfoSuccess();
			} else {
				getSaleInfoFailed();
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
