/*
 * Shows a summary of a hotel room booking passed in through the launching Intent and, when the
 * order button is tapped, submits it to the server as a signed JSON request on a background task.
 * initAgent reads the ScenicOrder during initView, and initData then fills the labels from it, so
 * initData relies on initView having run first. AddOrder builds the request into a field that
 * AddHotelOrderTask reads off the UI thread. The task stores the parsed reply Order in mResOrder,
 * and the listener opens AlipayActivity with it on success or shows the server message on failure.
 */
package com.belvenix.hgs.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;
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
import com.belvenix.hgs.util.DeviceUtil;
import com.belvenix.hgs.util.GsonParser;
import com.belvenix.hgs.util.PortSignUtil;
import com.belvenix.hgs.util.UserPerformanceUtil;
import com.belvenix.hgs.vo.Header;
import com.belvenix.hgs.vo.HotelDetailXML;
import com.belvenix.hgs.vo.HttpRequestDto;
import com.belvenix.hgs.vo.HttpResponseDto;
import com.belvenix.hgs.vo.Order;

import java.lang.reflect.Type;

public class HotelComfirmationOrderActivity extends BaseActivity {

	private TextView mTvName; // //订单门票名称
	private TextView mTvPrice; // 门票价格
	private Button mBtnBuy; // 购买开关
	private HttpRequestDto mRequestDto; // 获取门票网络数据的数据提交包
	/**
	 * Set only from the "orderData" extra; every displayed value and most request fields are read
	 * from it.
	 */
	ScenicOrder scenicOrder;
	private TextView cnpticketcount;
	private TextView rireceiveridcard;
	private TextView rireceivername;
	private TextView rireceiverphone;
	private TextView lidian, tvticketdatevalue;
	private TextView mTvOrderTotalPrice;
	/**
	 * Filled by the background task from the reply's dataInfo; stays null until a successful call
	 * parses it.
	 */
	private Order mResOrder;

	/**
	 * 添加订单
	 */
	AddHotelOrderTask mAddHotelOrderTask;
	/**
	 * Rebuilt on each accepted tap and read by the task in _doInBackground rather than passed
	 * through TaskParams.
	 */
	private HttpRequestDto mAddOrderRequestDto;

	@Override
	protected boolean initView() {
		setContentView(R.layout.activity_hotel_comfirmation_order);
		initAgent(getIntent());
		mBtnBuy = (Button) findViewById(R.id.btnorder);
		mTvName = (TextView) findViewById(R.id.tvticketname);
		mTvPrice = (TextView) findViewById(R.id.tvticketprice);
		tvticketdatevalue = (TextView) findViewById(R.id.tvticketdatevalue);
		lidian = (TextView) findViewById(R.id.lidian);
		cnpticketcount = (TextView) findViewById(R.id.cnpticketcount);
		mTvOrderTotalPrice = (TextView) findViewById(R.id.tvtickettotalprice);
		rireceivername = (TextView) findViewById(R.id.rireceivername);
		rireceiverphone = (TextView) findViewById(R.id.rireceiverphone);
		rireceiveridcard = (TextView) findViewById(R.id.rireceiveridcard);

		return true;
	}

	@Override
	protected boolean initData() {
		mTvName.setText(scenicOrder.getmHotelDetailData().getRoomName());
		mTvPrice.setText("￥" + scenicOrder.getmHotelDetailData().getPrice());
		lidian.setText(scenicOrder.getEndDate());
		tvticketdatevalue.setText(scenicOrder.getStarDate());
		// Concatenating with "" turns the count into text whatever its declared type.
		cnpticketcount.setText("" + scenicOrder.getNumber());
		rireceivername.setText(scenicOrder.getReceiverNameValue());
		rireceiverphone.setText(scenicOrder.getReceiverPhoneValue());
		rireceiveridcard.setText(scenicOrder.getReceiverIdCardValue());
		mTvOrderTotalPrice.setText(scenicOrder.getTotalPrice());
		mBtnBuy.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				AddOrder();
			}
		});

		mBtnBuy.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				AddOrder();
			}
		});
		return true;
	}

	/**
	 * 接收消息
	 * 
	 * @param intent
	 */
	private void initAgent(Intent intent) {
		scenicOrder = (ScenicOrder) intent.getSerializableExtra("orderData");

	}

	/**
	 * 添加订单
	 */
	private void AddOrder() {
		// A new request is built only when no earlier task exists or the last one is no longer
		// running, so repeated taps during a submission are ignored.
		if (mAddHotelOrderTask == null || mAddHotelOrderTask.getStatus() != AsyncTask.Status.RUNNING) { // 添加订单任务没有处于运行状态
			mAddOrderRequestDto = new HttpRequestDto();
			Header header = new Header();
			Order order = new Order();

			order.setIdCard(scenicOrder.getReceiverIdCardValue());
			order.setLinkman(scenicOrder.getReceiverNameValue());
			order.setMobile(scenicOrder.getReceiverPhoneValue());
			order.setAccountId(UserPerformanceUtil.getUserInfo(this).getUserId());
			HotelDetailXML hotelDetail = new HotelDetailXML();
			// The count must be a decimal integer string; otherwise parseInt throws
			// NumberFormatException before any request is sent.
			hotelDetail.setAmount(Integer.parseInt(scenicOrder.getNumber()));
			// The sum is taken from the displayed total by stripping CJK ideographs (U+4E00 to
			// U+9FA5) and colons; for example a total shown as a Chinese label, a colon and 300
			// leaves "300".
			hotelDetail.setSum(mTvOrderTotalPrice.getText().toString().replaceAll("[\u4e00-\u9fa5]+", "")
					.replace(":", ""));
			hotelDetail.setEnterDate(scenicOrder.getStarDate());
			hotelDetail.setLeaveDate(scenicOrder.getEndDate());
			hotelDetail.setHotelCode(scenicOrder.getDataString());
			hotelDetail.setRoomCode(scenicOrder.getmHotelDetailData().getRoomCode());
			order.setHotelDetail(hotelDetail);

			header.setOrder(order);

			mAddOrderRequestDto.setAppId(getResources().getString(R.string.app_id));
			mAddOrderRequestDto.setAppVer(DeviceUtil.getAppInfo(this).versionName);
			mAddOrderRequestDto.setConsumerId("");
			mAddOrderRequestDto.setDataInfo(GsonParser.create().toJson(header));
			mAddOrderRequestDto.setDataType("json");
			mAddOrderRequestDto.setMethod("hotelOrderPort");
			// The sign is computed once the payload fields above are set; signType is assigned
			// only after makerSign has run.
			mAddOrderRequestDto.setSign(PortSignUtil.makerSign(mAddOrderRequestDto));
			mAddOrderRequestDto.setSignType("md5");

			mAddHotelOrderTask = new AddHotelOrderTask();
			mAddHotelOrderTask.setListener(mAddHotelOrderTaskListener);
			TaskParams tp = new TaskParams();
			// The empty TaskParams only satisfies execute; the request itself travels through
			// mAddOrderRequestDto.
			mAddHotelOrderTask.execute(tp);
		}
	}

	/**
	 * 添加订单任务监听
	 */
	private TaskListener mAddHotelOrderTaskListener = new TaskAdapter() {
		@Override
		public String getName() {
			return super.getName();
		}

		@Override
		public void onPreExecute(GenericTask task) {
			// The dialog shown here before the request is closed by disDialog in onPostExecute
			// after either outcome.
			showDialog();
			super.onPreExecute(task);
		}

		@Override
		public void onPostExecute(GenericTask task, TaskResult result) {
			super.onPostExecute(task, result);
			if (result == TaskResult.OK) { // 更新网络数据成功
				addOrderSucc();
			} else {
				// On failure the server message is shown only when a response object came back;
				// with a null response nothing is shown.
				if (mAddHotelOrderTask != null && mAddHotelOrderTask.getmHttpResponseDto() != null) {
					str(mAddHotelOrderTask.getmHttpResponseDto().getMsg());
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
	 * 添加订单成功啦
	 */
	private void addOrderSucc() {
		// A successful code whose dataInfo parses to null leaves the user on this screen with no
		// message.
		if (mResOrder != null) {
			Intent i = new Intent(this, AlipayActivity.class);
			i.putExtra("ORDERVALUE_KEY", mResOrder);
			i.putExtra("nameString", "酒店订单详情");
			startActivity(i);
			finish();
		}
	}

	/**
	 * 添加订单任务
	 * 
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
			mHttpResponseDto = HttpConnectApi.getDataResponseFromNet(HotelComfirmationOrderActivity.this,
					mAddOrderRequestDto);
			// Only a "SUCCESS" code counts as OK; the reply's dataInfo is then parsed as a single
			// Order via a TypeToken.
			if (mHttpResponseDto != null && mHttpResponseDto.getCode().equals("SUCCESS")) {
				Type responseType = new TypeToken<Order>() {
				}.getType();
				// Written on the background thread; onPostExecute reads it afterwards through
				// addOrderSucc.
				mResOrder = GsonParser.create().fromJson(mHttpResponseDto.getDataInfo(), responseType);
				return TaskResult.OK;
			}
			return TaskResult.FAILED;
		}

	}
}
