/*
 * Shows an order passed in the intent under "ORDERVALUE_KEY" and pays it through the AliPay SDK.
 * initView binds the views, fills them through initAlipayData, and wires the pay button only when
 * an order is present. alipay() runs the SDK call on a worker thread and posts the raw result
 * string to mHandler, which pulls out the status between "resultStatus={" and "};memo=". On "9000"
 * it shows the success text and closes the activity; on any other status it shows the whole result
 * string.
 */
package com.belvenix.hgs.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.alipay.android.app.sdk.AliPay;
import com.belvenix.hgs.BaseActivity;
import com.belvenix.hgs.R;
import com.belvenix.hgs.util.OrderStatusConstant;
import com.belvenix.hgs.vo.Order;
import com.belvenix.hgs.widget.WidgetBackHeadView;

public class AlipayActivity extends BaseActivity {

	WidgetBackHeadView mWidgetBackHeadView;
	// 订单号
	private TextView mTvOrdernum;
	// 订单说明
	private TextView mTvOrderDetail;
	// 订单金额
	private TextView mTvSumPrice;
	// 订单支付状态
	private TextView mTvOrderPayStatus;
	// 支付订单
	private Button mBtnPay;
	// 返回主框架
	private Button mBtnBack;
	// 创建订单时获取的订单信息
	private Order mOrder;

	String nameString;

	@Override
	public boolean initView() {
		setContentView(R.layout.activity_alipay_view);
		mWidgetBackHeadView = (WidgetBackHeadView) findViewById(R.id.icdhead);
		// The header title comes from the "nameString" intent extra.
		mWidgetBackHeadView.setTitle(getIntent().getStringExtra("nameString"));
		// 订单显示视图
		mTvOrdernum = (TextView) findViewById(R.id.tvordernum);
		// 订单说明
		mTvOrderDetail = (TextView) findViewById(R.id.tvorderdetail);
		// 订单价格
		mTvSumPrice = (TextView) findViewById(R.id.tvordersumprice);
		// 订单支付状态
		mTvOrderPayStatus = (TextView) findViewById(R.id.tvorderpaystatus);
		// 支付按钮
		mBtnPay = (Button) findViewById(R.id.btnalipay);
		// 返回按钮
		mBtnBack = (Button) findViewById(R.id.btngomain);
		// 获取到数据对象
		mOrder = (Order) getIntent().getSerializableExtra("ORDERVALUE_KEY");
		// 数据化显示
		initAlipayData();

		// Pay is wired only when an order arrived, so alipay() can read mOrder without its own
		// check; Back always finishes.
		if (mOrder != null) {
			mBtnPay.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					alipay();
				}
			});
		}
		// 返回
		mBtnBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();

			}
		});
		return true;
	}

	@Override
	public boolean initData() {
		return false;
	}

	/**
	 * The branches are exclusive: the first non-null detail among ticket, route, hotel and zyx
	 * fills the subject and total. Views whose values are null keep their layout text.
	 */
	private void initAlipayData() {
		if (mOrder != null) {
			if(mOrder.getTicketDetail()!=null){
			if (mOrder.getTicketDetail().getTicketName() != null) {
				String OrderSubject = getResources().getString(
						R.string.activity_order_subject_value);
				OrderSubject = String.format(OrderSubject, mOrder
						.getTicketDetail().getTicketName());
				mTvOrderDetail.setText(OrderSubject);
			}
			if (mOrder.getTicketDetail().getSum() != null) {
				String totalString = getResources().getString(
						R.string.activity_order_total_price);
				totalString = String.format(totalString, mOrder
						.getTicketDetail().getSum());
				mTvSumPrice.setText(totalString);
			}
			}else if(mOrder.getRouteDetail()!=null){
				if(mOrder.getRouteDetail().size()>0){
					System.out.println(mOrder.getRouteDetail().get(0).getSum());
				}
				if(mOrder.getRouteDetail().size()>0){
					String totalString = getResources().getString(R.string.activity_order_total_price);
					// Only user types 1 and 2 are counted, and a later entry of the same type
					// replaces an earlier sum rather than adding to it. For example, entries of
					// type 1 with 200 and type 2 with 80 give a total of 280.
					double chengrenSum=0,ertongSum=0;
					for(int i=0;i<mOrder.getRouteDetail().size();i++){
						if(mOrder.getRouteDetail().get(i).getUserType()==1){
							chengrenSum=mOrder.getRouteDetail().get(i).getSum();
						}else if(mOrder.getRouteDetail().get(i).getUserType()==2){
							ertongSum=mOrder.getRouteDetail().get(i).getSum();
						}
					}
					totalString = String.format(totalString, formatTwoDecimals(chengrenSum+ertongSum));
					mTvSumPrice.setText(totalString);
				}
				if(mOrder.getRouteDetail().size()>0){
					String orderSubject = getResources().getString(R.string.activity_order_subject_value);
					// The subject uses the line name of the first route entry only.
					orderSubject=String.format(orderSubject, mOrder.getRouteDetail().get(0).getLineName());
					mTvOrderDetail.setText(orderSubject);
				}
	           }else if(mOrder.getHotelDetail()!=null){
	        	   if (mOrder.getHotelDetail().getHotelName() != null) {
						String OrderSubject = getResources().getString(
								R.string.activity_order_subject_value);
						OrderSubject = String.format(OrderSubject, mOrder
								.getHotelDetail().getHotelName());
						mTvOrderDetail.setText(OrderSubject);
					}
					if (mOrder.getHotelDetail().getSum() != null) {
						String totalString = getResources().getString(
								R.string.activity_order_total_price);
						totalString = String.format(totalString, mOrder
								.getHotelDetail().getSum());
						mTvSumPrice.setText(totalString);
					}
			}else if(mOrder.getZyxDetail()!=null){
				if (mOrder.getZyxDetail().getZyxname() != null) {
					String OrderSubject = getResources().getString(
							R.string.activity_order_subject_value);
					OrderSubject = String.format(OrderSubject, mOrder
							.getZyxDetail().getZyxname());
					mTvOrderDetail.setText(OrderSubject);
				}
				if (mOrder.getZyxDetail().getSum() != null) {
				String totalString = getResources().getString(
						R.string.activity_order_total_price);
				totalString = String.format(totalString, mOrder
						.getZyxDetail().getSum());
				mTvSumPrice.setText(totalString);
				}
			}
			// 订单号
			if (mOrder.getOrderNo() != null) {
				String tradenum = getResources().getString(
						R.string.activity_order_num_value);
				tradenum = String.format(tradenum, mOrder.getOrderNo());
				mTvOrdernum.setText(tradenum);
			}
			// 订单支付状态
			if (mOrder.getPayStatus() != null) {
				String paystatus = getResources().getString(
						R.string.activity_pay_status);
				// payStatus must be numeric text, since its toString() is parsed with
				// Integer.parseInt before OrderStatusConstant maps it to a label.
				paystatus = String.format(paystatus, OrderStatusConstant
						.getOrderStatus(Integer.parseInt(mOrder.getPayStatus()
								.toString())));
				mTvOrderPayStatus.setText(paystatus);
			}
		}

	}

	/**
	 * AliPay.pay blocks until payment ends, so the call runs off the UI thread and its result is
	 * handed back through mHandler.
	 */
	public void alipay() {
		// 在子线程中调用支付，不会阻塞UI线程
		Thread payThread = new Thread() {

			public void run() {
				// 构造AliPay对象

				AliPay alipay = new AliPay(AlipayActivity.this, mHandler);

				// 调用pay方法
				String result = alipay.pay(mOrder.getRsa());

				// The raw SDK result string travels in obj for handleMessage to parse.
				Message msg = new Message();
				msg.obj = result;
				mHandler.sendMessage(msg);
			}
		};
		payThread.start();
	}
	// 处理支付结果
	Handler mHandler = new Handler() {
		// Any exception, such as from a result without the expected markers, is caught and only
		// printed, so the activity stays open.
		public void handleMessage(Message msg) {
			try {
				String strRet = (String) msg.obj;
				// For "resultStatus={9000};memo={...}", start is the index of "resultStatus=" plus
				// the 14 characters of "resultStatus={", which lands just after the brace. End is
				// the index of "};memo=", so substring yields "9000".
				String tradeStatus = "resultStatus={";
				int imemoStart = strRet.indexOf("resultStatus=");
				imemoStart += tradeStatus.length();
				int imemoEnd = strRet.indexOf("};memo=");
				tradeStatus = strRet.substring(imemoStart, imemoEnd);
				if (tradeStatus.equals("9000")) {
					str("支付成功，进入订单页查看");
					finish();
				} else {
					str(strRet);

				}
				super.handleMessage(msg);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};

}
