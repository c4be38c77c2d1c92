/*
 * Shows one list that merges hotels, parks, travel lines and zyx items, all fetched by a single
 * signed "salePort" request. initData calls init, which sets up the header's back button and
 * starts the request through initXianShiTeJianData. The task listener shows a dialog while the
 * request runs. On success it stores the response in xianshitejian, flattens it into mSaleData
 * with buildSaleData and binds an XianShiTeJianAdapter. The item click handler then reads the same
 * mSaleData to choose which detail screen to open and what to pass to it.
 */
package com.belvenix.hgs.activity;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.AsyncTask;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.belvenix.hgs.BaseActivity;
import com.belvenix.hgs.R;
import com.belvenix.hgs.Task.GenericTask;
import com.belvenix.hgs.Task.TaskAdapter;
import com.belvenix.hgs.Task.TaskListener;
import com.belvenix.hgs.Task.TaskParams;
import com.belvenix.hgs.Task.TaskResult;
import com.belvenix.hgs.Task.XianShiTeJianTask;
import com.belvenix.hgs.adapter.XianShiTeJianAdapter;
import com.belvenix.hgs.util.DeviceUtil;
import com.belvenix.hgs.util.GsonParser;
import com.belvenix.hgs.util.PortSignUtil;
import com.belvenix.hgs.vo.A_Hotel;
import com.belvenix.hgs.vo.A_ParkInfo;
import com.belvenix.hgs.vo.A_TravelLine;
import com.belvenix.hgs.vo.A_XianShiTeJian;
import com.belvenix.hgs.vo.A_Zyx;
import com.belvenix.hgs.vo.Header;
import com.belvenix.hgs.vo.HttpRequestDto;
import com.belvenix.hgs.widget.WidgetHeadView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 
 * 类说明：限时特降接口列表
 */
public class XianShiTeJianListActivity extends BaseActivity {
	/**自定义头**/
	private WidgetHeadView mWidgetHeadView;
	/**数据处理**/
	private ArrayList<HashMap<String, Object>> mSaleData;
	
	/**
	 * Result of the last successful request; buildSaleData() reads the hotel, park, travel line and
	 * zyx lists from it.
	 */
	private A_XianShiTeJian xianshitejian;
	private ListView list;
	XianShiTeJianTask mXianShiTeJianTask;
	/**
	 * One Intent is reused for every tap; putExtra only adds to it, so keys set by an earlier tap,
	 * such as "values" or "travelLineTag", stay on it for later taps.
	 */
	private Intent it = new Intent();
	@Override
	protected boolean initView() {
		setContentView(R.layout.xianshitejianlistactivity);
		return true;
	}

	@Override
	protected boolean initData() {
		init();
		return true;
	}

	/**
	 * 初始化
	 */
	private void init() {
		/**引入布局**/
		mWidgetHeadView = (WidgetHeadView) findViewById(R.id.jingqumenpiao);
		mWidgetHeadView.LeftBackground(R.drawable.selector_back);
		mWidgetHeadView.setLeftTitle("返回");
		mWidgetHeadView.setmTvTitleLeftClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		// The request starts before list is looked up below; this works because onPostExecute, the
		// only user of list, runs on the main thread after init has returned.
		initXianShiTeJianData();
		list=(ListView) findViewById(R.id.xianshitejianllist);
	}
	
	public void initXianShiTeJianData() {
		// A new request starts only when none has been made or the last one is no longer running;
		// a call while a request is running does nothing.
		if (mXianShiTeJianTask == null || mXianShiTeJianTask.getStatus() != AsyncTask.Status.RUNNING) {
			HttpRequestDto httpRequestDto = new HttpRequestDto();
			Header header = new Header();
			header.setLatitude(0.0);
			header.setLongitude(0.0);
			httpRequestDto.setAppId(getResources().getString(R.string.app_id));
			// Falls back to "unknow" when DeviceUtil.getAppInfo returns null.
			String appVer = "unknow";
			PackageInfo packageInfo = DeviceUtil.getAppInfo(this);
			if (packageInfo != null) {
				appVer = packageInfo.versionName;
			}
			httpRequestDto.setAppVer(appVer);// 版本
			httpRequestDto.setConsumerId("");
			httpRequestDto.setDataInfo(GsonParser.create().toJson(header));
			httpRequestDto.setDataType("json");
			httpRequestDto.setMethod("salePort");
			// The sign is made from the dto as filled in so far, so any field that must feed it
			// has to be set above this line.
			httpRequestDto.setSign(PortSignUtil.makerSign(httpRequestDto));
			httpRequestDto.setSignType("md5");
			// Each request gets a new task object; the listener is attached before execute so its
			// hooks are in place when the task starts.
			mXianShiTeJianTask = new XianShiTeJianTask(this,httpRequestDto);
			mXianShiTeJianTask.setListener(mXianShiTeJianTaskListener);
			TaskParams tp = new TaskParams();
			mXianShiTeJianTask.execute(tp);
		}
	}
	private TaskListener mXianShiTeJianTaskListener = new TaskAdapter() {
		
		@Override
		public String getName() {
			
			return super.getName();
		}

		@Override
		public void onPreExecute(GenericTask task) {
			// Paired with disDialog at the end of onPostExecute.
			showDialog();
			super.onPreExecute(task);
		}
		@Override
		public void onPostExecute(GenericTask task, TaskResult result) {
			super.onPostExecute(task, result);
			if (result == TaskResult.OK) {
				xianshitejian = mXianShiTeJianTask.getXianShiTeJiandata();
				if(xianshitejian!=null){
					// buildSaleData must run first: it replaces mSaleData with a new list, and the
					// adapter and click handler both use that list.
					buildSaleData();
					XianShiTeJianAdapter adapter=new XianShiTeJianAdapter(XianShiTeJianListActivity.this, mSaleData);
					list.setAdapter(adapter);

					list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

						@Override
						public void onItemClick(AdapterView<?> parent, View view,
								int position, long id) {
							// The "1" value tags the source list: "1" hotel, "2" park, "3" travel
							// line, and anything else is treated as zyx. position indexes mSaleData,
							// which the adapter shows in the same order.
							if(mSaleData.get(position).get("1").equals("1")){
								it.setClass(XianShiTeJianListActivity.this, HotelDetailActivity.class);
								it.putExtra("hotel", (A_Hotel)mSaleData.get(position).get("key"));
								startActivity(it);
							}else if(mSaleData.get(position).get("1").equals("2")){
								it.setClass(XianShiTeJianListActivity.this, ScenicTicketsDetailActivity.class);
								it.putExtra("parkinfo", (A_ParkInfo)mSaleData.get(position).get("key"));
								it.putExtra("values", "1");
								startActivity(it);
							}else if(mSaleData.get(position).get("1").equals("3")){
								it.setClass(XianShiTeJianListActivity.this, TravelLinelDetailActivity.class);
								it.putExtra("travelLine", (A_TravelLine)mSaleData.get(position).get("key"));
								it.putExtra("travelLineTag", "1");
								startActivity(it);
							}else{
								it.setClass(XianShiTeJianListActivity.this,FreeExerciseDetailActivity.class);
								it.putExtra("zyx", (A_Zyx)mSaleData.get(position).get("key"));
								startActivity(it);
							}
							
						}
					});
				}else{
					// A successful result with no data shows the task's message, the same as a
					// failed result.
					str(mXianShiTeJianTask.getMsgString());
				}
			}else {
				str(mXianShiTeJianTask.getMsgString());
			}
			// Reached on both the success path and the failure path.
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
	 * Rebuilds mSaleData from scratch as one flat list in the fixed order hotels, parks, travel
	 * lines, zyx, skipping deleted entries. For example, 2 hotels with one deleted plus 1 park
	 * gives 2 rows tagged "1" and "2".
	 */
	private ArrayList<HashMap<String, Object>> buildSaleData() {
		// A fresh list on every call, so an adapter bound earlier keeps the list it was given.
		mSaleData=new ArrayList<HashMap<String,Object>>();
		for(int i=0;i<xianshitejian.getHotel().size();i++){
			if(!xianshitejian.getHotel().get(i).getDeleted()){
				HashMap<String, Object> map=new HashMap<String, Object>();
				map.put("key",xianshitejian.getHotel().get(i));
				// "key" holds the item object and "1" holds its tag string, which the click
				// handler compares.
				map.put("1", "1");
				mSaleData.add(map);
			}
		}
		for(int i=0;i<xianshitejian.getParkInfo().size();i++){
			if(!xianshitejian.getParkInfo().get(i).getDeleted()){
				HashMap<String, Object> map=new HashMap<String, Object>();
				map.put("key",xianshitejian.getParkInfo().get(i));
				map.put("1", "2");
				mSaleData.add(map);
			}
		}
		for(int i=0;i<xianshitejian.getTravelLine().size();i++){
			if(!xianshitejian.getTravelLine().get(i).getDeleted()){
				HashMap<String, Object> map=new HashMap<String, Object>();
				map.put("key",xianshitejian.getTravelLine().get(i));
				map.put("1", "3");
				mSaleData.add(map);
			}
		}
		for(int i=0;i<xianshitejian.getZyx().size();i++){
			if(!xianshitejian.getZyx().get(i).getDeleted()){
				HashMap<String, Object> map=new HashMap<String, Object>();
				map.put("key",xianshitejian.getZyx().get(i));
				// Zyx rows get "4", which the click handler reaches through its final else branch.
				map.put("1", "4");
				mSaleData.add(map);
			}
		}	
		return mSaleData;
		
	}
}
