/*
 * Shows one hotel's detail screen, built from the serialized hotel passed in the launching intent:
 * name, address, a tappable phone number, star icons, an image gallery with a share button, and a
 * three-page pager for booking, introduction and visitor notice. Two identical tab strips sit over
 * the pager: an inline one and a second one that OrderView shows once the inline strip scrolls out
 * of view. Both strips and their sliding indicator images follow the current page through the
 * shared position fields. Room rows from a network task open the order screen, and a login round
 * trip through request code ADDORDERREQUEST resumes that same step for the stored room.
 */
package com.belvenix.hgs.activity;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.AsyncTask;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.belvenix.hgs.BaseFragmentActivity;
import com.belvenix.hgs.R;
import com.belvenix.hgs.Task.GenericTask;
import com.belvenix.hgs.Task.HotelTicketListTask;
import com.belvenix.hgs.Task.TaskAdapter;
import com.belvenix.hgs.Task.TaskListener;
import com.belvenix.hgs.Task.TaskParams;
import com.belvenix.hgs.Task.TaskResult;
import com.belvenix.hgs.adapter.HotelTicketListAdapter;
import com.belvenix.hgs.adapter.ViewPagerAdapter;
import com.belvenix.hgs.fragment.HotelBooksFragment;
import com.belvenix.hgs.fragment.WebviewFragment;
import com.belvenix.hgs.util.DeviceUtil;
import com.belvenix.hgs.util.GsonParser;
import com.belvenix.hgs.util.PortSignUtil;
import com.belvenix.hgs.util.StringUtils;
import com.belvenix.hgs.util.UserPerformanceUtil;
import com.belvenix.hgs.vo.A_Hotel;
import com.belvenix.hgs.vo.Header;
import com.belvenix.hgs.vo.HotelDetailData;
import com.belvenix.hgs.vo.HttpRequestDto;
import com.belvenix.hgs.widget.ConformDialog;
import com.belvenix.hgs.widget.ConformDialogInte;
import com.belvenix.hgs.widget.MyViewPager;
import com.belvenix.hgs.widget.OrderView;
import com.belvenix.hgs.widget.WidgetBackHeadView;
import com.belvenix.hgs.widget.WidgetGalleryView;

import java.util.ArrayList;
import java.util.List;

public class HotelDetailActivity extends BaseFragmentActivity {
	private MyViewPager mViewPager;
	private ArrayList<Fragment> fragmentList;
	private ViewPagerAdapter mAdapter;
	private HorizontalScrollView mHorizontalScrollView,
			mHorizontalScrollView2;
	private LinearLayout mLinearLayout, mLinearLayout2;
	private ImageView mImageView,mImageView2;
	/**
	 * Pixel width of one tab and of the indicator; initView replaces the 200 with a third of the
	 * screen width.
	 */
	private int item_width = 200; // 滚动条长度
	/**
	 * Pixel x offsets the indicator animations start from and end at; the page listener keeps them
	 * in step with page scrolling.
	 */
	private int beginPosition;
	private int endPosition;
	private int currentFragmentIndex;
	String[] arr;
	private GestureDetector gestureDetector;

	// 声明控件
	private TextView hotel_name, hotel_adress, hotel_phone, addres, phone;
	WidgetBackHeadView mWidgetBackHeadView;
	private WidgetGalleryView mWidgetGalleryView;
	private LinearLayout linear1, mLayout, hotel_intorduce, hotel_notice;
	private A_Hotel hotelData;
	HotelDetailData hotelDetailData;
	private HotelTicketListTask  mHotelTicketListTask;
	/**
	 * Request code that links redirectLogin's login screen to the branch in onActivityResult.
	 */
	public static final int ADDORDERREQUEST=4567;

	@Override
	protected boolean initView() {
		setContentView(R.layout.hoteldetailactivity);
		// The layout is set first and the hotel is read before any view is filled, because the
		// field setters below all read hotelData.
		initAgent(getIntent());
		if (isFinishing()) return false;
		mHorizontalScrollView = (HorizontalScrollView) findViewById(R.id.hsv_view);
		mLinearLayout = (LinearLayout) findViewById(R.id.hsv_content);
		mImageView = (ImageView) findViewById(R.id.img1);
		mHorizontalScrollView2 = (HorizontalScrollView) findViewById(R.id.hsv_view_gone);
		mLinearLayout2 = (LinearLayout) findViewById(R.id.hsv_content_gone);
		mImageView2 = (ImageView) findViewById(R.id.img1_gone);
		// The two indicators and each tab are one third of the screen wide, so the three tabs fill
		// the strip; on a 1080 px screen item_width becomes 360.
		mImageView.getLayoutParams().width = item_width = getScreenWidth() / 3;
		mImageView2.getLayoutParams().width = item_width = getScreenWidth() / 3;
		mViewPager = (MyViewPager) findViewById(R.id.pager);
		// 酒店名称
		hotel_name = (TextView) findViewById(R.id.park_name);
		hotel_name.setText(hotelData.getName());
		// 酒店地址
		hotel_adress = (TextView) findViewById(R.id.park_adress);
		hotel_adress.setText("地址：" + hotelData.getAddress());
		// 酒店电话
		hotel_phone = (TextView) findViewById(R.id.park_phone);
		hotel_phone.setText("电话：" + hotelData.getPhone());
		// 点击拨打电话
		hotel_phone.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				CallPhone(hotelData.getPhone());
			}
		});
		LinearLayout.LayoutParams rlp = new LinearLayout.LayoutParams(-3, -3);
		rlp.leftMargin = 8;
		// getStar must hold a decimal integer, or parseInt throws NumberFormatException; zero or a
		// negative value adds no icons.
		int picamount = Integer.parseInt(hotelData.getStar());// 获取酒店星级
		ViewGroup group = (ViewGroup) findViewById(R.id.viewGroup);
		// 星级图标
		for (int i = 0; i < picamount; i++) {
			ImageView imageView = new ImageView(this);
			imageView.setBackgroundResource(R.drawable.wjx);
			group.addView(imageView, rlp);
		}
		// 导航栏悬停显示
		OrderView refreshableView = (OrderView) findViewById(R.id.refreshview);
		scrollView = (ScrollView) findViewById(R.id.scrollView1);
		// The stay-view callbacks are only registered when the inline strip is visible at this
		// point; they toggle the duplicate strip so a tab bar stays on screen while scrolling.
		if (mHorizontalScrollView.getVisibility() == View.VISIBLE) {
			refreshableView.setStayView(mHorizontalScrollView, scrollView,
					new OrderView.StayViewListener() {

						@Override
						public void onStayViewShow() {
							mHorizontalScrollView2.setVisibility(View.VISIBLE);

						}

						@Override
						public void onStayViewGone() {
							mHorizontalScrollView2.setVisibility(View.GONE);
						}
					});
		}
		return true;
	}

	@Override
	protected boolean initData() {
		mWidgetBackHeadView = (WidgetBackHeadView) findViewById(R.id.hoteltop);
		int screaHeight = getResources().getDisplayMetrics().heightPixels;
		linear1 = (LinearLayout) findViewById(R.id.jiudiandetail_linear);
		mLayout = (LinearLayout) findViewById(R.id.linear_xingji);
		mWidgetGalleryView = new WidgetGalleryView(this);
		mWidgetGalleryView.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, screaHeight * 7 / 24));
		linear1.addView(mWidgetGalleryView, 0);
		mWidgetGalleryView.setUrlList(pictureUrl(hotelData.getPictureIdList()));// 轮播图
		mWidgetGalleryView.SetShareClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ShareContext(hotelData.getShortIntr());
			}
		});
		initNav();
		initNav2();
		initViewPager();
		return true;
	}

	private ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {
		@Override
		public void onPageSelected(int position) {
			// The indicator jumps from wherever dragging left it (endPosition) to the selected
			// tab's slot; a zero duration with fill-after moves it at once and keeps it there.
			TranslateAnimation mTranslateAnimation = new TranslateAnimation(
					endPosition, item_width * (position), 0, 0);
			beginPosition = item_width * (position);
			currentFragmentIndex = position;
			if (mTranslateAnimation != null) {
				mTranslateAnimation.setFillAfter(true);
				mTranslateAnimation.setDuration(0);
				mImageView.startAnimation(mTranslateAnimation);
				// Scrolls each strip so the selected tab sits one slot from the left edge: page 2
				// with item_width 360 scrolls to x = 360.
				mHorizontalScrollView.smoothScrollTo((currentFragmentIndex - 1)
						* item_width, 0);
				mImageView2.startAnimation(mTranslateAnimation);
				mHorizontalScrollView2.smoothScrollTo((currentFragmentIndex - 1)
						* item_width, 0);
			}
			for (int i = 0; i < textViews.size(); i++) {
				textView = textViews.get(i);
				textView.setTextColor(getResources().getColor(
						R.color.text_black));
			}
			textView = textViews.get(currentFragmentIndex);
			for (int i = 0; i < textViews2.size(); i++) {
				textView2 = textViews2.get(i);
				textView2.setTextColor(getResources().getColor(
						R.color.text_black));
			}
			textView2 = textViews2.get(currentFragmentIndex);
			textView.setTextColor(getResources().getColor(R.color.text_blue));
			textView2.setTextColor(getResources().getColor(R.color.text_blue));
			// The pager is resized to the measured height of the child at this index so the outer
			// ScrollView matches that page's content.
			View view = mViewPager.getChildAt(currentFragmentIndex);
			int h = view.getMeasuredHeight();
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mViewPager
					.getLayoutParams();
			params.height = h;
			mViewPager.setLayoutParams(params);
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			// Runs only while the user drags; once settling starts, isEnd is true and the settle
			// code in onPageScrollStateChanged places the indicator instead.
			if (!isEnd) {
				if (currentFragmentIndex == position)// 向右滑动
				{
					// Dragging toward the next page: with item_width 360, current page 0 and
					// offset 0.5, endPosition = 0 + 180 = 180.
					endPosition = item_width * currentFragmentIndex
							+ (int) (item_width * positionOffset);
				}
				if (currentFragmentIndex == position + 1)// 向左滑动
				{
					// Dragging back toward the previous page: current page 1, position 0, offset
					// 0.25 gives 360 - (int)(360 * 0.75) = 90.
					endPosition = item_width * currentFragmentIndex
							- (int) (item_width * (1 - positionOffset));
				}
				TranslateAnimation mTranslateAnimation = new TranslateAnimation(
						beginPosition, endPosition, 0, 0);
				mTranslateAnimation.setFillAfter(true);
				mTranslateAnimation.setDuration(0);
				mImageView.startAnimation(mTranslateAnimation);
				mHorizontalScrollView.invalidate();
				mImageView2.startAnimation(mTranslateAnimation);
				mHorizontalScrollView2.invalidate();
				// Each frame's animation starts where the last one ended, so the indicator moves
				// smoothly with the finger.
				beginPosition = endPosition;
			}
		}

		@Override
		public void onPageScrollStateChanged(int state) {
			if (state == ViewPager.SCROLL_STATE_DRAGGING) {
				isEnd = false;
			} else if (state == ViewPager.SCROLL_STATE_SETTLING) {
				isEnd = true;
				// The start point is reset to the current tab's slot so the next drag measures
				// from it.
				beginPosition = currentFragmentIndex * item_width;
				// If the pager is settling back onto the same page, the indicator is snapped back
				// from its dragged offset to that page's slot.
				if (mViewPager.getCurrentItem() == currentFragmentIndex) {
					mImageView.clearAnimation();
					TranslateAnimation translateAnimation = new TranslateAnimation(
							endPosition, currentFragmentIndex * item_width, 0,
							0);
					translateAnimation.setFillAfter(true);
					translateAnimation.setDuration(1);
					mImageView.startAnimation(translateAnimation);
					mHorizontalScrollView.invalidate();
					mImageView2.startAnimation(translateAnimation);
					mHorizontalScrollView2.invalidate();
					endPosition = currentFragmentIndex * item_width;
				}
			}
		}
	};
	/**
	 * False while the user drags and true once the pager settles; it gates indicator movement in
	 * onPageScrolled.
	 */
	private boolean isEnd;

	/**
	 * Shared by the tabs of both strips; each tab's tag is its page index, so a tap in either
	 * strip recolours both strips and selects the same page, and that selection then moves the
	 * indicator.
	 */
	private View.OnClickListener onClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			for (int i = 0; i < textViews.size(); i++) {
				textView = textViews.get(i);
				textView.setTextColor(getResources().getColor(
						R.color.text_black));
			}
			textView = textViews.get((Integer) v.getTag());
			for (int i = 0; i < textViews2.size(); i++) {
				textView2 = textViews2.get(i);
				textView2.setTextColor(getResources().getColor(
						R.color.text_black));
			}
			textView2 = textViews2.get((Integer) v.getTag());
			textView.setTextColor(getResources().getColor(R.color.text_blue));
			textView2.setTextColor(getResources().getColor(R.color.text_blue));
			mViewPager.setCurrentItem((Integer) v.getTag());
		}
	};
	private HotelBooksFragment mHotelBooksFragment;
	private WebviewFragment introduceFragment;
	private WebviewFragment noticeFragment;
	private TextView textView;
	private TextView textView2;
	private ArrayList<TextView> textViews;
	private ArrayList<TextView> textViews2;
	private ScrollView scrollView;

	private void initNav() {
		String[] array = new String[] { "酒店预定", "酒店介绍", "游客须知" };
		textViews = new ArrayList<TextView>();
		for (int i = 0; i < array.length; i++) {
			TextView textView = new TextView(this);
			textView.setText(array[i]);
			textView.setTextSize(16);
			textView.setGravity(Gravity.CENTER);
			textView.setTextColor(getResources().getColor(R.color.text_black));
			// Tab width equals item_width (the int plus 0.5 truncates back to it) and the height
			// is 150 px; tag i matches the fragment order in initViewPager.
			mLinearLayout.addView(textView, (int) (item_width + 0.5f), 150);
			textView.setOnClickListener(onClickListener);
			textView.setTag(i);
			textViews.add(textView);
		}
	}

	private void initNav2() {
		String[] array = new String[] { "酒店预定", "酒店介绍", "游客须知" };
		textViews2 = new ArrayList<TextView>();
		for (int i = 0; i < array.length; i++) {
			TextView textView = new TextView(this);
			textView.setText(array[i]);
			textView.setTextSize(16);
			textView.setGravity(Gravity.CENTER);
			textView.setTextColor(getResources().getColor(R.color.text_black));
			// Built the same way as initNav so the duplicate strip's tabs line up with the inline
			// strip by index.
			mLinearLayout2.addView(textView, (int) (item_width + 0.5f), 150);
			textView.setOnClickListener(onClickListener);
			textView.setTag(i);
			textViews2.add(textView);
		}
	}

	private void initViewPager() {
		fragmentList = new ArrayList<Fragment>();
		
		mHotelBooksFragment = new HotelBooksFragment(hotelData.getHotelCode());
		introduceFragment = new WebviewFragment( hotelData.getIntroduce());// 获取酒店内容（简介）
		noticeFragment = new WebviewFragment(hotelData.getYdxz());// 获取酒店内容（游客须知）
		
		// Page order here must match the tab labels: index 0 is booking, 1 is the introduction, 2
		// is the notice.
		fragmentList.add(mHotelBooksFragment);
		fragmentList.add(introduceFragment);
		fragmentList.add(noticeFragment);

		mAdapter = new ViewPagerAdapter(getSupportFragmentManager());
		mAdapter.setData(fragmentList);
		mViewPager.setAdapter(mAdapter);
		// The limit of size minus 1 (2 here) keeps every page's fragment alive beside the current
		// one.
		mViewPager.setOffscreenPageLimit(fragmentList.size() - 1);
		mViewPager.setOnPageChangeListener(onPageChangeListener);
		mViewPager.setCurrentItem(0);
		// The first tab of each strip is coloured here directly, marking page 0 as selected at
		// start.
		textView = textViews.get(0);
		textView2 = textViews2.get(0);
		textView.setTextColor(getResources().getColor(R.color.text_blue));
		textView2.setTextColor(getResources().getColor(R.color.text_blue));

	}

	// 获取酒店数据
	private void initAgent(Intent intent) {
		// Expects an A_Hotel under the "hotel" extra; an extra of another serializable type throws
		// ClassCastException.
		hotelData = (A_Hotel) intent.getSerializableExtra("hotel");
		if (hotelData == null) {
			Toast.makeText(this, "数据为空", Toast.LENGTH_SHORT).show();
			// finish() only schedules the close; initView stops once it sees the screen finishing.
			finish();
		}
	}
	
	private List<HotelDetailData> mHotelDetailData;
	public ListView hotelDetailListView;
	private void getHotelTicketListDate(String code) {
		// A new request starts only when no task exists or the last one is not running, so
		// repeated calls during a fetch are ignored.
		if (mHotelTicketListTask == null
				|| mHotelTicketListTask.getStatus() != AsyncTask.Status.RUNNING) {
			HttpRequestDto httpRequestDto = new HttpRequestDto();
			Header header = new Header();
			// The header carries the hotel code with zero coordinates and is serialized to JSON as
			// the request's data.
			header.setLatitude(0.0);
			header.setLongitude(0.0);
			header.setCode(code);
			httpRequestDto.setAppId(getResources().getString(R.string.app_id));
			// Falls back to the literal "unknow" when DeviceUtil returns no package info.
			String versionName="unknow";
			PackageInfo packageInfo = DeviceUtil.getAppInfo(this);
			if (packageInfo!=null) {
				versionName=packageInfo.versionName;
			}
			httpRequestDto.setAppVer(versionName);
			httpRequestDto.setConsumerId("");
			httpRequestDto.setDataInfo(GsonParser.create().toJson(header));
			httpRequestDto.setDataType("json");
			httpRequestDto.setMethod("hotelRoomInfoPort");
			// The signature is computed from the fields set so far; signType is set after it.
			httpRequestDto.setSign(PortSignUtil.makerSign(httpRequestDto));
			httpRequestDto.setSignType("md5");
			mHotelTicketListTask = new HotelTicketListTask(this, httpRequestDto);
			mHotelTicketListTask.setListener(mHotelTicketListTaskListener);
			TaskParams tp = new TaskParams();
			mHotelTicketListTask.execute(tp);
		}
	}
	private TaskListener mHotelTicketListTaskListener = new TaskAdapter() {
		@Override
		public String getName() {
			return super.getName();
		}
		@Override
		public void onPreExecute(GenericTask task) {
			// The progress dialog shown here is closed by disDialog at the end of onPostExecute,
			// on every path through it.
			showDialog();
			super.onPreExecute(task);
		}

		@Override
		public void onPostExecute(GenericTask task, TaskResult result) {
			super.onPostExecute(task, result);
			if (result == TaskResult.OK) {
				// The room list is read from the finished task; a null list shows a toast and
				// leaves the list view unchanged.
				mHotelDetailData = mHotelTicketListTask.getHotelTicketdata();
				if (mHotelDetailData!=null) {
					HotelTicketListAdapter adapter=new HotelTicketListAdapter(HotelDetailActivity.this, mHotelDetailData);
					hotelDetailListView.setAdapter(adapter);
					// Expands the list to the height of all its rows so it can sit inside the
					// outer ScrollView.
					setListViewHeightBaseOnChildren(hotelDetailListView);
					hotelDetailListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
							hotelDetailData = new HotelDetailData();
							// The tapped room is kept in hotelDetailData so onActivityResult can
							// open the order screen for it after a login.
							hotelDetailData = mHotelDetailData.get(position);//获取点击的房间
							// checkLogin already starts LoginActivity when no user id is stored,
							// so this branch only adds a message.
							if (!checkLogin()) {
								str("请先登录");
							} else {
								Intent it = new Intent(HotelDetailActivity.this, HotelTicketAddOrderActivity.class);
								it.putExtra("hotel", hotelDetailData);//房间数据
								it.putExtra("hotelCode", hotelData.getHotelCode()) ;//酒店编号
								HotelDetailActivity.this.startActivity(it);
							}
						}
					});
				}else {
						Toast.makeText(HotelDetailActivity.this, "获取数据为空", Toast.LENGTH_SHORT).show();
				}
			} else {
				// On a failed result the task's own message is shown.
				Toast.makeText(HotelDetailActivity.this,
						mHotelTicketListTask.getMsg(), Toast.LENGTH_SHORT)
						.show();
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
	/**
	 * Replaces the room that onActivityResult passes to the order screen after login.
	 */
	public void setHotelDetailData(HotelDetailData hotelDetailData) {
		this.hotelDetailData = hotelDetailData;
	}

	private void redirectLogin(){
		//如果没有登录
		Intent mIntent=new Intent(this,LoginActivity.class);
		// The extra asks LoginActivity to finish with a result, which returns control to
		// onActivityResult with ADDORDERREQUEST.
		mIntent.putExtra(LoginActivity.ISACITIVITYFINISHWITHRESULTKEY, true);
		startActivityForResult(mIntent, ADDORDERREQUEST);
	}
	/**
	 * Returns false and, as a side effect, starts the login screen when the stored user id is
	 * blank; returns true otherwise.
	 */
	public boolean checkLogin(){
		boolean isLogin=true;
		if (StringUtils.isBlank(UserPerformanceUtil.getUserInfo(this).getUserId())) {
			redirectLogin();
			isLogin=false;
		}
		return isLogin;
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Handled for any result code: the stored user id alone decides whether login succeeded.
		if (requestCode==HotelDetailActivity.ADDORDERREQUEST) {//判断请求代码
			if (StringUtils.isBlank(UserPerformanceUtil.getUserInfo(this).getUserId())) {
				final ConformDialog conformDialog=new ConformDialog(this, R.style.FullHeightDialog);
				// Left button retries the login screen with the same request code; right button
				// just closes the dialog.
				conformDialog.setView(R.string.tishi, R.string.consume_login, R.string.gologin, R.string.cancel)
				.setClickListener(new ConformDialogInte() {
					
					@Override
					public void rightClick() {
						conformDialog.dismiss();
					}
					@Override
					public void leftClick() {
						conformDialog.dismiss();
						redirectLogin();
					}
				})
				.show();
			}else {
				// Login succeeded, so the order screen opens for the room stored at the earlier
				// tap, along with the hotel code.
				Intent it = new Intent(HotelDetailActivity.this, HotelTicketAddOrderActivity.class);
				it.putExtra("hotel", hotelDetailData);
				it.putExtra("hotelCode", hotelData.getHotelCode());
				HotelDetailActivity.this.startActivity(it);
			}
		}
	}
}
