/*
 * Collects a ticket order for the TicketModel passed in the intent and hands it to
 * ScenicConfirmationOrderActivity as a ScenicOrder. initView restores saved buyer details and
 * starts GetTicketSaleTask, which sends a signed "ticketModelSaleInfoPort" request and builds the
 * sale list and a per-day price map in the background. On success, bindTicket sets the quantity
 * limits from the first sale entry and initPickDate picks the date, price and total.
 * CalendarActivity and LoginActivity return through onActivityResult, which updates the date or
 * resumes AddOrder. The price flows through shared fields: mCalPickDate selects a price into
 * mDobCurrentPrice, which mCount multiplies into mSumPrice.
 */
package com.belvenix.hgs.activity;

import android.content.Context;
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
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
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
import com.belvenix.hgs.vo.HttpRequestDto;
import com.belvenix.hgs.vo.HttpResponseDto;
import com.belvenix.hgs.vo.Order;
import com.belvenix.hgs.vo.SaleInfo;
import com.belvenix.hgs.vo.SaleInfoList;
import com.belvenix.hgs.vo.SaleInfoMapDto;
import com.belvenix.hgs.vo.TicketModel;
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
 * 门票添加订单页面
 */
public class TouristTicketAddOrderActivity extends BaseActivity {

	/**
	 * Read from the "TICK_MODEL_KEY" extra; initView needs it to be present because it reads its
	 * ticket code straight away.
	 */
	private TicketModel mTicketModel;
	/**
	 * Filled by GetTicketSaleTask on its worker thread; element 0 supplies the quantity bounds and
	 * the default visit date.
	 */
	private List<SaleInfo> mLstTicketSaleList;
	/**
	 * Maps a day string in STR_FOMATER_DATA format to that day's price string; also sent to
	 * CalendarActivity so it can show prices.
	 */
	private SaleInfoMapDto mSaleInfoMapDto;
	private TextView mTvName;
	private TextView mTvPrice;
	private CustomNumerPick mCustomNumerPick;
	private InputClearView mIcvName;
	private InputClearView mIcvPhone;
	private InputClearView mIcvIdcard;
	private TextView mTvOrderTotalPrice;
	private Button mBtnBuy;
	private TextView mTvPickDate;
	private HttpRequestDto mRequestDto;
	private HttpRequestDto mAddOrderRequestDto;
	/**
	 * Null until the first successful sale load; initPickDate then defaults it, and later picks
	 * change this same instance in place.
	 */
	private Calendar mCalPickDate;

	public static final int IPICKDATEREQUSET = 4321;
	private Double mDobCurrentPrice;

	private Order mResOrder;
	private GetTicketSaleTask mGetTicketSaleTask;
	private AddOrderTask mAddOrderTask;
	/**
	 * Quantity used for the total; it starts at 1 and is updated only by the quantity click
	 * handler.
	 */
	private int mCount = 1;
	SharedPreferences share;
	private BigDecimal mSumPrice;
	public static final int ADDORDERREQUEST = 4567;

	@Override
	public boolean initView() {
		initAgent(getIntent());
		setContentView(R.layout.activity_tourist_ticket_add_order);
		// The same preference file is reopened in getPreferencesEditor, so the three values saved
		// by AddOrder come back here on the next visit.
		share = getSharedPreferences("consumerTourist", Context.MODE_APPEND);
		
		mBtnBuy = (Button) findViewById(R.id.btnorder);
		mTvName = (TextView) findViewById(R.id.tvticketname);
		mTvPrice = (TextView) findViewById(R.id.tvticketprice);
		
		mTvPickDate = (TextView) findViewById(R.id.tvticketdatevalue);
		mTvPickDate.setOnClickListener(mOnPickDateClickListener);

		mTvOrderTotalPrice = (TextView) findViewById(R.id.tvtickettotalprice);
		mCustomNumerPick = (CustomNumerPick) findViewById(R.id.cnpticketcount);
		mIcvName = (InputClearView) findViewById(R.id.rireceivername);
		mIcvPhone = (InputClearView) findViewById(R.id.rireceiverphone);
		mIcvPhone.setETInputType(InputType.TYPE_CLASS_PHONE);
		mIcvIdcard = (InputClearView) findViewById(R.id.rireceiveridcard);
		
		// Saved details are restored only when a name was saved; phone and ID card follow the name
		// even if they are empty.
		if(!StringUtils.isBlank(share.getString("name", ""))){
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
		// The sale request is started last, after every view it later fills has been looked up.
		getTicketSaleList(mTicketModel.getTicketCode());
		return true;
	}

	@Override
	public boolean initData() {
		return false;
	}

	private void initAgent(Intent intent) {
		mTicketModel = (TicketModel) intent
				.getSerializableExtra("TICK_MODEL_KEY");
	}

	/**
	 * Runs after a successful load, so the list is non-empty; the picker starts at the minimum
	 * count from the first sale entry.
	 */
	private void bindTicket() {
		if (mLstTicketSaleList != null) {
			mCustomNumerPick.setCount(mLstTicketSaleList.get(0).getMinNum());
			mCustomNumerPick.setMinNum(mLstTicketSaleList.get(0).getMinNum());
			mCustomNumerPick.setMaxNum(mLstTicketSaleList.get(0).getMaxNum());
		}
		mCustomNumerPick.setOnClickListener(mOclickListener);
		if (mTicketModel != null) {
			// Passing resource id 0 makes setTextValue show the raw name without a format
			// template.
			setTextValue(mTvName, 0, mTicketModel.getName());
		}
	}

	/**
	 * Looks up the price for the picked day; keys were built in the same STR_FOMATER_DATA format,
	 * so the lookup matches. The parsed value feeds setTotalPriceText.
	 */
	private void setPrice() {
		if (mSaleInfoMapDto != null) {
			String price = mSaleInfoMapDto
					.getmMapSaleInfo()
					.get(CalendarUtil.getCalDateString(mCalPickDate,
							CalendarUtil.STR_FOMATER_DATA));
			setTextValue(mTvPrice,
					R.string.activity_order_ticket_price, price);
			mDobCurrentPrice = Double.valueOf(price);
		}
	}

	private OnClickListener mOnPickDateClickListener = new OnClickListener() {

		@Override
		public void onClick(View arg0) {
			// The current day and the price map go to the calendar, which reports back under
			// IPICKDATEREQUSET.
			Intent mPickDateIntent = new Intent(
					TouristTicketAddOrderActivity.this,
					CalendarActivity.class);
			mPickDateIntent
					.putExtra(
							CalendarActivity.SELECTED_DATE_STRING_KEY,
							CalendarUtil
									.getCalDateString(
											mCalPickDate,
											CalendarUtil.STR_FOMATER_DATA));
			mPickDateIntent.putExtra(CalendarActivity.TICKET_PRICES_KEY, mSaleInfoMapDto);
			TouristTicketAddOrderActivity.this.startActivityForResult(
					mPickDateIntent, TouristTicketAddOrderActivity.this.IPICKDATEREQUSET);
		}
	};

	// 验证登陆
		public boolean checkLogin(){
			// A blank user id sends the user to login as a side effect; the caller only sees
			// false.
			boolean isLogin = true;
			
				if(StringUtils.isBlank(UserPerformanceUtil.getUserInfo(this).getUserId())){
					redirectLogin();
					isLogin = false;
				}
			
			return isLogin;
		}
		
	// 日期
	private void initPickDate() {

		// On the first call the date defaults to the first sale entry's storeKey, parsed with the
		// date-and-time format.
		if (mCalPickDate == null) {
			mCalPickDate = CalendarUtil.getCalendar(mLstTicketSaleList.get(0)
					.getStoreKey(), CalendarUtil.STR_FOMATER_DATA_TIME);
		}
		mTvPickDate.setText(CalendarUtil.getCalDateString(mCalPickDate,
				CalendarUtil.STR_FOMATER_DATA));
		// The price must be set before the total, because setTotalPriceText multiplies
		// mDobCurrentPrice.
		setPrice();
		setTotalPriceText();
	}

	private void setTextValue(TextView tv, int resId, String value) {
		// A null value becomes the none_data string. A positive resId is used as a template with
		// the value formatted in; otherwise the value is shown as is.
		if (value == null) {
			value = getResources().getString(R.string.none_data);
		}

		if (resId > 0) {
			tv.setText(String.format(getResources().getString(resId), value));
		} else {
			tv.setText(value);
		}
	}
	
	// 重定向登陆页面
		private void redirectLogin() {
			// The flag asks LoginActivity to finish with a result, which brings control back to
			// onActivityResult under ADDORDERREQUEST.
			Intent intent = new Intent(this, LoginActivity.class);
			intent.putExtra(LoginActivity.ISACITIVITYFINISHWITHRESULTKEY, true);
			startActivityForResult(intent, ADDORDERREQUEST);
		}
	// 数量加减按钮的方法

	private View.OnClickListener mOclickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			// The limits come from the first sale entry; at a limit a message is shown and the
			// count stays, otherwise it moves by one. In every case mCount is then synced and the
			// total redrawn.
			switch (v.getId()) {
			case R.id.tvreduce:
				if (mCustomNumerPick.getCount() == mLstTicketSaleList.get(0).getMinNum()) {
					str("当前值已经是最小购买数量了");
				} else {
					mCustomNumerPick.reduceCount();
				}
				break;

			case R.id.tvadd:
				if (mCustomNumerPick.getCount() == mLstTicketSaleList.get(0)
						.getMaxNum()) {
					str("当前值已经是最大购买数量了");
				} else {
					mCustomNumerPick.addCount();
				}
				break;

			default:
				break;
			}
			mCount = mCustomNumerPick.getCount();
			setTotalPriceText();
		}
	};

	/**
	 * 计算总价
	 */
	private void setTotalPriceText() {
		String totalPrice = "";
		try {
			if (mDobCurrentPrice != null) {

				// Example: price 80.5 and count 3 give 241.5, which scale 2 with half-up rounding
				// turns into "241.50". With no price yet the total stays an empty string inside
				// the template.
				mSumPrice = BigDecimal.valueOf(mDobCurrentPrice * mCount);
				mSumPrice = mSumPrice.setScale(2, BigDecimal.ROUND_HALF_UP);
				totalPrice = String.valueOf(mSumPrice);
			}

			totalPrice = String.format(
					getResources().getString(
							R.string.activity_order_total_price), totalPrice);
			// Everything after the first ":" of the formatted text is coloured red; with no colon
			// indexOf gives -1, so start is 0 and the whole text turns red.
			int start = totalPrice.indexOf(":") + 1;
			int end = totalPrice.length();
			SpannableStringBuilder style = new SpannableStringBuilder(
					totalPrice);

			style.setSpan(new ForegroundColorSpan(Color.RED) {
			}, start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

			// Exceptions thrown while formatting or colouring leave the label as it was.
			mTvOrderTotalPrice.setText(style);
		} catch (Exception ex) {

		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if(requestCode == ADDORDERREQUEST)
		{
			// Back from login: if there is still no user id, the dialog's left button retries
			// login and the right one just closes. Otherwise the order submission resumes.
			if(StringUtils.isBlank(UserPerformanceUtil.getUserInfo(this).getUserId())){
				final ConformDialog conformDialog = new ConformDialog(this, com.belvenix.hgs.R.style.FullHeightDialog);
				conformDialog.setView(R.string.tishi, R.string.consume_login, R.string.gologin, R.string.cancel)
				.setClickListener(new ConformDialogInte() {
					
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
			}else{
				AddOrder();
			}

		}
		
		if (requestCode == IPICKDATEREQUSET) {
			// Result code 400 is the calendar's signal that a date was chosen; the string is
			// parsed into mCalPickDate, and price and total are then refreshed. A parse error
			// leaves the old date.
			if (resultCode == 400) {

				String resultDateString = data
						.getStringExtra(CalendarActivity.CHANCE_DATE_VALUE1_KEY);
				if (!StringUtils.isBlank(resultDateString)) {
					try {
						mCalPickDate
								.setTime(CalendarUtil.getDate(resultDateString,
										CalendarUtil.STR_FOMATER_DATA));
						initPickDate();
					} catch (Exception ex) {
					}
				}
			}
		}
	}

	/**
	 * 获取门票出售信息
	 */
	private void getTicketSaleList(String ticketCode) {
		// While a load is running a second call does nothing, so repeated calls send one request.
		if (mGetTicketSaleTask != null
				&& mGetTicketSaleTask.getStatus() == AsyncTask.Status.RUNNING) {

			return;

		} else {
			mRequestDto = new HttpRequestDto();
			Header header = new Header();
			TicketModel ticketModel = new TicketModel();
			ticketModel.setTicketCode(ticketCode);
			header.setTicketModel(ticketModel);
			mRequestDto.setAppId(getResources().getString(R.string.app_id));
			mRequestDto.setAppVer(DeviceUtil.getAppInfo(this).versionName);
			// The task reads this field, so it must be fully built, including the sign computed
			// from its filled fields, before execute is called.
			mRequestDto.setConsumerId("");
			mRequestDto.setDataInfo(GsonParser.create().toJson(header));
			mRequestDto.setDataType("json");
			mRequestDto.setMethod("ticketModelSaleInfoPort");
			mRequestDto.setSign(PortSignUtil.makerSign(mRequestDto));
			mRequestDto.setSignType("md5");

			mGetTicketSaleTask = new GetTicketSaleTask();
			mGetTicketSaleTask.setListener(mGetTicketSaleListener);
			TaskParams taskParams = new TaskParams();
			
			mGetTicketSaleTask.execute(taskParams);
		}

	}

	private TaskListener mGetTicketSaleListener = new TaskAdapter() {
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
			// bindTicket runs before getSaleInfoSuccess so the picker limits exist before the
			// date, price and total are shown.
			if (result == TaskResult.OK) {
				bindTicket();
				// 获取门票价格成功、显示门票价格
				getSaleInfoSuccess();
			} else {
				// 获取门票价格失败
				getSaleInfoFailed();

			}
			// The progress dialog opened in onPreExecute is closed on both outcomes.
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

	private class GetTicketSaleTask extends GenericTask {
		String msg;

		private String getResultString() {
			return msg;
		}

		@Override
		protected TaskResult _doInBackground(TaskParams... params) {
			HttpResponseDto response = HttpConnectApi
					.getDataResponseFromNet(TouristTicketAddOrderActivity.this, mRequestDto);
			// No response (the request failed) is a failure with a fixed message; otherwise the
			// server message is shown to the user when this task fails.
			if (response == null) {
				msg = "网络错误或服务器返回数据失败";
				return TaskResult.FAILED;
			}
			msg = response.getMsg();
			if (!StringUtils.isBlank(response.getDataInfo())) {
				// The result counts as OK only when dataInfo parses into a non-empty sale list; an
				// empty or missing list falls through to FAILED with the server message.
				Type responseType = new TypeToken<SaleInfoList>() {
				}.getType();
				SaleInfoList saleInfoList = GsonParser.create().fromJson(
						response.getDataInfo(), responseType);
				if (saleInfoList != null) {
					mLstTicketSaleList = saleInfoList.getSaleInfoList();
					if (mLstTicketSaleList != null && !mLstTicketSaleList.isEmpty()) {
						mSaleInfoMapDto = new SaleInfoMapDto();
						Map<String, String> mMapPrice = new HashMap<String, String>();
						// Each storeKey is cut down from date-and-time to a day key; two entries
						// on the same day leave the later one's price in the map.
						for (SaleInfo saleInfo : mLstTicketSaleList) {
							mMapPrice.put(
									CalendarUtil.getDateString(CalendarUtil
											.getDate(saleInfo.getStoreKey(),
													CalendarUtil.STR_FOMATER_DATA_TIME),
											CalendarUtil.STR_FOMATER_DATA),
									saleInfo.getPrice());
						}
						mSaleInfoMapDto.setmMapSaleInfo(mMapPrice);

						return TaskResult.OK;
					}
				}

			}
			return TaskResult.FAILED;
		}

	}

	/**
	 * 获取门票价格失败
	 */
	private void getSaleInfoFailed() {
		// Shows the task's message and closes the page, since no order can be placed without sale
		// data.
		str(mGetTicketSaleTask.getResultString());
		finish();
	}

	/**
	 * 获取门票价格成功
	 */
	private void getSaleInfoSuccess() {
		initPickDate();
	}

	// 提交订单
	private void AddOrder() {

		// Login is checked first; a user who is not logged in is redirected and sees a prompt, and
		// no field is validated.
		if (!checkLogin()) {
			str("请先登录");
		}else{	

		boolean legal = true;
		String receiverNameValue = mIcvName.getETText();

		String receiverPhoneValue = mIcvPhone.getETText();

		String receiverIdCardValue = mIcvIdcard.getETText();

		int count = mCustomNumerPick.getCount();
		// All three checks run before any result is used, so every invalid field shakes at the
		// same time.
		if (StringUtils.isBlank(receiverNameValue)) {
			doEmptyShake(mIcvName);
			legal = false;
		}

		if (StringUtils.isBlank(receiverPhoneValue)
				|| !CheckCard.validateMobile(receiverPhoneValue)) {
			doEmptyShake(mIcvPhone);
			legal = false;
		}

		if (StringUtils.isBlank(receiverIdCardValue)
				|| !CheckCard.validateIDCard(receiverIdCardValue)) {
			doEmptyShake(mIcvIdcard);
			legal = false;
		}

		if (legal) {
			
			// Each value is committed on its own editor; initView reads them back to prefill the
			// form.
			getPreferencesEditor().putString("name", receiverNameValue).commit();
			getPreferencesEditor().putString("phone", receiverPhoneValue).commit();
			getPreferencesEditor().putString("card", receiverIdCardValue).commit();
			Intent intent = new Intent(this, ScenicConfirmationOrderActivity.class);
			ScenicOrder scenicOrder = new ScenicOrder();
			scenicOrder.setReceiverIdCardValue(receiverIdCardValue);
			scenicOrder.setReceiverNameValue(receiverNameValue);
			scenicOrder.setReceiverPhoneValue(receiverPhoneValue);

			// The chosen day is sent in the date-and-time format, and the count is sent as a
			// string.
			scenicOrder.setDataString(CalendarUtil.getCalDateString(mCalPickDate, CalendarUtil.STR_FOMATER_DATA_TIME));
			scenicOrder.setmTicketModel(mTicketModel);
			scenicOrder.setNumber(""+count);
			// The total is taken from the label text that setTotalPriceText wrote, not from
			// mSumPrice.
			scenicOrder.setTotalPrice(mTvOrderTotalPrice.getText().toString().replace("(?i)[^a-zA-Z0-9\u4E00-\u9FA5]", ""));
			intent.putExtra("orderData", scenicOrder);
			startActivity(intent);
		}
		}
	}

	public class AddOrderTask extends GenericTask {
private HttpResponseDto mHttpResponseDto = null;
		
		public HttpResponseDto getmHttpResponseDto() {
			return mHttpResponseDto;
		}

		public void setmHttpResponseDto(HttpResponseDto mHttpResponseDto) {
			this.mHttpResponseDto = mHttpResponseDto;
		}

		private String msg;
		public String getString() {
			return msg;
		}

		@Override
		protected TaskResult _doInBackground(TaskParams... params) {
			// Sends mAddOrderRequestDto; only a response code of "SUCCESS" parses dataInfo into
			// mResOrder and returns OK.
			mHttpResponseDto = HttpConnectApi.getDataResponseFromNet(
					TouristTicketAddOrderActivity.this, mAddOrderRequestDto);
			if (mHttpResponseDto != null) {
				if (mHttpResponseDto.getCode().equals("SUCCESS")) {
					Type responseType = new TypeToken<Order>() {
					}.getType();
					mResOrder = GsonParser.create().fromJson(
							mHttpResponseDto.getDataInfo(), responseType);
					return TaskResult.OK;
				}
			} else {
				// This message is set only when there is no response; a response with another code
				// fails with msg left unset.
				msg = "异常";
				return TaskResult.FAILED;
			}
			return TaskResult.FAILED;

		}
	}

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
				addOrderSucc();
			} else {
				// A failure shows the server message only when a response was stored; with no
				// response nothing is shown.
				if(mAddOrderTask != null && mAddOrderTask.getmHttpResponseDto() != null){
					addOrderFailed(mAddOrderTask.getmHttpResponseDto().getMsg());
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

	@Override
	public synchronized void doEmptyShake(View v){
	// Plays the empty_shake animation on the given field to mark it as invalid.
	Animation shakeAn = AnimationUtils.loadAnimation(getApplicationContext(),
			R.anim.empty_shake);
	v.startAnimation(shakeAn);
}

	private void addOrderSucc() {
			
		if (mResOrder != null) {
			
						// The order and a fixed page title go to AlipayActivity, and this page
						// finishes so that going back skips it.
						Intent intent = new Intent(
								TouristTicketAddOrderActivity.this,
								AlipayActivity.class);
						intent.putExtra("ORDERVALUE_KEY", mResOrder);
						intent.putExtra("nameString", "景区订单详情");
						startActivity(intent);
						TouristTicketAddOrderActivity.this.finish();
		} else {
			// With no parsed order, the stored response's message is shown and the page stays
			// open.
			str(mAddOrderTask.getmHttpResponseDto().getMsg());
		}
	}

	private void addOrderFailed(String msg) {
		str(msg);
	}
	
	@Override
	public SharedPreferences.Editor getPreferencesEditor() {
		// Reopens the same "consumerTourist" file that initView uses, so it also replaces the
		// share field; each call returns a new editor that must be committed.
		share = getSharedPreferences("consumerTourist", Context.MODE_APPEND);
		SharedPreferences.Editor editor = share.edit();
		return editor;
	}
}
