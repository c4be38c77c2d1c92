/*
 * Shows a scenic-ticket order passed in the starting Intent as a ScenicOrder and, when the order
 * button is tapped, sends it to the server on a background task. It then opens the payment screen
 * with the Order the server returns. initData reads scenicOrder, which initView sets through
 * initAgent, so initView has to run first. The request DTO is built on the UI thread before the
 * task starts and read by the task in the background. mResOrder is written by the task and read in
 * the listener's onPostExecute after the task finishes.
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
import com.belvenix.hgs.util.CalendarUtil;
import com.belvenix.hgs.util.DeviceUtil;
import com.belvenix.hgs.util.GsonParser;
import com.belvenix.hgs.util.PortSignUtil;
import com.belvenix.hgs.util.UserPerformanceUtil;
import com.belvenix.hgs.vo.Header;
import com.belvenix.hgs.vo.HttpRequestDto;
import com.belvenix.hgs.vo.HttpResponseDto;
import com.belvenix.hgs.vo.Order;
import com.belvenix.hgs.vo.TicketDetail;

import java.lang.reflect.Type;
import java.util.Calendar;

public class ScenicConfirmationOrderActivity extends BaseActivity {
	ScenicOrder scenicOrder;
	private Button mBtnBuy;
	private TextView mTvName, mTvPrice, mTvOrderTotalPrice, mTvPickDate;
	//数量
	private TextView cnpticketcount;
	//预订人姓名
	private TextView rireceivername;
	//预订人手机号
	private TextView rireceiverphone;
	//预订人身份证号码
	private TextView rireceiveridcard;
	
	private HttpRequestDto mAddOrderRequestDto;
	private Order mResOrder;

	private AddOrderTask mAddOrderTask;
	/**
	 * Wraps each order request in a progress dialog and sends the result to addOrderSucc or
	 * addOrderFailed.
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
				addOrderSucc();
			} else {
				// If the network call returned no response at all, no message is shown and only
				// the dialog is dismissed.
				if (null != mAddOrderTask
						&& null != mAddOrderTask.getmHttpResponseDto()) {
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
	protected boolean initView() {
		setContentView(R.layout.activity_scenic_confirmtion_order);
		initAgent(getIntent());
		mBtnBuy = (Button) findViewById(R.id.btnorder);
		mTvName = (TextView) findViewById(R.id.tvticketname);
		mTvPrice = (TextView) findViewById(R.id.tvticketprice);
		mTvPickDate = (TextView) findViewById(R.id.tvticketdatevalue);
		cnpticketcount = (TextView) findViewById(R.id.cnpticketcount);
		mTvOrderTotalPrice = (TextView) findViewById(R.id.tvtickettotalprice);
      	
		
		rireceivername = (TextView) findViewById(R.id.rireceivername);
		rireceiverphone = (TextView) findViewById(R.id.rireceiverphone);
		rireceiveridcard = (TextView) findViewById(R.id.rireceiveridcard);
		return true;
	}

	@Override
	protected boolean initData() {
		mTvName.setText(scenicOrder.getmTicketModel().getName());
		mTvPrice.setText("￥" + scenicOrder.getmTicketModel().getPrice());
		mTvPickDate.setText(scenicOrder.getDataString());
		cnpticketcount.setText(""+scenicOrder.getNumber());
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

		return true;
	}

	/**
	 * The Intent must carry a ScenicOrder under "orderData", because initData and AddOrder
	 * dereference scenicOrder without a check.
	 */
	private void initAgent(Intent intent) {
		this.scenicOrder = (ScenicOrder) intent
				.getSerializableExtra("orderData");

	}

	/*
	 * 添加订单
	 */
	private void AddOrder() {
		// A new request starts only when no task exists or the last one is not RUNNING, so taps
		// while a request is in flight are ignored.
		if (null == mAddOrderTask || mAddOrderTask.getStatus() != AsyncTask.Status.RUNNING) {
			mAddOrderRequestDto = new HttpRequestDto();
			Header header = new Header();
			TicketDetail mTicketDetail = new TicketDetail();
			mTicketDetail.setAmount(scenicOrder.getNumber());
			mTicketDetail.setTicketCode(scenicOrder.getmTicketModel()
					.getTicketCode());
			mTicketDetail.setParkCode(scenicOrder.getmTicketModel()
					.getParkCode());
			// The travel date sent is the same string shown in mTvPickDate.
			mTicketDetail.setTravelDate(scenicOrder.getDataString());

			Order mOrder = new Order();
			mOrder.setIdCard(scenicOrder.getReceiverIdCardValue());
			mOrder.setLinkman(scenicOrder.getReceiverNameValue());
			mOrder.setMobile(scenicOrder.getReceiverPhoneValue());
			mOrder.setAccountId(UserPerformanceUtil.getUserInfo(this).getUserId());
			// The creation time is the device's current time, formatted with CalendarUtil's
			// date-time pattern.
			mOrder.setCreateTime(CalendarUtil.getCalDateString(Calendar
					.getInstance(), CalendarUtil.STR_FOMATER_DATA_TIME));
			mOrder.setTicketDetail(mTicketDetail);
			header.setOrder(mOrder);
			mAddOrderRequestDto.setAppId(getResources().getString(
					R.string.app_id));
			mAddOrderRequestDto.setAppVer(DeviceUtil.getAppInfo(this).versionName);
			mAddOrderRequestDto.setConsumerId("");
			// The whole order travels as a Gson JSON string inside dataInfo, wrapped in a Header.
			mAddOrderRequestDto.setDataInfo(GsonParser.create().toJson(header));
			mAddOrderRequestDto.setDataType("json");
			mAddOrderRequestDto.setMethod("ticketOrderPort");
			// The sign is computed once every field except signType is set, so any field changed
			// later would need makerSign to be called again.
			mAddOrderRequestDto.setSign(PortSignUtil
					.makerSign(mAddOrderRequestDto));
			mAddOrderRequestDto.setSignType("md5");
			// Each submit gets a fresh task, because an AsyncTask can be executed only once.
			mAddOrderTask = new AddOrderTask();
			mAddOrderTask.setListener(mAddOrderTaskListener);
			TaskParams tp = new TaskParams();
			mAddOrderTask.execute(tp);
		}
	}

	private void addOrderFailed(String msg) {
		str(msg);
	}
   
	/**
	 * A task can return OK while the Gson parse gives null; the server message is then shown
	 * instead of navigating.
	 */
	private void addOrderSucc() {
		if (null != mResOrder) {
			Intent i = new Intent(ScenicConfirmationOrderActivity.this, AlipayActivity.class);
			i.putExtra("ORDERVALUE_KEY", mResOrder);
			i.putExtra("nameString", "景区订单详情");
			startActivity(i);
			// The screen finishes after handing the Order to the payment screen, so Back does not
			// return to this confirmation.
			finish();
		} else {
			str(mAddOrderTask.getmHttpResponseDto().getMsg());
		}
	}

	public class AddOrderTask extends GenericTask {

		private HttpResponseDto mHttpResponseDto = null;
		private String msg;
		

		public HttpResponseDto getmHttpResponseDto() {
			return mHttpResponseDto;
		}

		public void setmHttpResponseDto(HttpResponseDto mHttpResponseDto) {
			this.mHttpResponseDto = mHttpResponseDto;
		}
		public String getString() {
			return msg;
		}

		@Override
		protected TaskResult _doInBackground(TaskParams... params) {

			// Runs off the UI thread and reads the outer mAddOrderRequestDto built by AddOrder
			// just before execute.
			mHttpResponseDto = HttpConnectApi.getDataResponseFromNet(
					ScenicConfirmationOrderActivity.this,
					mAddOrderRequestDto);
			if (null == mHttpResponseDto) {
				// msg is only exposed through getString; the listener reads the response DTO's
				// message instead.
				msg ="异常";
				return TaskResult.FAILED;
			}

			// Only the exact code "SUCCESS" counts as success, and any other code returns FAILED.
			// The parsed Order goes into the outer mResOrder for addOrderSucc.
			if (mHttpResponseDto.getCode().equals(
					"SUCCESS")) {
				Type responseType = new TypeToken<Order>() {
				}.getType();
				mResOrder = GsonParser.create().fromJson(
						mHttpResponseDto.getDataInfo(), responseType);
				return TaskResult.OK;
			}
			return TaskResult.FAILED;
		}
	}

}
