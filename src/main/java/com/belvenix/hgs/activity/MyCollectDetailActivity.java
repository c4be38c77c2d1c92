/*
 * Reads the "objectId" and "typeId" extras in initView, and initData then looks that id up in the
 * local database and opens the matching detail screen straight away. A "typeId" of "1" loads an
 * A_TravelLine for TravelLinelDetailActivity; any other value loads an A_Zyx for
 * FreeExerciseDetailActivity. Separately, getCollectDetail sends a signed "favoriteDetailPort"
 * request through CollectDetailTask, and mCollectDetailTaskListener fills a gallery, the title and
 * an introduction link from the returned CollectDetail. initData and the listener read
 * typeIdString, so initView must have run first, and a missing "typeId" extra makes the equals
 * calls throw.
 */
package com.belvenix.hgs.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvenix.hgs.BaseActivity;
import com.belvenix.hgs.R;
import com.belvenix.hgs.Task.CollectDetailTask;
import com.belvenix.hgs.Task.GenericTask;
import com.belvenix.hgs.Task.TaskAdapter;
import com.belvenix.hgs.Task.TaskListener;
import com.belvenix.hgs.Task.TaskParams;
import com.belvenix.hgs.Task.TaskResult;
import com.belvenix.hgs.util.GsonParser;
import com.belvenix.hgs.util.PortSignUtil;
import com.belvenix.hgs.vo.A_TravelLine;
import com.belvenix.hgs.vo.A_Zyx;
import com.belvenix.hgs.vo.CollectDetail;
import com.belvenix.hgs.vo.ConsumerFavorite;
import com.belvenix.hgs.vo.Header;
import com.belvenix.hgs.vo.HttpRequestDto;
import com.belvenix.hgs.widget.WidgetBackHeadView;
import com.belvenix.hgs.widget.WidgetGalleryView;

import java.sql.SQLException;

public class MyCollectDetailActivity extends BaseActivity {
	WidgetBackHeadView mWidgetBackHeadView;
	String objectIdString;
	String typeIdString;
	private WidgetGalleryView mWidgetGalleryView;
	private LinearLayout mLinearLayout;
	private CollectDetail mCollectDetail;
	/**收藏详情**/
	CollectDetailTask mCollectDetailTask;
	HttpRequestDto mRequestDto;
	private TextView mViewTitle;
	private RelativeLayout mRelativeLayout;
	/**
	 * Screen height in pixels, read in initData; the listener uses a third of it as the gallery
	 * height.
	 */
	int screaHeight;
	@Override
	protected boolean initView() {
		setContentView(R.layout.activity_my_collect_detail);
		objectIdString = getIntent().getStringExtra("objectId");
		typeIdString = getIntent().getStringExtra("typeId");
		return true;
	}
	
	@Override
	protected boolean initData() {
		screaHeight = getResources().getDisplayMetrics().heightPixels;
		mLinearLayout = (LinearLayout) findViewById(R.id.linear_collect);
		mViewTitle = (TextView) findViewById(R.id.manyidu);
		mRelativeLayout = (RelativeLayout) findViewById(R.id.relat_jingdianjieshao);
		mWidgetBackHeadView = (WidgetBackHeadView) findViewById(R.id.top);
		// Only the exact string "1" counts as the group-tour type; every other value, including an
		// empty string, takes the free-travel branch.
		if(typeIdString.equals("1")){
			mWidgetBackHeadView.setTitle("跟团游");
			try {
				// Whatever the DAO returns is put into the intent unchanged and the next screen is
				// started; this activity itself stays open.
				A_TravelLine mTravelLine = getHelper().getTravelLineDao().queryForId(objectIdString);
				Intent intent = new Intent(MyCollectDetailActivity.this, TravelLinelDetailActivity.class);
				intent.putExtra("travelLine", mTravelLine);
				startActivity(intent);
			} catch (SQLException e) {
				e.printStackTrace();
				// When the query throws, a message is shown and no detail screen is started.
				str("查询数据库失败");
			}
			
		}else{
			mWidgetBackHeadView.setTitle("自由行");
			try {
				A_Zyx mZyx = getHelper().getZyxDao().queryForId(objectIdString);
				Intent intent = new Intent(MyCollectDetailActivity.this, FreeExerciseDetailActivity.class);
				intent.putExtra("zyx", mZyx);
				startActivity(intent);
			}catch (SQLException e) {
					e.printStackTrace();
					str("查询数据库失败");
			}
		}
		return true;
	}

	/**
	 * 查询收藏详情
	 * 
	 * @param objectId
	 */

	private void getCollectDetail(String typeId, String objectId) {
		// A new request is built only when no task exists yet or the last one is no longer
		// running, so a call made while a request is in flight is ignored.
		if (mCollectDetailTask == null ||mCollectDetailTask.getStatus() != AsyncTask.Status.RUNNING) {
			mRequestDto = new HttpRequestDto();
			Header header = new Header();
			ConsumerFavorite consumerFavorite = new ConsumerFavorite();
			consumerFavorite.setTypeId(typeId);
			consumerFavorite.setObjectId(objectId);
			header.setConsumerFavorite(consumerFavorite);
			mRequestDto.setAppId(getResources().getString(R.string.app_id));
			mRequestDto.setAppVer("appVer:1.0\"012");
			mRequestDto.setConsumerId("");
			mRequestDto.setDataInfo(GsonParser.create().toJson(header));
			mRequestDto.setDataType("json");
			mRequestDto.setMethod("favoriteDetailPort");
			// The DTO is passed to the signer only after the method, app id, consumer id and JSON
			// payload are set.
			mRequestDto.setSign(PortSignUtil.makerSign(mRequestDto));
			mRequestDto.setSignType("md5");
			mCollectDetailTask = new CollectDetailTask(MyCollectDetailActivity.this, mRequestDto);
			mCollectDetailTask.setListener(mCollectDetailTaskListener);
			TaskParams tp = new TaskParams();
			// Execution is asynchronous; the results arrive in
			// mCollectDetailTaskListener.onPostExecute.
			mCollectDetailTask.execute(tp);
		}
	}

	// 查询收藏详情Listener
	private TaskListener mCollectDetailTaskListener = new TaskAdapter() {
		@Override
		public String getName() {
			return super.getName();
		}

		@Override
		public void onPreExecute(GenericTask task) {
			// Paired with disDialog at the end of onPostExecute, which runs on both success and
			// failure.
			showDialog();
			super.onPreExecute(task);
		}

		@Override
		public void onPostExecute(GenericTask task, TaskResult result) {
			super.onPostExecute(task, result);
			if (result == TaskResult.OK) {
				mCollectDetail = mCollectDetailTask.getCollectDetail();
				// On success a new gallery is inserted at index 0, above the existing children,
				// with height screaHeight/3 (for example 1920 px gives 640 px).
				mWidgetGalleryView = new WidgetGalleryView(
						MyCollectDetailActivity.this);
				mWidgetGalleryView.setLayoutParams(new android.view.ViewGroup.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT, screaHeight/3));
				mLinearLayout.addView(mWidgetGalleryView, 0);
				mWidgetGalleryView.setUrlList(
						pictureUrl(mCollectDetail.getPictureIdList()));
				
				// Type "1" uses getName here and getIntroduce below; other types use getZyxName
				// and getParkIntroduce.
				if(typeIdString.equals("1")){
					mViewTitle.setText(mCollectDetail.getName());
				}else{
					mViewTitle.setText(mCollectDetail.getZyxName());
				}
				
				mRelativeLayout.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent it = new Intent(MyCollectDetailActivity.this, ScenicTicketsParkJieieShaoActivity.class);
						if(typeIdString.equals("1")){
							it.putExtra("data", mCollectDetail.getIntroduce());
						}else{
							it.putExtra("data", mCollectDetail.getParkIntroduce());
						}
						it.putExtra("name", "详情介绍");
						it.putExtra("boolean",true);
						startActivity(it);
					}
				});
				
				
			} else {
				// On failure the task's own message is shown as a toast, and the views are left
				// unchanged.
				mAppApplication.showToastShort(mCollectDetailTask.getMsg());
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
