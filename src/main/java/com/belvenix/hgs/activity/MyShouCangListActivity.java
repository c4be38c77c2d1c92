/*
 * Shows the signed-in user's favourites and lets them be checked and deleted. getDocumentList
 * sends a signed list request through MyShouCangListTask; on success the listener stores the
 * result in mCollectList, agindata wraps each item in a row map in new_data, and a new
 * ShouCangListAdapter is bound. The header's right button switches between edit mode, which wires
 * per-row checking, select-all and delete, and browse mode, where a tap loads the record from the
 * local database and opens its detail screen. new_data and checkNum are shared by every handler,
 * and datachanged needs an adapter to have been set.
 */
package com.belvenix.hgs.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.belvenix.hgs.BaseActivity;
import com.belvenix.hgs.R;
import com.belvenix.hgs.Task.DelShouCangListTask;
import com.belvenix.hgs.Task.GenericTask;
import com.belvenix.hgs.Task.MyShouCangListTask;
import com.belvenix.hgs.Task.TaskAdapter;
import com.belvenix.hgs.Task.TaskListener;
import com.belvenix.hgs.Task.TaskParams;
import com.belvenix.hgs.Task.TaskResult;
import com.belvenix.hgs.adapter.ShouCangListAdapter;
import com.belvenix.hgs.util.GsonParser;
import com.belvenix.hgs.util.PortSignUtil;
import com.belvenix.hgs.util.UserPerformanceUtil;
import com.belvenix.hgs.vo.A_TravelLine;
import com.belvenix.hgs.vo.A_Zyx;
import com.belvenix.hgs.vo.ConsumerFavorite;
import com.belvenix.hgs.vo.Header;
import com.belvenix.hgs.vo.HttpRequestDto;
import com.belvenix.hgs.vo.MyCollect;
import com.belvenix.hgs.widget.WidgetBackHeadView;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class MyShouCangListActivity extends BaseActivity{
	private ListView list;
	/**
	 * Holds the empty list until the list request succeeds, when it is replaced by the task's
	 * result.
	 */
	private List<MyCollect> mCollectList =new ArrayList<MyCollect>();
	ShouCangListAdapter adapter;
	private WidgetBackHeadView mWidgetBackHeadView;
	private LinearLayout linear;
	private Button del, quanxuan;
	/**
	 * Number of checked rows, raised and lowered by row taps, set by select-all and reset by
	 * delete.
	 */
	private int checkNum;
	/**
	 * Passed as the adapter's third argument in browse mode, where edit mode passes true; nothing
	 * shown changes it.
	 */
	public boolean isShow=false;
	/**
	 * Each row map holds a MyCollect under "content" and the string "true" or "false" under
	 * "flag".
	 */
	private ArrayList<HashMap<String, Object>> new_data;
	String userId ;
	/**
	 * Object ids of flagged rows are appended here and passed to getDelList.
	 */
	List<String> jingquid = new ArrayList<String>();
	
	/**
	 * Parity counters: count picks edit or browse mode on the header button and num picks
	 * select-all or clear-all.
	 */
	int count=1;
	int num=1;
	@Override
	public boolean initView() {
		setContentView(R.layout.activity_shoucang);
		// The same user id is sent with both the list request and the delete request.
		userId=UserPerformanceUtil.getUserInfo(MyShouCangListActivity.this).getUserId();
		 // The list request is asynchronous. At this point mCollectList is still the empty initial
		 // list, so agindata builds an empty new_data until the task completes.
		 getDocumentList(userId);
		 agindata();
		return true;
	}

	@Override
	public boolean initData() {
		
		linear=(LinearLayout)findViewById(R.id.Linear);
		del=(Button)findViewById(R.id.del);
		quanxuan=(Button)findViewById(R.id.quxiao);
		list = (ListView) findViewById(R.id.shoucang_list);
		mWidgetBackHeadView=(WidgetBackHeadView)findViewById(R.id.top);
		mWidgetBackHeadView.background(R.drawable.selector_bianji);
		
		mWidgetBackHeadView.setmBtnRightClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
			 
				
			// With count at 1, 1 % 2 == 1 enters edit mode and count becomes 2; the next tap sees
			// 2 % 2 == 0 and returns to browse mode.
			if(count++ % 2 ==1 ){
					
				mWidgetBackHeadView.setSelected(true);
				linear.setVisibility(View.VISIBLE);
				
				//删除
					del.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							// Flags are compared as strings, matching the "true"/"false" values
							// set by agindata, select-all and row taps.
							for (int i = 0; i < new_data.size(); i++) {
								if(new_data.get(i).get("flag").equals("true")){
									jingquid.add(((MyCollect)(new_data.get(i)).get("content")).getObjectId());
								}
							}
							// The delete request is sent before the flagged rows are removed
							// locally, and the ids come from jingquid.
							getDelList(jingquid, userId);
							// Removing through the iterator lets rows be dropped while the list is
							// being walked.
							Iterator<HashMap<String, Object>> it = new_data.iterator();
							while (it.hasNext()) {
								if (it.next().get("flag").equals("true")) {
									it.remove();
								}
							}
							// Every flagged row has just been removed, so no checked rows remain.
							checkNum=0;
							datachanged();
						}
					});
						
					//全选
					quanxuan.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							// With num at 1 the first tap flags every row; the second tap, with
							// num at 2, clears them.
							if(num++ % 2 ==1 ){
								for (int i = 0; i < new_data.size(); i++) {
									new_data.get(i).put("flag", "true"); 
		
							 	}
								checkNum=new_data.size();
								datachanged();
								
								quanxuan.setSelected(true);
								 
							}else{
								
								quanxuan.setSelected(false);
								for (int i = 0; i < new_data.size(); i++) {
									 
									if(new_data.get(i).get("flag").equals("true")){
										new_data.get(i).put("flag", "false"); 
										// Only rows that were flagged lower the count, so rows
										// that were already clear leave it unchanged.
										checkNum = checkNum - 1;
										 
									}
								  
							 	}
								datachanged();
							}
							
						}
					});
					// This notifies the previous adapter, which is then replaced. Before the list
					// request has brought a list there is no adapter yet.
					if (adapter != null) {
						adapter.notifyDataSetChanged();
					}
					// Edit mode builds its adapter with true as the third argument, over the same
					// new_data rows.
					adapter = new   ShouCangListAdapter(MyShouCangListActivity.this, new_data,true);
					list.setAdapter(adapter);
					list.setOnItemClickListener(new AdapterView.OnItemClickListener() 
					{

						@Override
						public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

							// The row view's tag holds the adapter's ViewHolder; its checkbox is
							// toggled and the new state is copied into the row's flag and
							// checkNum.
							ShouCangListAdapter.ViewHolder holder = (ShouCangListAdapter.ViewHolder)view.getTag(); 
							holder.cb.toggle();  
							if(holder.cb .isChecked()){
								new_data.get(position).put("flag", "true"); 
								checkNum = checkNum + 1;
							}else{
								new_data.get(position).put("flag", "false");  
								checkNum = checkNum - 1;
							}
						 

						}
					});
				}else{
					adapter.notifyDataSetChanged();
					linear.setVisibility(View.GONE);
					mWidgetBackHeadView.setSelected(false);
					// Browse mode rebuilds the adapter with isShow, so the rows are shown as in
					// the initial load.
					adapter = new ShouCangListAdapter(MyShouCangListActivity.this, new_data,isShow);
					list.setAdapter(adapter);
					list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			
							@Override
							public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
								// Type "1" opens the travel line screen and every other type opens
								// the zyx screen.
								if( 	 ((MyCollect)(new_data.get(position)).get("content")).getTypeId().equals("1")){
									try {
										// The detail object is looked up in the local database by
										// the collected object id. A failed query is printed and toasted,
										// and no screen is opened.
										A_TravelLine mTravelLine = getHelper().getTravelLineDao().queryForId((  ((MyCollect)(new_data.get(position)).get("content")).getObjectId()));
										Intent intent = new Intent(MyShouCangListActivity.this,TravelLinelDetailActivity.class);
										intent.putExtra("travelLine", mTravelLine);
										startActivity(intent);
									} catch (SQLException e) {
										e.printStackTrace();
										str("查询数据库失败");
									}
								}else{
									try {
										A_Zyx mZyx = getHelper().getZyxDao().queryForId((  ((MyCollect)(new_data.get(position)).get("content")).getObjectId()));
										Intent intent = new Intent(MyShouCangListActivity.this,FreeExerciseDetailActivity.class);
										intent.putExtra("zyx", mZyx);
										startActivity(intent);
									} catch (SQLException e) {
										e.printStackTrace();
										str("查询数据库失败");
									}
								}
							}
						});
				}
			}
		});
		
		return false;
	}

	/**
	 * http请求执行对象
	 */
	MyShouCangListTask mMyShouCangListTask;
	/**
	 * http请求参数对象
	 */
	HttpRequestDto mRequestDto;
	
	
	/**
	 * 获取我的收藏列表
	 * @param urseId
	 */
	private void getDocumentList(String urseId) {
		// A new list request starts only when no earlier list task is running; otherwise the call
		// does nothing.
		if (mMyShouCangListTask == null
				|| mMyShouCangListTask.getStatus() != AsyncTask.Status.RUNNING) {
			
			// The shared mRequestDto is replaced here and again by getDelList.
			mRequestDto=new HttpRequestDto();
			
			Header header=new Header();
			ConsumerFavorite consumerFavorite=new ConsumerFavorite();
			consumerFavorite.setAccountId(urseId);
			header.setConsumerFavorite(consumerFavorite);
			
		 
			
			mRequestDto.setAppId(getResources().getString(R.string.app_id));
			mRequestDto.setAppVer("appVer:1.0\"012");
			mRequestDto.setConsumerId("");
			// The account id travels inside a Header-wrapped ConsumerFavorite, serialized to JSON
			// as the data info.
			mRequestDto.setDataInfo(GsonParser.create().toJson(header));
			mRequestDto.setDataType("json");
			mRequestDto.setMethod("myFavoritePort");  
			// The sign is computed from the dto as filled so far, so the fields above must be set
			// first; the sign type is added only afterwards.
			mRequestDto.setSign(PortSignUtil.makerSign(mRequestDto));
			mRequestDto.setSignType("md5");
			// A fresh task is created for each request because an AsyncTask instance can be
			// executed only once.
			mMyShouCangListTask = new MyShouCangListTask(MyShouCangListActivity.this,mRequestDto);
			mMyShouCangListTask.setListener(mMyShouCangListTaskListener);
			TaskParams tp = new TaskParams();
			mMyShouCangListTask.execute(tp);
		}

	}
	
	/**
	 * Shows the progress dialog before the request, rebinds the list on success and dismisses the
	 * dialog afterwards.
	 */
	private TaskListener mMyShouCangListTaskListener = new TaskAdapter() {
		@Override
		public String getName() {
			return super.getName();
		}

		@Override
		public void onPreExecute(GenericTask task) {
			MyShouCangListActivity.this.showDialog();
			super.onPreExecute(task);
		}

		@Override
		public void onPostExecute(GenericTask task, TaskResult result) {
			super.onPostExecute(task, result);
			if (result== TaskResult.OK) {
				// A null result keeps the previous list, rows and adapter.
				mCollectList = mMyShouCangListTask.getCollects();
				if (mCollectList!=null) {
					agindata();
					
					// After a reload all rows are unchecked and the list is in browse mode.
					adapter = new ShouCangListAdapter(MyShouCangListActivity.this, new_data,isShow);
					list.setAdapter(adapter);
					list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			
							@Override
							public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
								// This listener indexes mCollectList directly, so positions only line
								// up while new_data has not had rows removed.
								if(mCollectList.get(position).getTypeId().equals("1")){
									A_TravelLine mTravelLine;
									try {
										mTravelLine = getHelper().getTravelLineDao().queryForId(mCollectList.get(position).getObjectId());
										Intent intent = new Intent(MyShouCangListActivity.this,TravelLinelDetailActivity.class);
										intent.putExtra("travelLine", mTravelLine);
										startActivity(intent);
									} catch (SQLException e) {
										e.printStackTrace();
										str("查询数据库失败");
									}

								}else if(mCollectList.get(position).getTypeId().equals("2")){
									A_Zyx mZyx;
									try {
										mZyx = getHelper().getZyxDao().queryForId(mCollectList.get(position).getObjectId());
										Intent intent = new Intent(MyShouCangListActivity.this,FreeExerciseDetailActivity.class);
										intent.putExtra("zyx", mZyx);
										startActivity(intent);
									} catch (SQLException e) {
										e.printStackTrace();
										str("查询数据库失败");
									}
								}
								
							}
						});
					
				}
			 
			}

			// The dialog is dismissed whatever the task result was.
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
	 * Rebuilds new_data from mCollectList with every row unchecked. Each row map holds the item under
	 * "content" and its check state under "flag".
	 */
	private void agindata() {
		// new_data is given a new list rather than cleared; for example, three collected items
		// give three rows, each with flag "false".
		new_data=new ArrayList<HashMap<String,Object>>();
		for (int i = 0; i < mCollectList.size(); i++) {			
			HashMap<String, Object>map=new HashMap<String, Object>();
			map.put("content", mCollectList.get(i));	
			map.put("flag","false");
			new_data.add(map);
		}
	}
	
	DelShouCangListTask mDelShouCangListTask;
	/**
	 * 删除收藏列表
	 * @param idList
	 * @param urseId
	 */
	private void getDelList(List<String> idList, String urseId) {
		// A delete request is sent only when no earlier delete task is running.
		if (mDelShouCangListTask == null
				|| mDelShouCangListTask.getStatus() != AsyncTask.Status.RUNNING) {
			
			mRequestDto=new HttpRequestDto();
			
			Header header=new Header();
			ConsumerFavorite consumerFavorite=new ConsumerFavorite();
			// The delete request carries both the object id list and the account id.
			consumerFavorite.setObjIdList(idList);
			consumerFavorite.setAccountId(urseId);
			header.setConsumerFavorite(consumerFavorite);
			
			mRequestDto.setAppId(getResources().getString(R.string.app_id));
			mRequestDto.setAppVer("appVer:1.0\"012");
			mRequestDto.setConsumerId("");
			mRequestDto.setDataInfo(GsonParser.create().toJson(header));
			mRequestDto.setDataType("json");
			mRequestDto.setMethod("delFavoritePort");
			mRequestDto.setSign(PortSignUtil.makerSign(mRequestDto));
			mRequestDto.setSignType("md5");
			
			 // No listener is attached, so the delete result does not update this screen.
			 mDelShouCangListTask = new DelShouCangListTask(MyShouCangListActivity.this,mRequestDto);
			
			TaskParams tp = new TaskParams();
			mDelShouCangListTask.execute(tp);
		}

	}
	/**
	 * Uses the current adapter, so an adapter must already be bound.
	 */
	private void datachanged() {
		adapter.notifyDataSetChanged();
	}
}
