/*
 * Shows one order passed in through the launching Intent and lets the user pay for it or ask for a
 * refund. The view is inflated and the order read first, and only then are the views filled in:
 * the pay status chooses which buttons show, and whichever detail object is present (ticket,
 * hotel, route or zyx) supplies the name, count, price, total and dates. Every "label: value" line
 * is built by one helper that greys the label. The refund button builds a signed request holding
 * only the order's outOrderNo and runs it on a ChargeBackOrderTask, whose listener shows a dialog,
 * reports the result and on success returns to MyOrderActivity.
 */
package com.belvenix.hgs.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.belvenix.hgs.BaseActivity;
import com.belvenix.hgs.R;
import com.belvenix.hgs.Task.ChargeBackOrderTask;
import com.belvenix.hgs.Task.GenericTask;
import com.belvenix.hgs.Task.TaskAdapter;
import com.belvenix.hgs.Task.TaskListener;
import com.belvenix.hgs.Task.TaskParams;
import com.belvenix.hgs.Task.TaskResult;
import com.belvenix.hgs.util.CalendarUtil;
import com.belvenix.hgs.util.DeviceUtil;
import com.belvenix.hgs.util.GsonParser;
import com.belvenix.hgs.util.PortSignUtil;
import com.belvenix.hgs.vo.Header;
import com.belvenix.hgs.vo.HttpRequestDto;
import com.belvenix.hgs.vo.Order;
import com.belvenix.hgs.vo.RouteOrderInfoXML;

public class MyOrdersListDetailActivity extends BaseActivity{

	private TextView lidiandate;
	private TextView ruzhudate;
	private TextView youwangdate;
	private Order order;
	private TextView orderNameView;
	private TextView shenfenzhenghao;
	private TextView lianxirenname;
	private TextView shoujihao;
	private TextView dingdanshuliang;
	private TextView zongjia;
	private TextView danjia;
	private TextView diandanbianhao;
	private TextView dingdanzhuangtai;
	private Button submitbutton;
	private Button cancelorderButton;
	/**
	 * Filled only by the route branch of initData; being fields, they keep their last value
	 * between calls rather than starting null each time.
	 */
	String chengrenSumString;
	String ertongSumString;
	/**
	 * Overwritten by every getTextViewBuilderColor call, so each value is only the one from the
	 * latest call.
	 */
	SpannableStringBuilder builder;
	int size;
	/**
	 * Kept so a second tap can see whether a refund request is still running.
	 */
	private ChargeBackOrderTask mChargeBackOrderTask;
	private HttpRequestDto mRequestDto;
	/**
	 * The layout is set before initArgs, so even when initArgs finishes the screen the content
	 * view already exists; the result reports whether the screen is still alive after reading the
	 * order.
	 */
	@Override
	protected boolean initView() {
		setContentView(R.layout.myorderslistdetailactivity);
		initArgs(getIntent());

		return !isFinishing();
	}
	private SpannableStringBuilder getTextViewBuilderColor(String label, String value){
		size= label.length();
		builder = new SpannableStringBuilder(label+value);
		ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#FFAAAAAA"));
		// The span runs from index 0 up to the label length, and the exclusive flags keep text
		// inserted at either edge out of the grey.
		builder.setSpan(span, 0, size, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		return builder;
	}
	@Override
	protected boolean initData() {
		submitbutton = (Button) findViewById(R.id.btnorder);
		cancelorderButton = (Button) findViewById(R.id.cancelorder);
		// Refund taps go to ChargeBackOrder, which ignores the tap while an earlier request is
		// still running.
		cancelorderButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				ChargeBackOrder();
				
			}
		});
		diandanbianhao = (TextView) findViewById(R.id.diandanbianhao);
		diandanbianhao.setText(order.getOrderNo());
		dingdanzhuangtai = (TextView) findViewById(R.id.dingdanzhuangtai);
		// Pay status must be a numeric string. The status "4" and "5" branches come before the
		// plain pay status 1 branch, so a paid order in refund or refunded state gets a disabled
		// button with that text; with pay status 1 and any other status, the button stays
		// clickable as "申请退款".
		if(Integer.parseInt(order.getPayStatus())==0){
			submitbutton.setVisibility(View.VISIBLE);
			dingdanzhuangtai.setText(getTextViewBuilderColor("支付　状态：", "待支付"));
		}else if (Integer.parseInt(order.getPayStatus())==1&&order.getStatus().equals("4")) {
			submitbutton.setVisibility(View.GONE);
			cancelorderButton.setVisibility(View.VISIBLE);
			cancelorderButton.setText("申请退款中...");
			cancelorderButton.setClickable(false);
			dingdanzhuangtai.setText(getTextViewBuilderColor("订单　状态：", "申请退款中"));
		}else if (Integer.parseInt(order.getPayStatus())==1&&order.getStatus().equals("5")) {
			submitbutton.setVisibility(View.GONE);
			cancelorderButton.setVisibility(View.VISIBLE);
			cancelorderButton.setText("退款成功，请注意查收");
			cancelorderButton.setClickable(false);
			dingdanzhuangtai.setText(getTextViewBuilderColor("订单　状态：", "退款成功，请注意查收"));
		}else if (Integer.parseInt(order.getPayStatus())==1) {
			submitbutton.setVisibility(View.GONE);
			cancelorderButton.setText("申请退款");
			cancelorderButton.setVisibility(View.VISIBLE);
			dingdanzhuangtai.setText(getTextViewBuilderColor("支付　状态：", "已支付"));
		}else if(Integer.parseInt(order.getPayStatus())==2){
			submitbutton.setVisibility(View.GONE);
			cancelorderButton.setVisibility(View.GONE);
			dingdanzhuangtai.setText(getTextViewBuilderColor("支付　状态：", "支付过期"));
		}else if(Integer.parseInt(order.getPayStatus())==3){
			submitbutton.setVisibility(View.GONE);
			cancelorderButton.setVisibility(View.GONE);
			dingdanzhuangtai.setText(getTextViewBuilderColor("支付　状态：", "不需要支付"));
		}
		// Set for every status, but only the status 0 branch makes the pay button visible.
		submitbutton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				addOrderSucc();
			}
		});
		orderNameView = (TextView) findViewById(R.id.orderName);
		// The first non-null detail wins, in the order ticket, hotel, route, zyx; the same order
		// decides the figures further down.
		if (order.getTicketDetail() != null) {
			orderNameView.setText(order.getTicketDetail().getTicketName());
		} else if (order.getHotelDetail() != null) {
			orderNameView.setText(order.getHotelDetail().getHotelName());
		} else if (order.getRouteDetail() != null) {
			// A route order takes its name from the first route entry, so the route list must not
			// be empty here.
			orderNameView.setText(order.getRouteDetail().get(0).getLineName());
		} else if(order.getZyxDetail()!=null){
			orderNameView.setText(order.getZyxDetail().getZyxname());
		}

		shenfenzhenghao = (TextView) findViewById(R.id.shenfenzhenghao);
		shenfenzhenghao.setText(getTextViewBuilderColor(getResources().getString(R.string.idcard2), order.getIdCard()));
		lianxirenname = (TextView) findViewById(R.id.lianxirenname);
		lianxirenname.setText(getTextViewBuilderColor(getResources().getString(R.string.lianxirenname), order.getLinkman()));
		shoujihao = (TextView) findViewById(R.id.shoujihao);
		shoujihao.setText(getTextViewBuilderColor(getResources().getString(R.string.phonenub), order.getMobile()));
		dingdanshuliang = (TextView) findViewById(R.id.dingdanshuliang);
		danjia = (TextView) findViewById(R.id.danjia);
		zongjia = (TextView) findViewById(R.id.zongjia);
		youwangdate = (TextView) findViewById(R.id.youwangdate);
		if (order.getTicketDetail() != null) {
			dingdanshuliang.setText(getTextViewBuilderColor(getResources().getString(R.string.num),  order.getTicketDetail().getAmount()+""));
			danjia.setText(getTextViewBuilderColor(getResources().getString(R.string.danjia1),  order.getTicketDetail().getPrice()+"元"));
			zongjia.setText(getTextViewBuilderColor(getResources().getString(R.string.zongjia), order.getTicketDetail().getSum()+"元"));
			// The travel date is parsed and re-formatted with the same pattern, and then only its
			// first ten characters are shown, so the formatted text must be at least ten
			// characters long.
			youwangdate.setText(getTextViewBuilderColor(getResources().getString(R.string.youwangdate),  CalendarUtil.getDateString(CalendarUtil.getDate(order.getTicketDetail().getTravelDate(), CalendarUtil.STR_FOMATER_DATA), CalendarUtil.STR_FOMATER_DATA).substring(0, 10)));
		} else if (order.getHotelDetail() != null) {
			// Hotel orders show check-in and check-out dates instead of a travel date.
			youwangdate.setVisibility(View.GONE);
			dingdanshuliang.setText(getTextViewBuilderColor(getResources().getString(R.string.num),  order.getHotelDetail().getAmount()+""));
			danjia.setText(getTextViewBuilderColor(getResources().getString(R.string.danjia1),  order.getHotelDetail().getPrice()+"元"));
			zongjia.setText(getTextViewBuilderColor(getResources().getString(R.string.zongjia), order.getHotelDetail().getSum()+"元"));
			ruzhudate = (TextView) findViewById(R.id.ruzhu);
			ruzhudate.setVisibility(View.VISIBLE);
			// Unlike the other branches, this re-formats with the date-time pattern and keeps its
			// first ten characters.
			ruzhudate.setText(getTextViewBuilderColor("入住日期：", CalendarUtil.getDateString(CalendarUtil.getDate(order.getHotelDetail().getEnterDate(), CalendarUtil.STR_FOMATER_DATA),CalendarUtil.STR_FOMATER_DATA_TIME).substring(0, 10)));
			lidiandate = (TextView) findViewById(R.id.lidian);
			lidiandate.setVisibility(View.VISIBLE);
			lidiandate.setText(getTextViewBuilderColor("离店日期：",  CalendarUtil.getDateString(CalendarUtil.getDate(order.getHotelDetail().getLeaveDate(), CalendarUtil.STR_FOMATER_DATA),CalendarUtil.STR_FOMATER_DATA_TIME).substring(0, 10)));
		} else if (order.getRouteDetail() != null) {
			double chengrenpay = 0,ertongpay=0,chengrenSum=0,ertongSum=0;
			// user type 1 is an adult, 2 a child
			for (int i = 0; i < order.getRouteDetail().size(); i++) {
				// If several entries share a user type, the last one overwrites the earlier ones.
				if(order.getRouteDetail().get(i).getUserType()==1){
					chengrenSumString = order.getRouteDetail().get(i).getAmount()+"位成人";
					chengrenpay = order.getRouteDetail().get(i).getPrice();
					chengrenSum = order.getRouteDetail().get(i).getSum();
				}else if(order.getRouteDetail().get(i).getUserType()==2){
					ertongSumString = order.getRouteDetail().get(i).getAmount()+"位儿童";
					ertongpay = order.getRouteDetail().get(i).getPrice();
					ertongSum = order.getRouteDetail().get(i).getSum();
				}
			}
			// A user type with no entry is left out of the text.
			dingdanshuliang.setText(getTextViewBuilderColor(getResources().getString(R.string.num), chengrenSumString == null ? ertongSumString : ertongSumString == null ? chengrenSumString : chengrenSumString+","+ertongSumString));
			// Both prices are always shown, and a type with no entry shows its default 0.0.
			danjia.setText(getTextViewBuilderColor(getResources().getString(R.string.danjia1), chengrenpay+"元/成人，"+ertongpay+"元/儿童"));
			// The total is chengrenSum + ertongSum through formatTwoDecimals, for example 2 adults at 150.0 plus
			// 1 child at 75.0 gives 300.0 + 75.0 = 375.0.
			zongjia.setText(getTextViewBuilderColor(getResources().getString(R.string.zongjia), this.formatTwoDecimals(chengrenSum+ertongSum)+"元"));
			youwangdate = (TextView) findViewById(R.id.youwangdate);
			// The travel date comes from the first route entry only.
			youwangdate.setText(getTextViewBuilderColor(getResources().getString(R.string.youwangdate), CalendarUtil.getDateString(CalendarUtil.getDate(order.getRouteDetail().get(0).getTravelDate(), CalendarUtil.STR_FOMATER_DATA),CalendarUtil.STR_FOMATER_DATA).substring(0, 10)));
		} else if (order.getZyxDetail() != null) {
			dingdanshuliang.setText(getTextViewBuilderColor(getResources().getString(R.string.num),  order.getZyxDetail().getAmount()+""));
			danjia.setText(getTextViewBuilderColor(getResources().getString(R.string.danjia1),  order.getZyxDetail().getPrice()+"元"));
			zongjia.setText(getTextViewBuilderColor(getResources().getString(R.string.zongjia), order.getZyxDetail().getSum()+"元"));
			youwangdate.setText(getTextViewBuilderColor(getResources().getString(R.string.youwangdate),  CalendarUtil.getDateString(CalendarUtil.getDate(order.getZyxDetail().getTravelDate(), CalendarUtil.STR_FOMATER_DATA), CalendarUtil.STR_FOMATER_DATA).substring(0, 10)));
		}
		return false;
	}

	/**
	 * Without the extra "orderDetail" the screen finishes, and initView returns false so initData
	 * does not run.
	 */
	private void initArgs(Intent intent) {
		// The order arrives serialized under the "orderDetail" key.
		order = (Order) intent.getSerializableExtra("orderDetail");
		if (order == null) {
			finish();
		}
	}

	/**
	 * Hands the whole order to AlipayActivity under "ORDERVALUE_KEY"; the null check matters only
	 * if this is reached after initArgs found no order.
	 */
	private void addOrderSucc() {
		if(order!=null){
			Intent i = new Intent(this,AlipayActivity.class);
			i.putExtra("ORDERVALUE_KEY", order);
			this.startActivity(i);
		}
	}
	private void ChargeBackOrder() {
		// A new request is built and started only when there is no task yet or the last one is no
		// longer RUNNING.
		if (mChargeBackOrderTask == null
				|| mChargeBackOrderTask.getStatus() != AsyncTask.Status.RUNNING) {
			mRequestDto = new HttpRequestDto();
			Header header = new Header();
			// The request body carries a fresh Order holding only the outOrderNo, wrapped in a
			// Header and turned to JSON as dataInfo.
			Order morder = new Order();
			morder.setOutOrderNo(order.getOutOrderNo());
			header.setOrder(morder);
			mRequestDto.setAppId(getResources().getString(R.string.app_id));
			mRequestDto.setAppVer(DeviceUtil.getAppInfo(this).versionName);
			mRequestDto.setConsumerId("");
			mRequestDto.setDataInfo(GsonParser.create().toJson(header));
			mRequestDto.setDataType("json");
			mRequestDto.setMethod("ticketCancelPort");
			// The sign is made from the DTO as filled so far, after every field except signType,
			// so moving setters past this line changes what makerSign is given.
			mRequestDto.setSign(PortSignUtil.makerSign(mRequestDto));
			mRequestDto.setSignType("md5");

			mChargeBackOrderTask = new ChargeBackOrderTask(mRequestDto, this);
			mChargeBackOrderTask.setListener(mChargeBackOrderTaskListener);
			TaskParams tp = new TaskParams();
			mChargeBackOrderTask.execute(tp);
		}
	}
	/**
	 * Drives the progress dialog and the user messages for the refund request; the hooks not
	 * listed here just call the adapter.
	 */
	private TaskListener mChargeBackOrderTaskListener = new TaskAdapter() {

		@Override
		public String getName() {
			return super.getName();
		}

		@Override
		public void onPreExecute(GenericTask task) {
			// The dialog opens before the request runs and is closed in onPostExecute on both
			// success and failure.
			showDialog();
			super.onPreExecute(task);
		}

		@Override
		public void onPostExecute(GenericTask task, TaskResult result) {
			super.onPostExecute(task, result);
			if (result == TaskResult.OK) {
				str("退单,已成功提交审核中");
				Intent it = new Intent(MyOrdersListDetailActivity.this,MyOrderActivity.class);
				// CLEAR_TOP asks for an existing MyOrderActivity in the back stack to be brought
				// forward and the screens above it, this one included, to be closed.
				it.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(it);
			} else {
				// On failure, the message kept by the task is passed to str.
				str(mChargeBackOrderTask.getMsgString());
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
