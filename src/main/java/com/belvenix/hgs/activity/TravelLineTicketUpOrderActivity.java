/*
 * Collects traveller details for a tour-line booking and passes them to a confirmation screen.
 * initAgent reads the ticket counts, prices, line code, start date and buyer Order from the
 * launching Intent, and initData builds one form widget per ticket from those counts. On submit,
 * the entries are validated and packed, with per-group price lines, into a ScenicOrder for
 * TravelLineComfirmationOrderActivity. AddOrder sends a signed "routeOrderPort" request through
 * AddOrderTask, and its listener opens AlipayActivity when the server returns an order.
 */
package com.belvenix.hgs.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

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
import com.belvenix.hgs.vo.ParseTravelOrder;
import com.belvenix.hgs.vo.RouteInput;
import com.belvenix.hgs.vo.RouteOrderInfo;
import com.belvenix.hgs.vo.TouristInfo;
import com.belvenix.hgs.vo.TravelLineOrderRequest;
import com.belvenix.hgs.widget.WidgetChenRenShowView;
import com.belvenix.hgs.widget.WidgetErTongShowView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 所填玩家信息
 */
public class TravelLineTicketUpOrderActivity extends BaseActivity {

	String nameString;
	String phoneString;
	String cardString;
	/**
	 * The "consumer" preferences store; the copy-info listeners read its "name", "card" and
	 * "phone" keys to fill a form.
	 */
	SharedPreferences sharedPreferences;
	private WidgetChenRenShowView mWidgetChenRenShowView;
	private WidgetErTongShowView mWidgetErTongShowView;
	/**
	 * Created only when chengrensum > 0, so it stays null otherwise; the submit handler reads it
	 * only under that same condition.
	 */
	List<WidgetChenRenShowView> mLstWidgetChenRenShowView;
	List<WidgetErTongShowView> mLstWidgetErTongShowView = new ArrayList<WidgetErTongShowView>();

	/**
	 * Ticket counts from the Intent, defaulting to 0 when an extra is missing, which means no
	 * widgets for that group.
	 */
	int chengrensum = 0;
	int ertongsum = 0;
	int i = 0;
	private LinearLayout linearLayout;
	private Button tijiaoButton;
	private HttpRequestDto mAddOrderRequestDto;
	ParseTravelOrder mParseTravelOrder;
	AddOrderTask mAddOrderTask;
	private String startDate;
	private Order goupiaorenorder;
	private String chengrenprice;
	private String ertongprice;
	private String lineCode;
	TravelLineOrderRequest mTravelLineOrderRequest;
	/**
	 * Rebuilt from scratch on every getRouteOrderInfoList call.
	 */
	List<RouteOrderInfo> routeOrderInfoList;
	List<TouristInfo> touristInfolist;


	@Override
	protected boolean initView() {
		setContentView(R.layout.traveltineicketuporderactivity);
		// Must run here so that the counts initData loops over are already set.
		initAgent(getIntent());
		sharedPreferences = getSharedPreferences("consumer",
				Context.MODE_APPEND);
		return true;
	}

	@Override
	protected boolean initData() {
		linearLayout = (LinearLayout) findViewById(R.id.linear);
		int i;
		// 显示多张成人票
		if (chengrensum > 0) {
			mLstWidgetChenRenShowView = new ArrayList<WidgetChenRenShowView>();
			// Widgets are numbered from 1, in the same order as they are stored and displayed.
			for (i = 0; i < chengrensum; i++) {
				mWidgetChenRenShowView = new WidgetChenRenShowView(this);
				mWidgetChenRenShowView.setTouristNumber(i + 1);
				// The button id equals the widget's list index, because the copy listeners use
				// v.getId() to find the widget to fill. Ids restart at 0 in each group, which
				// works because each group has its own listener.
				mWidgetChenRenShowView.copy_info.setId(i);
				mWidgetChenRenShowView.setOnClickCopyInfoListener(adultCopyInfoListener);
				mLstWidgetChenRenShowView.add(mWidgetChenRenShowView);
				linearLayout.addView(mWidgetChenRenShowView);
			}
		}

		// 显示多张儿童票
		if (ertongsum > 0) {
			mLstWidgetErTongShowView = new ArrayList<WidgetErTongShowView>();
			for (i = 0; i < ertongsum; i++) {
				mWidgetErTongShowView = new WidgetErTongShowView(this);
				// Numbering continues after the first group: with chengrensum 2 and ertongsum 1,
				// the widgets show 1, 2 and then 3.
				mWidgetErTongShowView.setTouristNumber(i + 1 + chengrensum);
				mWidgetErTongShowView.copy_info.setId(i);
				mWidgetErTongShowView.setOnClickCopyInfoListener(childCopyInfoListener);
				mLstWidgetErTongShowView.add(mWidgetErTongShowView);
				linearLayout.addView(mWidgetErTongShowView);
			}
		}

		tijiaoButton = (Button) findViewById(R.id.btnorder);
		tijiaoButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A fresh list on each click, so an attempt that fails validation leaves no
				// partial entries behind for the next one.
				touristInfolist = new ArrayList<TouristInfo>();
				if(chengrensum>0)
				{
					// Fields are checked in a fixed order: name, phone presence, phone format, id
					// presence, id format. The first failure passes its message to str and returns
					// without navigating.
					for (int i = 0; i < mLstWidgetChenRenShowView.size(); i++) {
						mWidgetChenRenShowView = mLstWidgetChenRenShowView.get(i);
						if (StringUtils.isBlank(mWidgetChenRenShowView
								.getUserNameETText())) {
							str("游客姓名不能为空！");
							return;
						}
						if (StringUtils.isBlank(mWidgetChenRenShowView
								.getPhoneETText())) {
							str("游客电话不能为空！");
							return;
						}
						if (!CheckCard
								.validateMobile(mWidgetChenRenShowView
										.getPhoneETText())) {
							str("电话号码格式不对！");
							return;
						}
						if (StringUtils.isBlank(mWidgetChenRenShowView
								.getZhengjianHaomaETText())) {
							str("身份证号码不能为空！");
							return;
						}
						if (!CheckCard
								.validateIDCard(mWidgetChenRenShowView
										.getZhengjianHaomaETText())) {
							str("身份证号码不对！");
							return;
						}
						
						TouristInfo touristInfo = new TouristInfo();
						touristInfo.setIdCard(mWidgetChenRenShowView.getZhengjianHaomaETText());
						touristInfo.setName(mWidgetChenRenShowView.getUserNameETText());
						touristInfo.setPhone(mWidgetChenRenShowView.getPhoneETText());
						// Type 1 marks the first group; the second group uses type 2 and records
						// only a name.
						touristInfo.setIdCardType(1);
						touristInfolist.add(touristInfo);
					}
				}

				// Only a non-blank name is required here; no phone or id number is collected.
				if (ertongsum > 0) {
					for (int i = 0; i < mLstWidgetErTongShowView.size(); i++) {
						mWidgetErTongShowView = mLstWidgetErTongShowView.get(i);
						if (StringUtils.isBlank(mWidgetErTongShowView
								.getUserNameETText())) {
							str("游客姓名不能为空！");
							return;
						}

						TouristInfo touristInfo = new TouristInfo();
						touristInfo.setName(mWidgetErTongShowView.getUserNameETText());
						touristInfo.setIdCardType(2);
						touristInfolist.add(touristInfo);
					}
				}
				Intent intent = new Intent(TravelLineTicketUpOrderActivity.this,
						TravelLineComfirmationOrderActivity.class);
				ScenicOrder scenicOrder = new ScenicOrder();
				scenicOrder.setDataString(startDate);
				scenicOrder.setLineCode(lineCode);
				scenicOrder.setmOrder(goupiaorenorder);
				// Builds the price lines from the current counts and prices.
				scenicOrder.setRouteOrderInfoList(getRouteOrderInfoList());
				scenicOrder.setTouristInfolist(touristInfolist);
				scenicOrder.setChengrenprice(chengrenprice);
				scenicOrder.setChengrensum(chengrensum);
				scenicOrder.setErtongprice(ertongprice);
				scenicOrder.setErtongsum(ertongsum);
				intent.putExtra("orderData", scenicOrder);
				startActivity(intent);
			}
		});
		return false;
	}

	private void initAgent(Intent intent) {
		chengrensum = intent.getIntExtra("chengren", 0);
		ertongsum = intent.getIntExtra("ertong", 0);
		goupiaorenorder = (Order) intent.getSerializableExtra("goupiaorenInfo");
		startDate = intent.getStringExtra("startDate");
		chengrenprice = intent.getStringExtra("chengernprice");
		ertongprice = intent.getStringExtra("ertongprice");
		lineCode = intent.getStringExtra("lineCode");
	}

	/**
	 * Fills name, id number and phone of the tapped widget; a missing preference key gives an
	 * empty string.
	 */
	public View.OnClickListener adultCopyInfoListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			mLstWidgetChenRenShowView.get(v.getId()).setUserNameETText(
					sharedPreferences.getString("name", ""));
			mLstWidgetChenRenShowView.get(v.getId())
					.setZhengjianHaomaETText(
							sharedPreferences.getString("card", ""));
			mLstWidgetChenRenShowView.get(v.getId()).setPhoneETText(
					sharedPreferences.getString("phone", ""));
		}
	};
	
	/**
	 * Skips entirely while a previous AddOrderTask is RUNNING, so repeated taps cannot send
	 * duplicate orders.
	 */
	private void AddOrder(List<TouristInfo> touristInfolist, List<RouteOrderInfo> routeOrderInfoList) {
		if (mAddOrderTask == null
				|| mAddOrderTask.getStatus() != AsyncTask.Status.RUNNING) {
			mAddOrderRequestDto = new HttpRequestDto();
			Header header = new Header();

			// The location is always sent as 0.0, 0.0.
			header.setLatitude(0.0);
			header.setLongitude(0.0);

			RouteInput routeInput = new RouteInput();
			routeInput.setLineCode(lineCode);
			Order order = new Order();
			// Linkman, mobile and id card come from the buyer Order passed in the Intent; the
			// account id comes from the stored user info.
			order.setIdCard(goupiaorenorder.getIdCard());
			order.setLinkman(goupiaorenorder.getLinkman());
			order.setMobile(goupiaorenorder.getMobile());
			order.setAccountId(UserPerformanceUtil.getUserInfo(this).getUserId());
			routeInput.setOrder(order);
			routeInput.setStartDate(startDate);
			routeInput.setTouristInfolist(touristInfolist);
			routeInput.setRouteOrderInfoList(routeOrderInfoList);
			
			header.setRouteInput(routeInput);
			mAddOrderRequestDto.setAppId(getResources().getString(R.string.app_id));
			mAddOrderRequestDto
					.setAppVer(DeviceUtil.getAppInfo(this).versionName);
			mAddOrderRequestDto.setConsumerId("");
			// The request body is the Header serialised to JSON, with the RouteInput nested inside
			// it.
			mAddOrderRequestDto.setDataInfo(GsonParser.create()
					.toJson(header));
			mAddOrderRequestDto.setDataType("json");
			mAddOrderRequestDto.setMethod("routeOrderPort");
			// The signature is computed after every field except signType has been set, so any
			// field changed after this line would not be covered by it.
			mAddOrderRequestDto
					.setSign(PortSignUtil.makerSign(mAddOrderRequestDto));
			mAddOrderRequestDto.setSignType("md5");
			// A new task is created for each send, since an AsyncTask can be executed only once.
			mAddOrderTask = new AddOrderTask();
			mAddOrderTask.setListener(mAddOrderTaskListener);
			TaskParams tp = new TaskParams();
			mAddOrderTask.execute(tp);
		}
	}

	/**
	 * Runs the order request off the UI thread and parses the reply into the activity's
	 * mParseTravelOrder field.
	 */
	public class AddOrderTask extends GenericTask {

		private HttpResponseDto mHttpResponseDto = null;

		public HttpResponseDto getmHttpResponseDto() {
			return mHttpResponseDto;
		}

		/**
		 * Returns the outer activity's field, which _doInBackground fills.
		 */
		public ParseTravelOrder getmParseTravelOrder() {
			return mParseTravelOrder;
		}

		public void setmHttpResponseDto(HttpResponseDto mHttpResponseDto) {
			this.mHttpResponseDto = mHttpResponseDto;
		}

		@Override
		protected TaskResult _doInBackground(TaskParams... params) {
			TaskResult result;
			mHttpResponseDto = HttpConnectApi.getDataResponseFromNet(
					TravelLineTicketUpOrderActivity.this, mAddOrderRequestDto);
			if (StringUtils.isBlank(mHttpResponseDto.getMsg())
					&& mHttpResponseDto.getCode().equals("SUCCESS")) {
				result = TaskResult.OK;
				Type responseType = new TypeToken<ParseTravelOrder>() {
				}.getType();
				mParseTravelOrder = GsonParser.create().fromJson(
						mHttpResponseDto.getDataInfo(), responseType);
			} else {
				result = TaskResult.FAILED;
			}
			return result;
		}

	}

	/**
	 * Shows the progress dialog before the request and dismisses it after every outcome.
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

			// On success with a blank message, navigation continues in addOrderSucc; otherwise the
			// server's message is passed to str.
			if (result == TaskResult.OK) {
				if (StringUtils.isBlank(mAddOrderTask.getmHttpResponseDto()
						.getMsg())) {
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

	/**
	 * 请求成功 ，跳转到支付宝宝箱页面
	 */
	private void addOrderSucc() {
		// Navigates only when the parsed reply contains an order; otherwise the screen stays open
		// with no message.
		if (mAddOrderTask.getmParseTravelOrder().getOrder() != null) {
			Intent i = new Intent(this, AlipayActivity.class);
			i.putExtra("ORDERVALUE_KEY", mAddOrderTask.getmParseTravelOrder()
					.getOrder());
			i.putExtra("nameString", "跟团游订单详情");
			startActivity(i);
			// Finishing here removes this form from the back stack once payment starts.
			finish();
		}
	}

	/**
	 * The second group's forms have only a name field, so only the name is copied.
	 */
	public View.OnClickListener childCopyInfoListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			mLstWidgetErTongShowView.get(v.getId()).setUserNameETText(
					sharedPreferences.getString("name", ""));
		}
	};

	/**
	 * Adds one line per group with a non-zero count. For example, counts 2 and 1 give two lines:
	 * amount 2 with userType 1 and the first price, then amount 1 with userType 2 and the second
	 * price. If both counts are 0, the list is empty.
	 */
	private List<RouteOrderInfo> getRouteOrderInfoList(){
		routeOrderInfoList=new ArrayList<RouteOrderInfo>();
		if(chengrensum>0)
		{
			RouteOrderInfo routeOrderInfo=new RouteOrderInfo();
			routeOrderInfo.setAmount(chengrensum);
			routeOrderInfo.setPrice(chengrenprice);
			routeOrderInfo.setUserType(1);
			routeOrderInfoList.add(routeOrderInfo);
		}
		if(ertongsum>0)
		{
			RouteOrderInfo routeOrderInfo=new RouteOrderInfo();
			routeOrderInfo.setAmount(ertongsum);
			routeOrderInfo.setPrice(ertongprice);
			routeOrderInfo.setUserType(2);
			routeOrderInfoList.add(routeOrderInfo);
		}
		return routeOrderInfoList;
	}
}
