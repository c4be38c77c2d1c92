/*
 * Home screen activity. initData starts three background tasks. The first is a catalogue sync that
 * writes server lists into the local ORM database; when it finishes, loadLocalData fills the
 * header gallery and the hot-product list. The second is a version check that opens the update
 * screen, and the third is a sale fetch that fills the sale grid. All three requests use the
 * signed envelope built by getRequest. Entry buttons route to list or search screens, and the
 * order, collection and password buttons pass a login check first. The ORM helper is taken lazily
 * by getHelper and released in onDestroy.
 */
package com.belvenix.hgs.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;

import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.belvenix.hgs.BaseFragmentActivity;
import com.belvenix.hgs.R;
import com.belvenix.hgs.Task.AdTask;
import com.belvenix.hgs.Task.CheckUpdateTask;
import com.belvenix.hgs.Task.GenericTask;
import com.belvenix.hgs.Task.TaskAdapter;
import com.belvenix.hgs.Task.TaskParams;
import com.belvenix.hgs.Task.TaskResult;
import com.belvenix.hgs.Task.XianShiTeJianTask;
import com.belvenix.hgs.activity.ChangePassActivity;
import com.belvenix.hgs.activity.DiscountCardActivity;
import com.belvenix.hgs.activity.FreeExerciseDetailActivity;
import com.belvenix.hgs.activity.FreeExerciseListActivity;
import com.belvenix.hgs.activity.HotelDetailActivity;
import com.belvenix.hgs.activity.HotelListActivity;
import com.belvenix.hgs.activity.LocalProductListActivity;
import com.belvenix.hgs.activity.LoginActivity;
import com.belvenix.hgs.activity.MapNavigationActivity;
import com.belvenix.hgs.activity.MoreActivity;
import com.belvenix.hgs.activity.MyOrderActivity;
import com.belvenix.hgs.activity.MyShouCangListActivity;
import com.belvenix.hgs.activity.NationListActivity;
import com.belvenix.hgs.activity.PeopleInfoActivity;
import com.belvenix.hgs.activity.ScenicTicketsActivity;
import com.belvenix.hgs.activity.ScenicTicketsDetailActivity;
import com.belvenix.hgs.activity.ScreeningActivity;
import com.belvenix.hgs.activity.SelectorCityActivity;
import com.belvenix.hgs.activity.StrategyListActivity;
import com.belvenix.hgs.activity.TravelLineActivity;
import com.belvenix.hgs.activity.TravelLinelDetailActivity;
import com.belvenix.hgs.activity.UpdateActivity;
import com.belvenix.hgs.activity.XianShiTeJianListActivity;
import com.belvenix.hgs.adapter.MainListViewAdapter;
import com.belvenix.hgs.adapter.MobileProductsAdapter;
import com.belvenix.hgs.https.HttpConnectApi;
import com.belvenix.hgs.util.DeviceUtil;
import com.belvenix.hgs.util.GsonParser;
import com.belvenix.hgs.util.OrmDatabaseHelper;
import com.belvenix.hgs.util.PortSignUtil;
import com.belvenix.hgs.util.StringUtils;
import com.belvenix.hgs.util.UserPerformanceUtil;
import com.belvenix.hgs.vo.A_Activity;
import com.belvenix.hgs.vo.A_HotProduct;
import com.belvenix.hgs.vo.A_Hotel;
import com.belvenix.hgs.vo.A_ParkInfo;
import com.belvenix.hgs.vo.A_TravelLine;
import com.belvenix.hgs.vo.A_XianShiTeJian;
import com.belvenix.hgs.vo.A_Zyx;
import com.belvenix.hgs.vo.Header;
import com.belvenix.hgs.vo.HttpRequestDto;
import com.belvenix.hgs.vo.HttpResponseDto;
import com.belvenix.hgs.vo.ImageDisplayDto;
import com.belvenix.hgs.vo.UpdateObjectDto;
import com.belvenix.hgs.widget.MainWidgetGalleryView;
import com.belvenix.hgs.widget.event.AutoScrollViewPagerIvOnClick;

import java.io.Serializable;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * 首页（启动页）：目录同步、版本检查、头部广告、限时特价、热门推荐，以及各功能入口。
 */
public class HoemFragment extends BaseFragmentActivity implements View.OnClickListener {

	/** 限时特价的类型 "1"-"4" 对应的详情页与 extra 名（同 XianShiTeJianListActivity） */
	private static final Class<?>[] SALE_DETAILS = { HotelDetailActivity.class, ScenicTicketsDetailActivity.class,
			TravelLinelDetailActivity.class, FreeExerciseDetailActivity.class };
	/**
	 * Indexed in step with SALE_DETAILS by type minus one, so both arrays must keep the same order
	 * and length. For example, sale type "3" gives index 2, which opens TravelLinelDetailActivity
	 * with the item under extra "travelLine".
	 */
	private static final String[] SALE_KEYS = { "hotel", "parkinfo", "travelLine", "zyx" };

	/**
	 * Each id here gets this activity as its click listener in initData. Each id also needs a case
	 * in onClick, because the Intent there gets its target class only from that switch.
	 */
	private static final int[] BUTTONS = { R.id.btnsearch, R.id.btncity, R.id.btntravelline, R.id.btnscenic,
			R.id.btnhotel, R.id.btnzyx, R.id.btnnation, R.id.btnsale, R.id.btnstrategy, R.id.btnlocalproduct,
			R.id.btnaudiomap, R.id.btnmore, R.id.btnorder, R.id.btncollect, R.id.btnchangepass, R.id.btnpeopleinfo,
			R.id.btndiscountcard };

	/**
	 * Set by the first getHelper call and reset to null in onDestroy after release; null means no
	 * helper is held.
	 */
	private OrmDatabaseHelper mDatabaseHelper;
	private MainWidgetGalleryView mGalleryView;
	private GridView mSaleGridView;
	private ListView mRecommendListView;
	/**
	 * Assigned by loadLocalData and read with the recommend list's click position, so it must hold
	 * the same rows, in the same order, as the list's adapter.
	 */
	private ArrayList<A_HotProduct> mHotProducts;
	/**
	 * Each map holds one sale item: key "key" maps to the item object and key "1" to its type
	 * string, "1" to "4". MobileProductsAdapter gets the list and the grid click handler reads
	 * both keys.
	 */
	private ArrayList<HashMap<String, Object>> mSaleData = new ArrayList<HashMap<String, Object>>();
	private UpdateDataTask mUpdateDataTask;
	/**
	 * Kept in a field so the listener can read the fetched app version after the task ends.
	 */
	private CheckUpdateTask mCheckUpdateTask;
	private AdTask mAdTask;
	/**
	 * Kept in a field so the listener can read the fetched sale data and the message.
	 */
	private XianShiTeJianTask mXianShiTeJianTask;

	@Override
	protected boolean initView() {
		setContentView(R.layout.activity_hoem);
		return true;
	}

	@Override
	protected boolean initData() {
		// The layout set in initView must provide these three views and every id in BUTTONS.
		mGalleryView = (MainWidgetGalleryView) findViewById(R.id.wgvmain);
		mSaleGridView = (GridView) findViewById(R.id.gvsale);
		mRecommendListView = (ListView) findViewById(R.id.lvrecommend);
		for (int id : BUTTONS) {
			findViewById(id).setOnClickListener(this);
		}
		mSaleGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Turns the stored type string into an array index: "1" gives 0 (hotel) and "4"
				// gives 3 (zyx). addSale is only ever given "1" to "4".
				int type = Integer.parseInt((String) mSaleData.get(position).get("1")) - 1;
				Intent it = new Intent(HoemFragment.this, SALE_DETAILS[type]);
				it.putExtra(SALE_KEYS[type], (Serializable) mSaleData.get(position).get("key"));
				it.putExtra("values", "1");
				it.putExtra("travelLineTag", "1");
				startActivity(it);
			}
		});
		// 推荐行按 typeId/objectId 走与广告图相同的跳转
		mRecommendListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Wraps the tapped row in a one-element list so the gallery click handler can do
				// the navigation.
				ImageDisplayDto dto = new ImageDisplayDto();
				dto.setTypeId(mHotProducts.get(position).getTypeId());
				dto.setObjectId(mHotProducts.get(position).getObjectId());
				// The position tag is 0 because the list passed on the next line has exactly one
				// element, whichever row was tapped.
				view.setTag(R.id.position, 0);
				new AutoScrollViewPagerIvOnClick(HoemFragment.this, Collections.singletonList(dto)).onClick(view);
			}
		});

		// The listener calls loadLocalData without checking the result, so the gallery and
		// recommend list are filled from the local database even when the sync fails.
		mUpdateDataTask = new UpdateDataTask();
		mUpdateDataTask.setListener(new TaskAdapter() {
			@Override
			public void onPostExecute(GenericTask task, TaskResult result) {
				super.onPostExecute(task, result);
				loadLocalData();
			}
		});
		mUpdateDataTask.execute(new TaskParams());

		// Only a result of OK opens UpdateActivity, passing the version the task fetched; any
		// other result leaves the screen as it is.
		mCheckUpdateTask = new CheckUpdateTask(this, getRequest("checkUpdatePort"));
		mCheckUpdateTask.setListener(new TaskAdapter() {
			@Override
			public void onPostExecute(GenericTask task, TaskResult result) {
				super.onPostExecute(task, result);
				if (result == TaskResult.OK) {
					Intent it = new Intent(HoemFragment.this, UpdateActivity.class);
					it.putExtra(UpdateActivity.UPDATEVERSIONKEY, mCheckUpdateTask.getAppVersion());
					startActivity(it);
				}
			}
		});
		mCheckUpdateTask.execute(new TaskParams());

		// Fetches the sale items from the salePort endpoint; its listener fills mSaleData and then
		// sets the grid adapter.
		mXianShiTeJianTask = new XianShiTeJianTask(this, getRequest("salePort"));
		mXianShiTeJianTask.setListener(new TaskAdapter() {
			@Override
			public void onPostExecute(GenericTask task, TaskResult result) {
				super.onPostExecute(task, result);
				A_XianShiTeJian sale = mXianShiTeJianTask.getXianShiTeJiandata();
				// On failure or missing data, the task's message is shown through str and the grid
				// gets no adapter.
				if (result != TaskResult.OK || sale == null) {
					str(mXianShiTeJianTask.getMsgString());
					return;
				}
				// Items flagged deleted are skipped. Grid order is all hotels, then parks, then
				// travel lines, then zyx, and the type string given here is what the click handler
				// turns back into an array index.
				for (A_Hotel o : sale.getHotel()) if (!o.getDeleted()) addSale("1", o);
				for (A_ParkInfo o : sale.getParkInfo()) if (!o.getDeleted()) addSale("2", o);
				for (A_TravelLine o : sale.getTravelLine()) if (!o.getDeleted()) addSale("3", o);
				for (A_Zyx o : sale.getZyx()) if (!o.getDeleted()) addSale("4", o);
				mSaleGridView.setAdapter(new MobileProductsAdapter(HoemFragment.this, mSaleData));
			}
		});
		mXianShiTeJianTask.execute(new TaskParams());
		return true;
	}

	/**
	 * Builds one entry in the map shape that the grid adapter and the click handler both read:
	 * "key" maps to the item and "1" to its type.
	 */
	private void addSale(String type, Object o) {
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("key", o);
		map.put("1", type);
		mSaleData.add(map);
	}

	/** 从本地库（重新）载入头部广告与热门推荐 */
	@SuppressWarnings("unchecked")
	private void loadLocalData() {
		// AdTask is given no request object; its activities are turned into gallery images once it
		// returns OK.
		mAdTask = new AdTask(this, null);
		mAdTask.setListener(new TaskAdapter() {
			@Override
			public void onPostExecute(GenericTask task, TaskResult result) {
				super.onPostExecute(task, result);
				if (result != TaskResult.OK) {
					return;
				}
				// Each activity record is copied into an ImageDisplayDto with an empty type
				// string. The gallery then shows these images and starts autoplay under the tag
				// "HoemFragment".
				List<ImageDisplayDto> images = new ArrayList<ImageDisplayDto>();
				for (A_Activity activity : mAdTask.getActivities()) {
					ImageDisplayDto dto = new ImageDisplayDto();
					dto.setPicture(activity.getPicture());
					dto.setTitle(activity.getTitle());
					dto.setTypeString("");
					dto.setTypeId(activity.getTypeId());
					dto.setObjectId(activity.getObjectId());
					dto.setUrlString(activity.getUrlString());
					dto.setCityName(activity.getCityName());
					images.add(dto);
				}
				mGalleryView.setUrlList(images);
				mGalleryView.autoPlay("HoemFragment");
			}
		});
		mAdTask.execute(new TaskParams());
		// Reads hot products that are not deleted, ordered by orderNum. On SQLException the stack
		// trace is printed and mHotProducts keeps its previous value.
		try {
			mHotProducts = (ArrayList<A_HotProduct>) getHelper().getHotProductDao()
					.queryListNotDelectedForAllOrderBy("orderNum");
		} catch (SQLException e) {
			e.printStackTrace();
		}
		mRecommendListView.setAdapter(new MainListViewAdapter(this, mHotProducts));
		// Sizes the list from its rows, so it must run after setAdapter.
		setListViewHeightBaseOnChildren(mRecommendListView);
	}

	/** 按所有调用方的写法组装请求（dataInfo 为空 Header） */
	private HttpRequestDto getRequest(String method) {
		// dataInfo is an empty Header serialised to JSON. makerSign runs after every other field
		// is set except signType, which is still unset when the sign is computed.
		HttpRequestDto httpRequestDto = new HttpRequestDto();
		httpRequestDto.setAppId(getResources().getString(R.string.app_id));
		httpRequestDto.setAppVer(DeviceUtil.getAppInfo(this).versionName);
		httpRequestDto.setConsumerId("");
		httpRequestDto.setDataInfo(GsonParser.create().toJson(new Header()));
		httpRequestDto.setDataType("json");
		httpRequestDto.setMethod(method);
		httpRequestDto.setSign(PortSignUtil.makerSign(httpRequestDto));
		httpRequestDto.setSignType("md5");
		return httpRequestDto;
	}

	/**
	 * 目录同步：updateDataPort 返回 UpdateObjectDto，每张表 saveOrUpdateAll（列表为空时该表不变）。
	 */
	private class UpdateDataTask extends GenericTask {
		/**
		 * Fetches the update set from updateDataPort and returns FAILED when there is no response
		 * or dataInfo is blank. Otherwise it writes each list through its DAO in the order below.
		 * An SQLException stops at the failing table, leaving the earlier tables already written,
		 * and returns FAILED.
		 */
		@Override
		protected TaskResult _doInBackground(TaskParams... params) {
			HttpResponseDto response = HttpConnectApi.getDataResponseFromNet(HoemFragment.this,
					getRequest("updateDataPort"));
			if (response == null || StringUtils.isBlank(response.getDataInfo())) {
				return TaskResult.FAILED;
			}
			UpdateObjectDto data = GsonParser.create().fromJson(response.getDataInfo(), UpdateObjectDto.class);
			try {
				OrmDatabaseHelper helper = getHelper();
				helper.getParkInfoDao().saveOrUpdateAll(data.getParkInfoList());
				helper.getCityInfoDao().saveOrUpdateAll(data.getCityInfoList());
				helper.getTagDao().saveOrUpdateAll(data.getTagList());
				helper.getActivityDao().saveOrUpdateAll(data.getActivityList());
				helper.getLocalProductDao().saveOrUpdateAll(data.getLocalProductList());
				helper.getAppInfoDao().saveOrUpdateAll(data.getAppInfoList());
				helper.getNationDao().saveOrUpdateAll(data.getNationList());
				helper.getZyxDao().saveOrUpdateAll(data.getZyxList());
				helper.getHotelDao().saveOrUpdateAll(data.getHotelList());
				helper.getStrategyDao().saveOrUpdateAll(data.getStrategyList());
				helper.getTravelLineDao().saveOrUpdateAll(data.getTravelLineList());
				helper.getTravelLineCategoryDao().saveOrUpdateAll(data.getTravelLineCategoryList());
				helper.getHotProductDao().saveOrUpdateAll(data.getHotProductList());
				helper.getLocalProductTagDao().saveOrUpdateAll(data.getLocalProductTagList());
			} catch (SQLException e) {
				e.printStackTrace();
				return TaskResult.FAILED;
			}
			return TaskResult.OK;
		}
	}

	@Override
	public void onClick(View v) {
		// Each case only sets the target class on this Intent; the single startActivity after the
		// switch launches it.
		Intent it = new Intent();
		switch (v.getId()) {
		case R.id.btnsearch:
			it.setClass(this, ScreeningActivity.class);
			break;
		case R.id.btncity:
			it.setClass(this, SelectorCityActivity.class);
			break;
		case R.id.btntravelline:
			it.setClass(this, TravelLineActivity.class);
			break;
		case R.id.btnscenic:
			it.setClass(this, ScenicTicketsActivity.class);
			break;
		case R.id.btnhotel:
			it.setClass(this, HotelListActivity.class);
			break;
		case R.id.btnzyx:
			it.setClass(this, FreeExerciseListActivity.class);
			break;
		case R.id.btnnation:
			it.setClass(this, NationListActivity.class);
			break;
		case R.id.btnsale:
			it.setClass(this, XianShiTeJianListActivity.class);
			break;
		case R.id.btnstrategy:
			it.setClass(this, StrategyListActivity.class);
			break;
		case R.id.btnlocalproduct:
			it.setClass(this, LocalProductListActivity.class);
			break;
		case R.id.btnaudiomap:
			it.setClass(this, MapNavigationActivity.class);
			break;
		case R.id.btnmore:
			it.setClass(this, MoreActivity.class);
			break;
		case R.id.btnorder:
			// Order, collection and password need a logged-in user. Flags "1", "2" and "3" are
			// passed to LoginActivity when the user is not logged in.
			setMineIntent(it, MyOrderActivity.class, "1");
			break;
		case R.id.btncollect:
			setMineIntent(it, MyShouCangListActivity.class, "2");
			break;
		case R.id.btnchangepass:
			setMineIntent(it, ChangePassActivity.class, "3");
			break;
		case R.id.btnpeopleinfo:
			it.setClass(this, PeopleInfoActivity.class);
			break;
		case R.id.btndiscountcard:
			it.setClass(this, DiscountCardActivity.class);
			break;
		}
		startActivity(it);
	}

	/** 未登录时先去登录，由 LoginActivity 按“标识”打开目标页 */
	private void setMineIntent(Intent it, Class<?> target, String flag) {
		// A blank user id counts as not logged in. The Intent then goes to LoginActivity with the
		// flag under extra "标识" instead of going to the target.
		if (StringUtils.isBlank(UserPerformanceUtil.getUserInfo(this).getUserId())) {
			it.setClass(this, LoginActivity.class);
			it.putExtra("标识", flag);
		} else {
			it.setClass(this, target);
		}
	}

	/**
	 * Takes the helper from OpenHelperManager only once per activity. Every such get is matched by
	 * the single releaseHelper in onDestroy, which is why the field is reset there.
	 */
	public OrmDatabaseHelper getHelper() {
		if (mDatabaseHelper == null) {
			mDatabaseHelper = OpenHelperManager.getHelper(this, OrmDatabaseHelper.class);
		}
		return mDatabaseHelper;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Gallery autoplay resumes with the activity and pauses with it in onPause.
		mGalleryView.resume();
	}

	@Override
	protected void onPause() {
		mGalleryView.pause();
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		// Stops the gallery, then releases the helper only if one was obtained, so an activity
		// that never called getHelper makes no release call.
		mGalleryView.stop();
		if (mDatabaseHelper != null) {
			OpenHelperManager.releaseHelper();
			mDatabaseHelper = null;
		}
		super.onDestroy();
	}
}
