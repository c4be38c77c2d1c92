/*
 * Shows a group tour order for confirmation and submits it to the server. initView inflates the
 * layout and reads the ScenicOrder passed as the "orderData" extra. initData copies its fields
 * into the views and wires the buy button, and AddOrder packs the same data into a signed
 * HttpRequestDto for the routeOrderPort method. AddOrderTask sends the request in the background
 * and parses a successful reply into the activity's mParseTravelOrder; the listener then either
 * opens payment through addOrderSucc or shows the server message.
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

import java.lang.reflect.Type;
import java.util.List;

public class TravelLineComfirmationOrderActivity extends BaseActivity {

	private Button mBtnBuy;
	private TextView mTvPickDate, mTvName, mTvOrderTotalPrice,
			chenrenjia, chenrensum, ertongjia,
			ertongsum,
			/* 收货人信息 */
			rireceivername, rireceiverphone, rireceiveridcard;
	private HttpRequestDto mAddOrderRequestDto;
	AddOrderTask mAddOrderTask;
	/**
	 * The progress dialog is shown before the request, and onPostExecute dismisses it on both the
	 * success and the failure path.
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

			// An order counts as placed only when the task returned OK and the server message is
			// blank. Otherwise the message of a received response is shown to the user.
			if (result == TaskResult.OK) {
				if (StringUtils.isBlank(mAddOrderTask.getmHttpResponseDto()
						.getMsg())) {
					addOrderSucc();
				} else {
					str(mAddOrderTask.getmHttpResponseDto().getMsg());
				}
			} else if (mAddOrderTask.getmHttpResponseDto() != null) {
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
	ScenicOrder scenicOrder;
	ParseTravelOrder mParseTravelOrder;

	@Override
	protected boolean initView() {
		setContentView(R.layout.activity_travel_line_comfirmation_order);
		// initData reads scenicOrder and the views found below, so both must be set up here first.
		initAgent(getIntent());
		mBtnBuy = (Button) findViewById(R.id.btnorder);
		mTvPickDate = (TextView) findViewById(R.id.tvticketdatevalue);
		mTvName = (TextView) findViewById(R.id.travelLineName);
		mTvOrderTotalPrice = (TextView) findViewById(R.id.travelLinetotalsum);

		chenrenjia = (TextView) findViewById(R.id.chenrenjia);
		chenrensum = (TextView) findViewById(R.id.chenrensum);

		ertongjia = (TextView) findViewById(R.id.ertongjia);
		ertongsum = (TextView) findViewById(R.id.ertongsum);

		/* 收货人信息 */
		rireceivername = (TextView) findViewById(R.id.rireceivername);
		rireceiverphone = (TextView) findViewById(R.id.rireceiverphone);
		rireceiveridcard = (TextView) findViewById(R.id.rireceiveridcard);
		return true;
	}

	@Override
	protected boolean initData() {
		mTvName.setText(scenicOrder.getmOrder().getBarcodeImage());
		chenrenjia.setText(scenicOrder.getChengrenprice());
		ertongjia.setText(scenicOrder.getErtongprice());

		// The + "" concatenation turns the counts into Strings; an int passed straight to setText
		// would be read as a resource id.
		chenrensum.setText(scenicOrder.getChengrensum() + "");
		ertongsum.setText(scenicOrder.getErtongsum() + "");

		mTvPickDate.setText(scenicOrder.getDataString());

		/* 收货人信息 */
		rireceivername.setText(scenicOrder.getmOrder().getLinkman());
		rireceiverphone.setText(scenicOrder.getmOrder().getMobile());
		rireceiveridcard.setText(scenicOrder.getmOrder().getIdCard());

		mTvOrderTotalPrice.setText(scenicOrder.getmOrder().getFinalSum());

		mBtnBuy.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 跟团游下单
				AddOrder(scenicOrder.getTouristInfolist(),
						scenicOrder.getRouteOrderInfoList());
			}
		});
		return true;
	}

	private void initAgent(Intent intent) {
		scenicOrder = (ScenicOrder) intent.getSerializableExtra("orderData");
	}

	private void AddOrder(List<TouristInfo> touristInfolist,
			List<RouteOrderInfo> routeOrderInfoList) {

		// A new request starts only when no task exists or the last one is not RUNNING, so taps
		// during a request are ignored. mAddOrderRequestDto is rebuilt each time and read by the
		// task.
		if (mAddOrderTask == null
				|| mAddOrderTask.getStatus() != AsyncTask.Status.RUNNING) {

			mAddOrderRequestDto = new HttpRequestDto();

			Header header = new Header();
			// Location is not collected here; both coordinates are sent as 0.0.
			header.setLatitude(0.0);
			header.setLongitude(0.0);

			RouteInput routeInput = new RouteInput();

			routeInput.setLineCode(scenicOrder.getLineCode());

			Order order = new Order();

			order.setIdCard(scenicOrder.getmOrder().getIdCard());
			order.setLinkman(scenicOrder.getmOrder().getLinkman());
			order.setMobile(scenicOrder.getmOrder().getMobile());

			// The account id comes from the stored user info, while contact name, mobile and ID
			// card come from the order passed in.
			order.setAccountId(UserPerformanceUtil.getUserInfo(this)
					.getUserId());

			routeInput.setOrder(order);

			routeInput.setStartDate(scenicOrder.getDataString());

			routeInput.setTouristInfolist(touristInfolist);

			routeInput.setRouteOrderInfoList(routeOrderInfoList);

			header.setRouteInput(routeInput);

			mAddOrderRequestDto.setAppId(getResources()
					.getString(R.string.app_id));
			mAddOrderRequestDto.setAppVer(DeviceUtil.getAppInfo(this).versionName);
			mAddOrderRequestDto.setConsumerId("");
			// The whole header, with the route input nested in it, is serialized to JSON and sent
			// as the dataInfo string.
			mAddOrderRequestDto.setDataInfo(GsonParser.create().toJson(header));
			mAddOrderRequestDto.setDataType("json");
			mAddOrderRequestDto.setMethod("routeOrderPort");
			// makerSign gets the DTO after appId, appVer, consumerId, dataInfo, dataType and
			// method are set but before signType, so moving a setter across this call changes what
			// the DTO holds when it is signed.
			mAddOrderRequestDto.setSign(PortSignUtil
					.makerSign(mAddOrderRequestDto));

			mAddOrderRequestDto.setSignType("md5");
			mAddOrderTask = new AddOrderTask();
			mAddOrderTask.setListener(mAddOrderTaskListener);
			TaskParams tp = new TaskParams();
			mAddOrderTask.execute(tp);
		}

	}

	public class AddOrderTask extends GenericTask {
		private HttpResponseDto mHttpResponseDto = null;

		public HttpResponseDto getmHttpResponseDto() {
			return mHttpResponseDto;
		}

		/**
		 * Returns the activity's mParseTravelOrder, which _doInBackground assigns only on success.
		 */
		public ParseTravelOrder getmParseTravelOrder() {
			return mParseTravelOrder;
		}

		public void setmHttpResponseDto(HttpResponseDto mHttpResponseDto) {
			this.mHttpResponseDto = mHttpResponseDto;
		}

		@Override
		protected TaskResult _doInBackground(TaskParams... params) {
			TaskResult _result = TaskResult.FAILED;
			mHttpResponseDto = HttpConnectApi.getDataResponseFromNet(
					TravelLineComfirmationOrderActivity.this,
					mAddOrderRequestDto);

			// No response, a non-blank message or any code other than SUCCESS is treated as
			// failure, and the response body is not parsed.
			if (mHttpResponseDto == null || !StringUtils.isBlank(mHttpResponseDto.getMsg())
					|| !mHttpResponseDto.getCode().equals("SUCCESS")) {
				return TaskResult.FAILED;
			} else {
				// dataInfo is itself a JSON string, parsed here into the shared mParseTravelOrder
				// field that addOrderSucc reads once the task has finished.
				Type type = new TypeToken<ParseTravelOrder>() {
				}.getType();
				mParseTravelOrder = GsonParser.create().fromJson(
						mHttpResponseDto.getDataInfo(), type);
			}

			_result = TaskResult.OK;

			return _result;
		}
	}

	/**
	 * When the parsed reply has no order, nothing happens and the user stays on this screen.
	 * Otherwise the order goes to the payment screen under ORDERVALUE_KEY with a fixed page title,
	 * and finish removes this confirmation from the back stack.
	 */
	private void addOrderSucc() {
		if (mAddOrderTask.getmParseTravelOrder().getOrder() != null) {
			Intent u = new Intent(TravelLineComfirmationOrderActivity.this,
					AlipayActivity.class);

			u.putExtra("ORDERVALUE_KEY", mAddOrderTask.getmParseTravelOrder()
					.getOrder());
			u.putExtra("nameString", "跟团游订单详情");
			startActivity(u);
			finish();
		}
	}
}
