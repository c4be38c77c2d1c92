/*
 * Fragment that lists the current user's orders of one type. It sends the user id and the type
 * number to myOrderPort and shows the returned list. The list's empty view is a text view whose
 * text is set from the result: a fixed no-orders text on success, the task's message otherwise.
 * Tapping a row opens MyOrdersListDetailActivity with the Order taken from the adapter.
 */
package com.belvenix.hgs.fragment;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.belvenix.hgs.BaseFragment;
import com.belvenix.hgs.R;
import com.belvenix.hgs.Task.GenericTask;
import com.belvenix.hgs.Task.GetOrdersListTask;
import com.belvenix.hgs.Task.TaskAdapter;
import com.belvenix.hgs.Task.TaskListener;
import com.belvenix.hgs.Task.TaskParams;
import com.belvenix.hgs.Task.TaskResult;
import com.belvenix.hgs.activity.MyOrdersListDetailActivity;
import com.belvenix.hgs.adapter.MyOrdersListAdapter;
import com.belvenix.hgs.util.DeviceUtil;
import com.belvenix.hgs.util.GsonParser;
import com.belvenix.hgs.util.PortSignUtil;
import com.belvenix.hgs.util.UserPerformanceUtil;
import com.belvenix.hgs.vo.Consumer;
import com.belvenix.hgs.vo.Header;
import com.belvenix.hgs.vo.HttpRequestDto;
import com.belvenix.hgs.vo.Order;

/**
 * 我的订单中的一类订单列表（0门票，1酒店，3自由行，4跟团游），点一行看订单详情
 */
public class MyOrdersListFragment extends BaseFragment {
	private static final String ORDERTYPE_KEY = "orderType";
	/**
	 * Sent as its decimal string in the header code, so order type 3 is sent as "3".
	 */
	private int orderType;
	private ListView mListView;
	private TextView mTvEmpty;
	private GetOrdersListTask mGetOrdersListTask;
	private MyOrdersListAdapter mAdapter;

	public MyOrdersListFragment() {
	}

	public MyOrdersListFragment(int orderType) {
		Bundle bundle = new Bundle();
		bundle.putInt(ORDERTYPE_KEY, orderType);
		setArguments(bundle);
	}

	@Override
	protected int initArgs(Bundle bundle) {
		if (bundle != null) {
			// getInt gives 0 when the key is missing, which picks type 0.
			orderType = bundle.getInt(ORDERTYPE_KEY);
		}
		return 1;
	}

	@Override
	protected int initView(Bundle savedState) {
		setContentView(R.layout.fragment_my_orders_list);
		mListView = (ListView) mView.findViewById(R.id.myorderslist);
		mTvEmpty = (TextView) mView.findViewById(R.id.myordersempty);
		// The empty view takes the list's place while there is no adapter or the adapter has no
		// rows.
		mListView.setEmptyView(mTvEmpty);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent it = new Intent(getActivity(), MyOrdersListDetailActivity.class);
				// mAdapter is only set after a successful load; before that the list has no rows
				// to tap.
				it.putExtra("orderDetail", (Order) mAdapter.getItem(position));
				startActivity(it);
			}
		});
		return 1;
	}

	@Override
	protected int initData() {
		getOrdersList();
		return 1;
	}

	/**
	 * 取当前用户这一类的订单
	 */
	private void getOrdersList() {
		// A new request starts only when no task is running.
		if (mGetOrdersListTask == null
				|| mGetOrdersListTask.getStatus() != AsyncTask.Status.RUNNING) {
			HttpRequestDto httpRequestDto = new HttpRequestDto();
			Header header = new Header();
			Consumer consumer = new Consumer();
			// The user id goes inside dataInfo as the header's consumer, while the envelope's
			// consumerId stays empty.
			consumer.setUserId(UserPerformanceUtil.getUserInfo(getActivity()).getUserId());
			header.setConsumer(consumer);
			header.setCode(String.valueOf(orderType));
			httpRequestDto.setAppId(getResources().getString(R.string.app_id));
			String versionName = "unknow";
			PackageInfo packageInfo = DeviceUtil.getAppInfo(getActivity());
			if (packageInfo != null) {
				versionName = packageInfo.versionName;
			}
			httpRequestDto.setAppVer(versionName);
			httpRequestDto.setConsumerId("");
			httpRequestDto.setDataInfo(GsonParser.create().toJson(header));
			httpRequestDto.setDataType("json");
			httpRequestDto.setMethod("myOrderPort");
			httpRequestDto.setSign(PortSignUtil.makerSign(httpRequestDto));
			httpRequestDto.setSignType("md5");
			mGetOrdersListTask = new GetOrdersListTask(httpRequestDto, getActivity());
			mGetOrdersListTask.setListener(mGetOrdersListTaskListener);
			mGetOrdersListTask.execute(new TaskParams());
		}
	}

	private TaskListener mGetOrdersListTaskListener = new TaskAdapter() {
		@Override
		public void onPostExecute(GenericTask task, TaskResult result) {
			super.onPostExecute(task, result);
			// An OK result with a null list falls through to the message branch.
			if (result == TaskResult.OK && mGetOrdersListTask.getOrdersList() != null) {
				mAdapter = new MyOrdersListAdapter(getActivity(), mGetOrdersListTask.getOrdersList());
				mListView.setAdapter(mAdapter);
				// This text only shows when the returned list is empty, because the empty view is
				// hidden when there are rows.
				mTvEmpty.setText("没有订单数据");
			} else {
				// 没有订单或请求失败：列表为空，显示提示文字
				mTvEmpty.setText(mGetOrdersListTask.getMsg());
			}
		}
	};
}
