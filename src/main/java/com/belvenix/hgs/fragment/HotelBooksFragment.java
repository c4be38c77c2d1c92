/*
 * Fragment that fetches the room list for one hotel code with a signed hotelRoomInfoPort request
 * and shows it in a list sized to its rows. The code travels in the argument bundle, so initArgs
 * reads it before initData starts the fetch. A dialog is shown from the task's start until its
 * result is handled. Tapping a room first hands it to the host HotelDetailActivity, then either
 * opens the order screen or shows a login prompt.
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
import com.belvenix.hgs.Task.HotelTicketListTask;
import com.belvenix.hgs.Task.TaskAdapter;
import com.belvenix.hgs.Task.TaskListener;
import com.belvenix.hgs.Task.TaskParams;
import com.belvenix.hgs.Task.TaskResult;
import com.belvenix.hgs.activity.HotelDetailActivity;
import com.belvenix.hgs.activity.HotelTicketAddOrderActivity;
import com.belvenix.hgs.adapter.HotelTicketListAdapter;
import com.belvenix.hgs.util.DeviceUtil;
import com.belvenix.hgs.util.GsonParser;
import com.belvenix.hgs.util.PortSignUtil;
import com.belvenix.hgs.vo.Header;
import com.belvenix.hgs.vo.HotelDetailData;
import com.belvenix.hgs.vo.HttpRequestDto;

import java.util.List;

/**
 * 酒店详情的“酒店预定”页：从服务器取酒店的房型列表，点一个房型（登录后）进入下单
 * 宿主为HotelDetailActivity，登录返回后由宿主的onActivityResult接着下单
 */
public class HotelBooksFragment extends BaseFragment {
	private static final String HOTELCODE_KEY = "hotelCode";
	private String hotelCode;
	private ListView hotelDetailListView;
	private HotelTicketListTask mHotelTicketListTask;
	private List<HotelDetailData> mHotelDetailData;

	/**
	 * Constructor for the framework to re-create the fragment; hotelCode then comes only from the
	 * saved arguments.
	 */
	public HotelBooksFragment() {
	}

	/**
	 * The code goes into the arguments rather than a field, so it comes back when the fragment is
	 * re-created.
	 */
	public HotelBooksFragment(String hotelCode) {
		Bundle bundle = new Bundle();
		bundle.putString(HOTELCODE_KEY, hotelCode);
		setArguments(bundle);
	}

	@Override
	protected int initArgs(Bundle bundle) {
		if (bundle != null) {
			hotelCode = bundle.getString(HOTELCODE_KEY);
		}
		return 1;
	}

	@Override
	protected int initView(Bundle savedState) {
		setContentView(R.layout.fragment_hotel_books);
		hotelDetailListView = (ListView) mView.findViewById(R.id.hotelbookslist);
		return 1;
	}

	@Override
	protected int initData() {
		getHotelTicketListData(hotelCode);
		return 1;
	}

	private void getHotelTicketListData(String code) {
		// A new request starts only when no task is running, so calls made while a load is in
		// progress are ignored.
		if (mHotelTicketListTask == null
				|| mHotelTicketListTask.getStatus() != AsyncTask.Status.RUNNING) {
			HttpRequestDto httpRequestDto = new HttpRequestDto();
			Header header = new Header();
			// Latitude and longitude are sent as 0.0; the hotel is chosen by the code alone.
			header.setLatitude(0.0);
			header.setLongitude(0.0);
			header.setCode(code);
			httpRequestDto.setAppId(getResources().getString(R.string.app_id));
			// Falls back to "unknow" when the package info can't be read.
			String versionName = "unknow";
			PackageInfo packageInfo = DeviceUtil.getAppInfo(getActivity());
			if (packageInfo != null) {
				versionName = packageInfo.versionName;
			}
			httpRequestDto.setAppVer(versionName);
			httpRequestDto.setConsumerId("");
			httpRequestDto.setDataInfo(GsonParser.create().toJson(header));
			httpRequestDto.setDataType("json");
			httpRequestDto.setMethod("hotelRoomInfoPort");
			// Signed after every field except signType is set.
			httpRequestDto.setSign(PortSignUtil.makerSign(httpRequestDto));
			httpRequestDto.setSignType("md5");
			mHotelTicketListTask = new HotelTicketListTask(getActivity(), httpRequestDto);
			mHotelTicketListTask.setListener(mHotelTicketListTaskListener);
			mHotelTicketListTask.execute(new TaskParams());
		}
	}

	private TaskListener mHotelTicketListTaskListener = new TaskAdapter() {
		@Override
		public void onPreExecute(GenericTask task) {
			showDialog();
			super.onPreExecute(task);
		}

		@Override
		public void onPostExecute(GenericTask task, TaskResult result) {
			super.onPostExecute(task, result);
			if (result == TaskResult.OK) {
				// A null list shows an empty-data toast; an empty list sets an adapter with no
				// rows.
				mHotelDetailData = mHotelTicketListTask.getHotelTicketdata();
				if (mHotelDetailData != null) {
					HotelTicketListAdapter adapter = new HotelTicketListAdapter(getActivity(), mHotelDetailData);
					hotelDetailListView.setAdapter(adapter);
					// 列表在ScrollView中，按行高设置全高
					setListViewHeightBaseOnChildren(hotelDetailListView);
					hotelDetailListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
							HotelDetailData hotelDetailData = mHotelDetailData.get(position);
							// The cast requires this fragment to be hosted by HotelDetailActivity.
							HotelDetailActivity host = (HotelDetailActivity) getActivity();
							// 先交给宿主：未登录时宿主转去登录，返回后用它接着下单
							host.setHotelDetailData(hotelDetailData);
							// When checkLogin returns false, only a prompt is shown here. The room
							// was already handed to the host on the line above.
							if (!host.checkLogin()) {
								str("请先登录");
							} else {
								Intent it = new Intent(getActivity(), HotelTicketAddOrderActivity.class);
								it.putExtra("hotel", hotelDetailData);
								// The order screen gets both the room and the hotel code.
								it.putExtra("hotelCode", hotelCode);
								startActivity(it);
							}
						}
					});
				} else {
					Toast.makeText(getActivity(), "获取数据为空", Toast.LENGTH_SHORT).show();
				}
			} else {
				Toast.makeText(getActivity(), mHotelTicketListTask.getMsg(), Toast.LENGTH_SHORT).show();
			}
			// The dialog is dismissed after every outcome.
			disDialog();
		}
	};
}
