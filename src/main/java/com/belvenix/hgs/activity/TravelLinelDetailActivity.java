/*
 * Shows a group tour's details from a serialized A_TravelLine passed in the launching Intent: a
 * photo gallery, the name with its first <...> tag colored, two prices, call and order buttons,
 * and four web-view pages in a pager. initView must run before initData, because initData uses the
 * views it finds and the data initAgent reads. Two tab strips with indicator images, an inline one
 * and a floating copy toggled through OrderView, are kept in step: tab clicks, page selection and
 * drag events recolor both strips and move both indicators. Ordering needs a logged-in user;
 * otherwise login starts and onActivityResult resumes the order.
 */
package com.belvenix.hgs.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.belvenix.hgs.BaseFragmentActivity;
import com.belvenix.hgs.R;
import com.belvenix.hgs.adapter.ViewPagerAdapter;
import com.belvenix.hgs.fragment.WebviewFragment;
import com.belvenix.hgs.util.StringUtils;
import com.belvenix.hgs.util.UserPerformanceUtil;
import com.belvenix.hgs.vo.A_TravelLine;
import com.belvenix.hgs.widget.ConformDialog;
import com.belvenix.hgs.widget.ConformDialogInte;
import com.belvenix.hgs.widget.MyViewPager;
import com.belvenix.hgs.widget.OrderView;
import com.belvenix.hgs.widget.WidgetBackHeadView;
import com.belvenix.hgs.widget.WidgetGalleryView;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 跟团游详细页面
 */
public class TravelLinelDetailActivity extends BaseFragmentActivity {
	RelativeLayout phoneView;
	RelativeLayout mButton;
	String[] arr;
	/**
	 * Read from the "travelLine" extra by initAgent; if it is missing the activity finishes and
	 * initView stops before any view uses it.
	 */
	private A_TravelLine TravelLineData;
	WidgetBackHeadView mWidgetBackHeadView; // 顶部
	private TextView TravelLine_name;
	private HorizontalScrollView mHorizontalScrollView;
	private HorizontalScrollView mHorizontalScrollView2;
	private ScrollView scrollView;
	private LinearLayout mLinearLayout;
	private LinearLayout mLinearLayout2;
	private ImageView mImageView;
	private ImageView mImageView2;
	private ArrayList<TextView> textViews2;
	// 页卡视图区域
	private MyViewPager mViewPager;
	// 页卡内容
	private ArrayList<Fragment> fragmentList;
	private WebviewFragment featureFragment;
	private WebviewFragment introduceFragment;
	private WebviewFragment feeInfoFragment;
	private WebviewFragment noticeFragment;

	// 选项卡的文字
	private ArrayList<TextView> textViews;
	private TextView textView;

	private TextView textView2;

	/**
	 * Index of the selected page, set in onPageSelected and compared with the pager position in
	 * onPageScrolled to tell which way a drag is going.
	 */
	private int currentFragmentIndex;
	// 分配给选项卡的宽度
	private int item_width = 200;
	/**
	 * True while the pager settles after the finger lifts; onPageScrolled then ignores scroll
	 * events so the automatic slide does not drag the indicator.
	 */
	private boolean isEnd;
	// 动画开始的位置
	private int beginPosition;
	/**
	 * Target x offset, in pixels, of the latest indicator move; onPageSelected and the settling
	 * branch start their animations from it.
	 */
	private int endPosition;

	// 定义Adapter
	private ViewPagerAdapter mAdapter;

	// 标签
	TextView startPlace, destPlace, chanpingtese, childPrice;
	// 选择关键字样式
	SpannableStringBuilder builder;
	TextView discountPrice, // 优惠价格
			shopplace;// 市场价
	int size;// 关键字长度
	String travelLineTag;
	private Handler handler;
	private LinearLayout linear1;// 相册的父布局
	private WidgetGalleryView mWidgetGalleryView; // 相册容器

	private GestureDetector gestureDetector; // 手势
	private boolean VISIBLE = true; // 悬浮的是否可见

	/**
	 * 初始化 view
	 */
	@Override
	protected boolean initView() {
		setContentView(R.layout.travellinedetailactivity);
		initAgent(getIntent());// 读取传递的参数
		// initAgent calls finish() when the extra is missing; stopping here keeps the lookups
		// below from running without data.
		if (isFinishing()) return false;
		TravelLine_name = (TextView) findViewById(R.id.park_name);
		mHorizontalScrollView = (HorizontalScrollView) findViewById(R.id.hsv_view);
		mLinearLayout = (LinearLayout) findViewById(R.id.hsv_content);
		mImageView = (ImageView) findViewById(R.id.img1);
		// Second copy of the tab strip and its indicator image; every selection change updates
		// both copies.
		mHorizontalScrollView2 = (HorizontalScrollView) findViewById(R.id.hsv_view_gone);
		mLinearLayout2 = (LinearLayout) findViewById(R.id.hsv_content_gone);
		mImageView2 = (ImageView) findViewById(R.id.img1_gone);
		// Each tab and each indicator image get a quarter of the screen width, e.g. 1080 px gives
		// 270 px, so the four tabs span the screen; the page listener multiplies page indices by
		// this width.
		mImageView.getLayoutParams().width = item_width = getScreenWidth() / 4;
		mImageView2.getLayoutParams().width = item_width = getScreenWidth() / 4;

		mViewPager = (MyViewPager) findViewById(R.id.pager);
		// pager tab
		OrderView refreshView = (OrderView) findViewById(R.id.refreshview);
		scrollView = (ScrollView) findViewById(R.id.scrollView1);

		// The floating copy is wired only when the inline strip is visible; OrderView calls back
		// with mHorizontalScrollView and scrollView to show or hide it.
		if (mHorizontalScrollView.getVisibility() == View.VISIBLE) {

			refreshView.setStayView(mHorizontalScrollView, scrollView,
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

	/**
	 * 初始化数据
	 */
	@Override
	protected boolean initData() {
		mWidgetBackHeadView = (WidgetBackHeadView) findViewById(R.id.traveline);
		mWidgetBackHeadView.setTitle("跟团游详情");
		// Plain name first; replaced below by the colored version when the name contains a <...>
		// tag.
		TravelLine_name.setText(TravelLineData.getName());

		/** --------------------------动态添加相册 start-----------------------------------------* */
		// 得到手机分辨率
		DisplayMetrics dm = getResources().getDisplayMetrics();
		int screaHeight = dm.heightPixels;
		linear1 = (LinearLayout) findViewById(R.id.linedetail_linear);

		// 添加相册
		mWidgetGalleryView = new WidgetGalleryView(this);
		// Gallery height is 7/24 of the screen height, e.g. 1920 px gives 13440 / 24 = 560 px;
		// multiplying before dividing keeps integer math from losing the fraction.
		mWidgetGalleryView.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, screaHeight * 7 / 24));
		// Inserted at index 0 so the gallery becomes the first child of the layout.
		linear1.addView(mWidgetGalleryView, 0);
		mWidgetGalleryView.setUrlList(pictureUrl(TravelLineData
				.getPictureIdList()));
		mWidgetGalleryView.setCity(""
				+ TravelLineData.getStartPlace() + "出发");

		// 点击收藏
		mWidgetGalleryView.SetCollectClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				setupCollectTask(TravelLinelDetailActivity.this, "1",
						TravelLineData.getId());
			}
		});

		// 点击分享
		mWidgetGalleryView.SetShareClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ShareContext(TravelLineData.getShortIntr());
			}
		});
		/** --------------------------动态添加相册 end-----------------------------------------* */
		String string = TravelLineData.getName();
		// The non-greedy pattern matches the first "<...>" in the name. For "<热门>杭州一日游", "<热门>" is
		// shown in blue and the rest of the name (the text before and after the tag) is appended.
		Pattern p = Pattern.compile("<(.*?)>"); // 用来从字符串匹配关键字
		Matcher m = p.matcher(string);
		if (m.find()) {
			if (!StringUtils.isBlank(m.group(0)))
				TravelLine_name.setText(getTextViewBuilderColor(
						m.group(0),
						string.substring(0, m.start()) + string.substring(m.end(), string.length()),
						"#4C82B3"));
		}

		else
			TravelLine_name.setText(string);

		discountPrice = (TextView) findViewById(R.id.discountPrice);
		shopplace = (TextView) findViewById(R.id.shopplace);
		// 设置市场价跟优惠价格
		// 全区游显示优惠价
		if (!StringUtils.isBlank(travelLineTag)) {
			shopplace.setText("￥" + TravelLineData.getPrice());// 市场价
			discountPrice.setText("￥" + TravelLineData.getDiscountPrice());
		}
		// 其他游显示市场价
		else {
			shopplace.setText("￥" + TravelLineData.getShopPrice());// 市场价
			discountPrice.setText("￥" + TravelLineData.getPrice());
		}

		phoneView = (RelativeLayout) findViewById(R.id.relative_phone);
		// 电话
		phoneView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				CallPhone("0000-00000000");
			}
		});

		// 立即下单
		mButton = (RelativeLayout) findViewById(R.id.relative_btnorder);
		mButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// checkLogin itself opens the login screen when no user id is stored; the order
				// then resumes in onActivityResult.
				if (!checkLogin()) {
					str("请先登录");
				} else {
					Intent intent = new Intent(TravelLinelDetailActivity.this,
							TravelLineTicketAddOrderActivity.class);
					// The same A_TravelLine is forwarded under the "travelLine" key to the order
					// page.
					intent.putExtra("travelLine", TravelLineData);
					startActivity(intent);
				}

			}
		});

		// Both tab strips must exist before initViewPager, which colors their first tabs.
		initNav();
		initNav2();
		initViewPager();
		return true;
	}

	/**
	 * 初始化选项卡 自定义滚动选项卡
	 */
	private void initNav() {
		// Tab order must match the fragment order in initViewPager, because each tab's tag is used
		// directly as the page index.
		String[] tabName = { "产品特色", "行程详情", "费用说明", "预订须知" }; // 滚动条的名字
		textViews = new ArrayList<TextView>();
		for (int i = 0; i < tabName.length; i++) {
			TextView textView = new TextView(this);
			textView.setText(tabName[i]);
			textView.setTextSize(16);
			textView.setGravity(Gravity.CENTER);
			textView.setTextColor(getResources().getColor(R.color.text_black));
			// Width is item_width rounded to whole pixels; height is a fixed 150 px.
			mLinearLayout.addView(textView, (int) (item_width + 0.5f), 150);
			textView.setOnClickListener(onClickListener);
			// The tag holds the index that onClickListener reads back to pick the page.
			textView.setTag(i);
			textViews.add(textView);
		}

	}

	/**
	 * 初始化选项卡
	 */
	private void initNav2() {
		// Same labels as initNav; both listeners index textViews and textViews2 with one position,
		// so the two lists must keep the same length and order.
		String[] tabName = { "产品特色", "行程详情", "费用说明", "预订须知" };
		textViews2 = new ArrayList<TextView>();
		for (int i = 0; i < tabName.length; i++) {
			TextView textView = new TextView(this);
			textView.setText(tabName[i]);
			textView.setTextSize(16);
			textView.setGravity(Gravity.CENTER);
			textView.setTextColor(getResources().getColor(R.color.text_black));
			mLinearLayout2.addView(textView, (int) (item_width + 0.5f), 150);
			textView.setOnClickListener(onClickListener);
			textView.setTag(i);
			textViews2.add(textView);
		}

	}

	// 点击的监听
	private View.OnClickListener onClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Every tab in both strips goes back to black, then the clicked index turns blue in
			// both, so a click in either strip marks the same tab in both.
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
			// 选中文字颜色
			textView.setTextColor(getResources().getColor(R.color.text_blue));
			textView2.setTextColor(getResources().getColor(R.color.text_blue));
			// When the page changes, the pager also fires onPageSelected, which moves the
			// indicators and repeats the recoloring.
			mViewPager.setCurrentItem((Integer) v.getTag());
		}

	};

	/**
	 * 初始化ViewPager
	 */
	private void initViewPager() {
		fragmentList = new ArrayList<Fragment>();
		// 产品特色
		featureFragment = new WebviewFragment(TravelLineData
				.getProductFeature());
		// 行程详情
		introduceFragment = new WebviewFragment(TravelLineData.getIntroduce());
		// 费用说明
		feeInfoFragment = new WebviewFragment(TravelLineData.getFeeinfo());
		// 预订须知
		noticeFragment = new WebviewFragment(TravelLineData.getYdxz());

		// 全部添加到 fragmentList中。
		fragmentList.add(featureFragment);
		fragmentList.add(introduceFragment);
		fragmentList.add(feeInfoFragment);
		fragmentList.add(noticeFragment);
		// 通过getSupportFragmentManager()获得FragmentManager对象
		mAdapter = new ViewPagerAdapter(getSupportFragmentManager());
		mAdapter.setData(fragmentList);
		mViewPager.setAdapter(mAdapter);
		// A limit equal to the page count keeps all four fragments alive while switching.
		mViewPager.setOffscreenPageLimit(fragmentList.size());
		mViewPager.setOnPageChangeListener(onPageChangeListener);
		mViewPager.setCurrentItem(0);

		// The first tab of each strip is colored directly here so the initial state matches page
		// 0.
		textView = textViews.get(0);
		textView2 = textViews2.get(0);
		textView2.setTextColor(getResources().getColor(R.color.text_blue));
		textView.setTextColor(getResources().getColor(R.color.text_blue));
	}

	private ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {

		@Override
		public void onPageSelected(int position) {
			// With duration 0 the indicator jumps from its last drag offset to the selected tab's
			// x, e.g. page 2 with 270 px tabs lands at 540; fill-after keeps it there.
			Animation animation = new TranslateAnimation(endPosition,
					item_width * position, 0, 0);
			// 表示以当前位置为起点
			beginPosition = item_width * position;
			currentFragmentIndex = position;
			if (animation != null) {
				animation.setFillAfter(true);
				animation.setDuration(0);
				mImageView.startAnimation(animation);
				// 按上一个位置先计算的滚动值，来滚动顶部栏
				mHorizontalScrollView
						.smoothScrollTo((currentFragmentIndex - 1) * item_width,
								0);
				mImageView2.startAnimation(animation);
				mHorizontalScrollView2
						.smoothScrollTo((currentFragmentIndex - 1) * item_width,
								0);
			}
			// 全部恢复为未选中颜色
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
			// 让变成选中状态
			textView.setTextColor(getResources().getColor(R.color.text_blue));
			textView2.setTextColor(getResources().getColor(R.color.text_blue));

			// 按当前页的高度调整 ViewPager 的高度
			View child = mViewPager.getChildAt(position);
			// The cast needs the pager's parent to be a LinearLayout; the pager takes the measured
			// height of the view at that child index.
			int height = child.getMeasuredHeight();
			LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mViewPager.getLayoutParams();
			lp.height = height;
			mViewPager.setLayoutParams(lp);

		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			// Tracking runs only while the user drags; once settling sets isEnd, events are
			// skipped.
			if (!isEnd) {
				// Dragging toward the next page: position equals the current index and the
				// indicator moves right by the offset fraction, e.g. 270 px tabs, index 1, offset
				// 0.5 gives 270 + 135 = 405.
				if (currentFragmentIndex == position) {
					// item_width动画滚动偏移量
					endPosition = item_width * currentFragmentIndex
							+ (int) (item_width * positionOffset);
				}
				// -------右滑走动------///
				if (currentFragmentIndex == position + 1) {
					// Dragging toward the previous page: position is one below the current index
					// and the indicator moves left by the remaining fraction, e.g. index 1, offset
					// 0.75 gives 270 - 67 = 203.
					endPosition = item_width * currentFragmentIndex
							- (int) (item_width * (1 - positionOffset));
				}
				Animation mAnimation = new TranslateAnimation(beginPosition,
						endPosition, 0, 0);
				mAnimation.setFillAfter(true);
				mAnimation.setDuration(0);
				mImageView.startAnimation(mAnimation);
				mHorizontalScrollView.invalidate();
				mImageView2.startAnimation(mAnimation);
				mHorizontalScrollView2.invalidate();
				// The next scroll event animates from where this one ended, so the zero-length
				// steps chain into continuous movement.
				beginPosition = endPosition;
			}
		}

		@Override
		public void onPageScrollStateChanged(int state) {
			// 按下屏幕，开始滑动
			if (state == ViewPager.SCROLL_STATE_DRAGGING) {
				// A new drag re-enables tracking in onPageScrolled.
				isEnd = false;
				// 手指离开后自动滑动到目标页
			} else if (state == ViewPager.SCROLL_STATE_SETTLING) {
				// Settling stops tracking and resets the animation start to the current tab's x.
				isEnd = true;
				beginPosition = currentFragmentIndex * item_width;
				// When the pager still reports the same item, the drag was released without
				// changing page, so the indicator snaps back from its drag offset to the current
				// tab.
				if (mViewPager.getCurrentItem() == currentFragmentIndex) {
					mImageView.clearAnimation();
					Animation animation = new TranslateAnimation(endPosition,
							currentFragmentIndex * item_width, 0, 0);
					animation.setFillAfter(true);
					animation.setDuration(1);
					mImageView.startAnimation(animation);
					mHorizontalScrollView.invalidate();
					mImageView2.startAnimation(animation);
					mHorizontalScrollView2.invalidate();
					// Keeps endPosition in step so the next onPageSelected animates from the tab's
					// x.
					endPosition = currentFragmentIndex * item_width;
				}

			}

		}

	};

	private void initAgent(Intent data) {
		TravelLineData = (A_TravelLine) data
				.getSerializableExtra("travelLine");
		// May be null; initData only tests it for blank to choose which prices to show.
		travelLineTag = data.getStringExtra("travelLineTag");
		if (TravelLineData == null) {
			Toast.makeText(this, "数据为空", Toast.LENGTH_SHORT).show();
			finish();
		}
	}

	private void redirectLogin() {
		Intent intent = new Intent(this, LoginActivity.class);
		intent.putExtra(LoginActivity.ISACITIVITYFINISHWITHRESULTKEY, true);
		// Started for a result with ADDORDERREQUEST so onActivityResult can continue the order
		// after login.
		startActivityForResult(intent, ADDORDERREQUEST);
	}

	/**
	 * 检查是否登录，未登录时跳转登录页
	 */
	public boolean checkLogin() {
		// Has a side effect: a blank stored user id starts the login screen before false is
		// returned.
		boolean isLogin = true;

		if (StringUtils.isBlank(UserPerformanceUtil.getUserInfo(this)
				.getUserId())) {
			redirectLogin();
			isLogin = false;
		}

		return isLogin;
	}

	// 登录页返回的请求码
	public static final int ADDORDERREQUEST = 4567;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The stored user id is read again instead of using resultCode to decide whether login
		// succeeded.
		switch (requestCode) {
		case ADDORDERREQUEST:
			if (StringUtils.isBlank(UserPerformanceUtil.getUserInfo(this)
					.getUserId())) {
				// Still not logged in: a confirm dialog offers another login attempt on the left
				// button or just closes on the right one.
				final ConformDialog conformDialog = new ConformDialog(this,
						R.style.FullHeightDialog);
				conformDialog
						.setView(R.string.tishi, R.string.consume_login,
								R.string.gologin, R.string.cancel)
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
						}).show();
				return;
			} else {
				// Logged in now: opens the order page with the same tour data, as the order button
				// does.
				Intent intent = new Intent(this,
						TravelLineTicketAddOrderActivity.class);
				intent.putExtra("travelLine", TravelLineData);
				startActivity(intent);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 选中变换颜色
	 * 
	 * @param keyword
	 *            比较字符串
	 * @param str1
	 *            显示字符串
	 * @param colorStr
	 *            颜色
	 */
	public SpannableStringBuilder getTextViewBuilderColor(String keyword,
			String str1, String colorStr) {
		// Builds keyword followed by str1 and colors only the first size characters, e.g. keyword
		// "<热门>" (4 chars) colors indexes 0 to 3; size and builder are stored in fields and
		// replaced on each call, and Color.parseColor throws IllegalArgumentException for an
		// unparsable color.
		size = keyword.length();
		builder = new SpannableStringBuilder(keyword + str1);
		ForegroundColorSpan colorSpan = new ForegroundColorSpan(
				Color.parseColor(colorStr));
		builder.setSpan(colorSpan, 0, size,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		return builder;
	}
}
