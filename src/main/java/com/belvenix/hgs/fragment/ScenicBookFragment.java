/*
 * Fragment that fetches the tickets for one park code from parkTicketModelPort and lists them at
 * full height. The park code comes from the arguments and is nested in the request as
 * order.ticketDetail.parkCode. A dialog spans the request. A tap on a promotional ticket that has
 * not started is refused. Any other ticket is handed to the host ScenicTicketsDetailActivity and
 * then either opens the order screen or shows a login prompt. The adapter's pending messages are
 * removed in onDestroy.
 */
package com.belvenix.hgs.fragment;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.belvenix.hgs.BaseFragment;
import com.belvenix.hgs.R;
import com.belvenix.hgs.Task.GenericTask;
import com.belvenix.hgs.Task.ParkTicketListTask;
import com.belvenix.hgs.Task.TaskAdapter;
import com.belvenix.hgs.Task.TaskListener;
import com.belvenix.hgs.Task.TaskParams;
import com.belvenix.hgs.Task.TaskResult;
import com.belvenix.hgs.activity.ScenicTicketsDetailActivity;
import com.belvenix.hgs.activity.TouristTicketAddOrderActivity;
import com.belvenix.hgs.adapter.ParkTicketListAdapter;
import com.belvenix.hgs.util.DeviceUtil;
import com.belvenix.hgs.util.GsonParser;
import com.belvenix.hgs.util.PortSignUtil;
import com.belvenix.hgs.vo.Header;
import com.belvenix.hgs.vo.HttpRequestDto;
import com.belvenix.hgs.vo.Order;
import com.belvenix.hgs.vo.TicketDetail;
import com.belvenix.hgs.vo.TicketModel;
import com.belvenix.hgs.vo.TicketModelList;

/**
 * 景区详情的“门票预定”页：从服务器取景区的门票列表，点一张票（登录后）进入下单
 * 宿主为ScenicTicketsDetailActivity，登录返回后由宿主的onActivityResult接着下单
 */
public class ScenicBookFragment extends BaseFragment {
	private static final String PARKCODE_KEY = "parkCode";
	private String parkCode;
	private ListView listParkDetail;
	private ParkTicketListAdapter adapter;
	private ParkTicketListTask mParkTicketListTask;
	private TicketModelList mTicketModelList;

	/**
	 * Constructor for the framework to re-create the fragment; parkCode then comes from the saved
	 * arguments.
	 */
	public ScenicBookFragment() {
	}

	public ScenicBookFragment(String parkCode) {
		Bundle bundle = new Bundle();
		bundle.putString(PARKCODE_KEY, parkCode);
		setArguments(bundle);
	}

	@Override
	protected int initArgs(Bundle bundle) {
		if (bundle != null) {
			parkCode = bundle.getString(PARKCODE_KEY);
		}
		return 1;
	}

	@Override
	protected int initView(Bundle savedState) {
		setContentView(R.layout.fragment_scenic_book);
		listParkDetail = (ListView) mView.findViewById(R.id.parkdetaillist);
		return 1;
	}

	@Override
	protected int initData() {
		getParkTicketListData(parkCode);
		return 1;
	}

	private void getParkTicketListData(String parkcode) {
		if (mParkTicketListTask == null
				|| mParkTicketListTask.getStatus() != AsyncTask.Status.RUNNING) {
			HttpRequestDto httpRequestDto = new HttpRequestDto();
			Header header = new Header();
			header.setLatitude(0.0);
			header.setLongitude(0.0);
			TicketDetail ticketDetail = new TicketDetail();
			// The park code travels nested as order.ticketDetail.parkCode inside the header;
			// latitude and longitude are 0.0.
			ticketDetail.setParkCode(parkcode);
			Order order = new Order();
			order.setTicketDetail(ticketDetail);
			header.setOrder(order);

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
			httpRequestDto.setMethod("parkTicketModelPort");
			// Signed after every field except signType is set.
			httpRequestDto.setSign(PortSignUtil.makerSign(httpRequestDto));
			httpRequestDto.setSignType("md5");
			mParkTicketListTask = new ParkTicketListTask(getActivity(), httpRequestDto);
			mParkTicketListTask.setListener(mParkTicketListTaskListener);
			mParkTicketListTask.execute(new TaskParams());
		}
	}

	private TaskListener mParkTicketListTaskListener = new TaskAdapter() {
		@Override
		public void onPreExecute(GenericTask task) {
			showDialog();
			super.onPreExecute(task);
		}

		@Override
		public void onPostExecute(GenericTask task, TaskResult result) {
			super.onPostExecute(task, result);
			if (result == TaskResult.OK) {
				mTicketModelList = mParkTicketListTask.getTicketModeldata();
				// A null ticket list goes to the else branch, which shows the task's message
				// through str.
				if (mTicketModelList.getTicketModelList() != null) {
					adapter = new ParkTicketListAdapter(getActivity(), mTicketModelList, parkCode);
					listParkDetail.setAdapter(adapter);
					// 列表在ScrollView中，按行高设置全高
					setListViewHeightBaseOnChildren(listParkDetail);
					listParkDetail.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
							TicketModel ticketModel = mTicketModelList.getTicketModelList().get(position);
							// Each ticket is stamped with the park code before it is passed on.
							ticketModel.setParkCode(parkCode);
							// A promotional ticket with promoStatus 1 gets the not-started
							// message. Every other ticket goes on to the host and the login check.
							if (ticketModel.isPromo() && ticketModel.getPromoStatus() == 1) {
								str("活动未开始");
							} else {
								// The cast requires this fragment to be hosted by
								// ScenicTicketsDetailActivity.
								ScenicTicketsDetailActivity host = (ScenicTicketsDetailActivity) getActivity();
								// 先交给宿主：未登录时宿主转去登录，返回后用它接着下单
								host.setTicketModel(ticketModel);
								if (!host.checkLogin()) {
									str("请先登录");
								} else {
									Intent i = new Intent(getActivity(), TouristTicketAddOrderActivity.class);
									// The order screen reads the ticket under the key
									// "TICK_MODEL_KEY".
									i.putExtra("TICK_MODEL_KEY", ticketModel);
									startActivity(i);
								}
							}
						}
					});
				} else {
					str(mParkTicketListTask.getMsg());
				}
			} else {
				// A failed request shows the task's message as a toast.
				Toast.makeText(getActivity(), mParkTicketListTask.getMsg(), Toast.LENGTH_SHORT).show();
			}
			// The dialog is dismissed after every outcome.
			disDialog();
		}
	};

	@Override
	public void onDestroy() {
		// 停止票价倒计时
		if (adapter != null) {
			// The adapter exists only after a successful load, hence the null check.
			adapter.removeMessages();
		}
		super.onDestroy();
	}
}
