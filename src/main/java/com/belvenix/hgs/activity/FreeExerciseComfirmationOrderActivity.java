/*
 * Shows the details of a free-travel order passed in by the caller and submits it to the server
 * when the buy button is tapped. The order arrives as the serialized ScenicOrder extra
 * "orderData"; its fields fill the text views, and each hotel and ticket entry becomes its own row
 * view. Tapping buy builds a signed request and runs an AddOrderTask in the background. The task
 * stores the parsed reply in mResOrder, and the listener then either opens AlipayActivity with
 * that order or passes the server message to str.
 */
package com.belvenix.hgs.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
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
import com.belvenix.hgs.util.StringUtils;
import com.belvenix.hgs.util.UserPerformanceUtil;
import com.belvenix.hgs.vo.Header;
import com.belvenix.hgs.vo.HotelDetail;
import com.belvenix.hgs.vo.HttpRequestDto;
import com.belvenix.hgs.vo.HttpResponseDto;
import com.belvenix.hgs.vo.Order;
import com.belvenix.hgs.vo.TicketDetail;
import com.belvenix.hgs.vo.ZyxDetail;
import com.belvenix.hgs.widget.ZyxHotelInfoView;
import com.belvenix.hgs.widget.ZyxScenicInfoView;

import java.lang.reflect.Type;

/**
 * 自由行确认订单界面
 *
 */
public class FreeExerciseComfirmationOrderActivity extends BaseActivity {

	private HttpRequestDto httpRequestDto;
	private Button mBtnBuy;
	private TextView mTvName,tvticketdatevalue,cnpticketcount, mTvOrderTotalPrice ,rireceivername,rireceiverphone,rireceiveridcard;
	private TextView mTvPrice;
	private Order mResOrder;
	/**
	 * Set from the launching intent by initAgent; initData and AddOrder both read it, so it must
	 * be non-null before either runs.
	 */
	ScenicOrder scenicOrder;
	private LinearLayout zyxHotelLayout;
	private LinearLayout zyxScenicLayout;
	/**
	 * Reassigned on every loop pass in initData, so after the loop it holds only the last hotel
	 * row added.
	 */
	private ZyxHotelInfoView zyxHotelInfoView;
	private ZyxScenicInfoView zyxScenicInfoView;
	@Override
	protected boolean initView() {
		setContentView(R.layout.activity_free_exercise_comfirmation_order);
		// Loads scenicOrder here so initData can read it.
		initAgent(getIntent());
		mBtnBuy = (Button) findViewById(R.id.btnorder);
		mTvName = (TextView) findViewById(R.id.zyxname);
		cnpticketcount = (TextView) findViewById(R.id.cnpticketcount);
		tvticketdatevalue = (TextView) findViewById(R.id.tvticketdatevalue);
		mTvOrderTotalPrice = (TextView) findViewById(R.id.tvtickettotalprice);
		rireceivername = (TextView) findViewById(R.id.rireceivername);
		rireceiverphone = (TextView) findViewById(R.id.rireceiverphone);
		rireceiveridcard = (TextView) findViewById(R.id.rireceiveridcard);
		zyxHotelLayout = (LinearLayout) findViewById(R.id.zyx_hotel_info);
		zyxScenicLayout = (LinearLayout) findViewById(R.id.zyx_scenic_info);
		return true;
	}

	private void initAgent(Intent intent) {
		scenicOrder = (ScenicOrder) intent.getSerializableExtra("orderData");

	}

	@Override
	protected boolean initData() {

		mTvName.setText(scenicOrder.getZyxData().getZyxName());
		tvticketdatevalue.setText(scenicOrder.getDataString());
		cnpticketcount.setText(scenicOrder.getNumber());
		rireceivername.setText(scenicOrder.getReceiverNameValue());
		rireceiverphone.setText(scenicOrder.getReceiverPhoneValue());
		rireceiveridcard.setText(scenicOrder.getReceiverIdCardValue());
		mTvOrderTotalPrice.setText(scenicOrder.getTotalPrice());
		// Each hotel or ticket list is only rendered when it is non-null; an empty list adds no
		// rows.
		if (scenicOrder.getmZyxTuanGouInfo().getHotelDetailList()!=null){
			for (int i = 0;i < scenicOrder.getmZyxTuanGouInfo().getHotelDetailList().size();i++){
				zyxHotelInfoView = new ZyxHotelInfoView(this);
				zyxHotelInfoView.setZyxHotelName(scenicOrder.getmZyxTuanGouInfo().getHotelDetailList().get(i).getHotelName());
				zyxHotelInfoView.setZyxHotelPrice(scenicOrder.getmZyxTuanGouInfo().getHotelDetailList().get(i).getPrice());
				zyxHotelInfoView.setZyxHotelRoomName(scenicOrder.getmZyxTuanGouInfo().getHotelDetailList().get(i).getRoomName());
				zyxHotelLayout.addView(zyxHotelInfoView);
			}

		}
		if (scenicOrder.getmZyxTuanGouInfo().getTicketDetailList()!=null){
			for (int i = 0;i < scenicOrder.getmZyxTuanGouInfo().getTicketDetailList().size();i++){
				zyxScenicInfoView = new ZyxScenicInfoView(this);
				zyxScenicInfoView.setZyxScenicTypeName(scenicOrder.getmZyxTuanGouInfo().getTicketDetailList().get(i).getParkName());
				zyxScenicInfoView.setZyxScenicPrice(scenicOrder.getmZyxTuanGouInfo().getTicketDetailList().get(i).getPrice());
				zyxScenicLayout.addView(zyxScenicInfoView);

			}

		}

		mBtnBuy.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AddOrder();
			}
		});

		return true;
	}
	private void AddOrder() {
		// Blocks a second submission while a task is still running; a finished or never-started
		// task is replaced by a fresh one.
		if (mAddOrderTask == null || mAddOrderTask.getStatus() != AsyncTask.Status.RUNNING) {
			mAddOrderRequestDto = new HttpRequestDto();
			Header header = new Header();
			Order order = new Order();
			order.setIdCard(scenicOrder.getReceiverIdCardValue());//身份证
			order.setLinkman(scenicOrder.getReceiverNameValue());//联系人
			order.setMobile(scenicOrder.getReceiverPhoneValue());//手机
			order.setAccountId(UserPerformanceUtil.getUserInfo(this).getUserId());//id
			ZyxDetail zyxDetail = new ZyxDetail();
			zyxDetail.setZyxCode(scenicOrder.getZyxData().getZyxCode());//自由行ID
			// The count is held as a string, so a non-numeric value throws NumberFormatException
			// here and no request is sent.
			zyxDetail.setAmount(Integer.parseInt(scenicOrder.getNumber()));//产品数量
			zyxDetail.setTravelDate(scenicOrder.getDataString());//出游时间
			order.setZyxDetail(zyxDetail);

			// The Order is wrapped in a Header, and that Header is what gets serialized to JSON as
			// the request's dataInfo.
			header.setOrder(order);

			mAddOrderRequestDto.setAppId(getResources().getString(R.string.app_id));//appID
			mAddOrderRequestDto.setAppVer(DeviceUtil.getAppInfo(this).versionName);
			mAddOrderRequestDto.setConsumerId("");
			mAddOrderRequestDto.setDataInfo(GsonParser.create().toJson(header));
			mAddOrderRequestDto.setDataType("json");
			mAddOrderRequestDto.setMethod("zyxOrderPort");
			// makerSign receives the DTO before signType is set, so every field the signature
			// covers must already be set above this line.
			mAddOrderRequestDto.setSign(PortSignUtil.makerSign(mAddOrderRequestDto));
			mAddOrderRequestDto.setSignType("md5");

			mAddOrderTask = new AddOrderTask();
			mAddOrderTask.setListener(mAddOrderTaskListener);
			TaskParams tp = new TaskParams();
			// The empty TaskParams is just a placeholder; the task reads mAddOrderRequestDto
			// directly from the activity.
			mAddOrderTask.execute(tp);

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
			// A result counts as success only when the task returned OK and the server message is
			// blank. For example, OK with a message of "sold out" still goes to str instead of
			// payment.
			if (result == TaskResult.OK) {
				if (StringUtils.isBlank(mAddOrderTask.getmHttpResponseDto().getMsg())) {
					addOrderSucc();
				} else {
					// 购买订单失败，进行提示
					str(mAddOrderTask.getmHttpResponseDto().getMsg());
				}

			} else {
				// 购买订单失败，进行提示
				HttpResponseDto responseDto = mAddOrderTask.getmHttpResponseDto();
				// The response can be null when the network call returned nothing, and then no
				// message is shown.
				if (responseDto != null) {
					str(responseDto.getMsg());
				}
			}
			// Runs after every branch, so the dialog opened in onPreExecute is always dismissed.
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

	private void addOrderSucc() {
		// When the reply's dataInfo parsed to null, the activity stays open and nothing further
		// happens.
		if (mResOrder != null) {
			Intent i = new Intent(this, AlipayActivity.class);
			i.putExtra("ORDERVALUE_KEY", mResOrder);
			i.putExtra("nameString", "自由行订单详情");
			startActivity(i);
			// Closes this screen, so going back from payment skips the confirmation page.
			finish();
		}
	}
	AddOrderTask mAddOrderTask;
	private HttpRequestDto mAddOrderRequestDto;


	/**
	 * Performs the network call for AddOrder and keeps the raw response, so the listener can read
	 * its message after the task ends.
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
			TaskResult result;

			mHttpResponseDto = HttpConnectApi.getDataResponseFromNet(FreeExerciseComfirmationOrderActivity.this, mAddOrderRequestDto);
			// Only a response whose code is "SUCCESS" is parsed. Every other code, and a null
			// response, yields FAILED with mResOrder left unchanged.
			if (mHttpResponseDto != null && mHttpResponseDto.getCode().equals("SUCCESS")) {

				// Gson needs a Type token to deserialize dataInfo into an Order.
				Type responseType = new TypeToken<Order>() {
				}.getType();
				// Writes the activity field from the background task; addOrderSucc reads it after
				// the task finishes.
				mResOrder = GsonParser.create().fromJson(mHttpResponseDto.getDataInfo(), responseType);
				result = TaskResult.OK;
			} else {
				result = TaskResult.FAILED;

			}
			return result;
		}
	}


}
