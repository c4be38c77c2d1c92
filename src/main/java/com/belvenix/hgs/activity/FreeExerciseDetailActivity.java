/*
 * Shows a free-travel product detail screen built from an A_Zyx read from the intent extra "zyx":
 * a picture gallery with collect and share buttons, name and price, a call button and a booking
 * button. The four section labels are built twice, once in an inline bar that scrolls with the
 * page and once in a pinned copy that OrderView shows when the inline bar scrolls away. Both bars
 * share one click listener and are highlighted in step with a ViewPager of four fragments, whose
 * listener also slides an indicator image under the labels. initData relies on zyxData and
 * item_width set in initView. Booking needs a non-blank user id; otherwise login opens for a
 * result, and onActivityResult either continues to booking or offers login again.
 */
package com.belvenix.hgs.activity;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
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
import com.belvenix.hgs.fragment.ZyxIntroduceFragment;
import com.belvenix.hgs.util.StringUtils;
import com.belvenix.hgs.util.UserPerformanceUtil;
import com.belvenix.hgs.vo.A_Zyx;
import com.belvenix.hgs.vo.HttpRequestDto;
import com.belvenix.hgs.vo.ZyxTuanGouInfo;
import com.belvenix.hgs.widget.ConformDialog;
import com.belvenix.hgs.widget.ConformDialogInte;
import com.belvenix.hgs.widget.MyViewPager;
import com.belvenix.hgs.widget.OrderView;
import com.belvenix.hgs.widget.WidgetBackHeadView;
import com.belvenix.hgs.widget.WidgetGalleryView;

import java.util.ArrayList;

public class FreeExerciseDetailActivity extends BaseFragmentActivity{
	WidgetBackHeadView mWidgetBackHeadView;
	private ScrollView scrollView;//根部局
	RelativeLayout mButton;
	private ZyxIntroduceFragment mZyxIntroduceFragment;
	private A_Zyx zyxData;
	private WebviewFragment feeInfoFragment;
	private WebviewFragment noticeFragment;
	private WebviewFragment summaryFragment;
	TextView discountPrice;
	TextView freeexercised_name;
	private LinearLayout linear1;
	ZyxTuanGouInfo mZyxTuanGouInfo;
	/**
	 * Request code for the login screen; onActivityResult checks for it before re-checking the
	 * login state.
	 */
	public static final int ADDORDERREQUEST = 4567;
	HttpRequestDto httpRequestDto;
	private GestureDetector gestureDetector;
	
	private ImageView mImageView;// 动画图片    
	private ImageView mImageView2;// 动画图片    
	  /**
	   * Starts at 200 but is replaced in initView by a quarter of the screen width, so the four
	   * labels fill one screen width, e.g. 1080 px gives 270.
	   */
	  private int item_width = 200;// 每个item的宽度    
	  /**
	   * beginPosition and endPosition are indicator x offsets in pixels; each indicator animation
	   * starts at one and ends at the other.
	   */
	  private int beginPosition;// 开始位置    
	  private int endPosition;// 结束位置    
	  private int currentFragmentIndex;// 当前fragment的index    
	  /**
	   * Set true while the pager settles, which stops onPageScrolled from moving the indicator;
	   * reset to false when a new drag starts.
	   */
	  private boolean isEnd;// 判断是否正滑动完成 
	  private HorizontalScrollView mHorizontalScrollView;
	  private LinearLayout mLinearLayout;
	  private HorizontalScrollView mHorizontalScrollView2;
	  private LinearLayout mLinearLayout2;
	  private RelativeLayout linear2;
	String[] arr;
	/**
	 * textView and textView2 hold the currently highlighted label in the inline and pinned bar.
	 */
	private TextView textView;
	private TextView textView2;
	private ArrayList<TextView> textViews;
	private ArrayList<TextView> textViews2;
	private ArrayList<Fragment> fragmentList;// 放置fragment的集合    
	private MyViewPager mViewPager;// viewpaer的fragment    
	private ViewPagerAdapter mAdapter;// viewpaer的adapter    
	  
	private RelativeLayout relat1;
	private RelativeLayout relat3;
	private RelativeLayout relat4;
	private RelativeLayout relat5;
	private RelativeLayout relat6;
	private WidgetGalleryView mWidgetGalleryView;
	RelativeLayout phoneView;

	@Override
	protected boolean initView() {
		setContentView(R.layout.freeexercisedetailactivity);
		// zyxData must be read before initData uses it; if the extra is missing, finish() is
		// requested and setup stops here.
		initAgent(getIntent());
		if (isFinishing()) return false;
		this.mButton = (RelativeLayout)findViewById(R.id.relative_btnorder);
		mHorizontalScrollView = (HorizontalScrollView) findViewById(R.id.hsv_view);    //浮动栏
		mLinearLayout = (LinearLayout) findViewById(R.id.hsv_content);    
		mImageView = (ImageView) findViewById(R.id.img1);  
		
		mHorizontalScrollView2 = (HorizontalScrollView) findViewById(R.id.hsv_view_gone);    //固定浮动栏
		mLinearLayout2 = (LinearLayout) findViewById(R.id.hsv_content_gone);    
		mImageView2 = (ImageView) findViewById(R.id.img1_gone);  
		// The chained assignment sets both item_width and the indicator width, so the indicator is
		// exactly one label wide.
		mImageView.getLayoutParams().width = item_width = getScreenWidth()/4;   //浮动栏 
		mImageView2.getLayoutParams().width = item_width = getScreenWidth()/4;  //固定浮动栏
		mViewPager = (MyViewPager) findViewById(R.id.pager); 
		OrderView refreshView = (OrderView) findViewById(R.id.refreshview);
		scrollView = (ScrollView)findViewById(R.id.scrollView1);
		
		// The pinned bar is only hooked up if the inline bar is visible at setup; OrderView then
		// calls show or gone as the scroll view passes the inline bar.
		if(mHorizontalScrollView.getVisibility() == View.VISIBLE){
			refreshView.setStayView(mHorizontalScrollView, scrollView, new OrderView.StayViewListener() {
				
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
		mWidgetBackHeadView = (WidgetBackHeadView) findViewById(R.id.top);
		mWidgetBackHeadView.setTitle("自由行详情");
		// Gallery height is 7/24 of the screen height, multiplied before dividing in integers,
		// e.g. 1920 * 7 = 13440, / 24 = 560 px.
		int screaHeight = getResources().getDisplayMetrics().heightPixels;
		linear2 = (RelativeLayout)findViewById(R.id.linedetail_linear);
		linear1 = (LinearLayout) findViewById(R.id.linear);
		mWidgetGalleryView = new WidgetGalleryView(this);
		mWidgetGalleryView.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, screaHeight * 7 / 24));
		// Inserted at index 0 so the gallery sits above the other children of the linear layout.
		linear1.addView(mWidgetGalleryView, 0);
		mWidgetGalleryView.setUrlList(pictureUrl(zyxData.getPictureIdList()));
		mWidgetGalleryView.SetCollectClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setupCollectTask(FreeExerciseDetailActivity.this,"2",zyxData.getId());
			}
		});
		mWidgetGalleryView.SetShareClickListener(new View.OnClickListener() {
			//分享事件
			@Override
			public void onClick(View v) {
				ShareContext(zyxData.getSummary());
			}
		});

		freeexercised_name = (TextView)findViewById(R.id.freeexercised_name);
		freeexercised_name.setText(zyxData.getZyxName());
		discountPrice = (TextView)findViewById(R.id.discountPrice);
		discountPrice.setText("价格："+zyxData.getPrice()+"元");
		//拨打电话
		phoneView = (RelativeLayout)findViewById(R.id.relative_phone);
		phoneView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				CallPhone("0000-00000000");
			}
		});
		mButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// checkLogin already launches the login screen when the user id is blank, so the
				// toast appears while that screen opens.
				if(checkLogin()){
					//进入预订页
					Intent it = new Intent(FreeExerciseDetailActivity.this,GroupOf_PreaActivity.class);
					it.putExtra("FreeExercise", zyxData);
					startActivity(it);
				}
				else{
					str("请先登录");
				}
			}
		});
		// Both bars must exist before initViewPager, which highlights the first label of each
		// list.
		initNav();
		initNav2();
		initViewPager();
		return true;
	}
	
	private void initNav(){
        String[] array = new String[]{"产品特色","行程详情","费用说明","预订须知"};  
        textViews = new ArrayList<TextView>();
        for (int i = 0; i < array.length; i++) {   
        	TextView tv = new TextView(this);   
        	tv.setText(array[i]);  
            tv.setTextSize(16.0f);  
            tv.setGravity(Gravity.CENTER);   
            tv.setTextColor(getResources().getColor(R.color.text_black));     
            // Width is item_width rounded to the nearest pixel, height a fixed 150 px; the tag set
            // below is the page index used by the shared click listener.
            mLinearLayout.addView(tv, (int)(item_width+0.5f), 150);
        	tv.setOnClickListener(onClickListener);
        	tv.setTag(i);
        	textViews.add(tv);
        }  
	}
	/**
	 * Mirrors initNav for the pinned bar; label order in both must match the fragment order in
	 * initViewPager, where the first label maps to the summary page.
	 */
	private void initNav2(){
        String[] array = new String[]{"产品特色","行程详情","费用说明","预订须知"};  
        textViews2 = new ArrayList<TextView>();
        for (int i = 0; i < array.length; i++) {   
        	TextView tv = new TextView(this);   
        	tv.setText(array[i]);  
            tv.setTextSize(16.0f);  
            tv.setGravity(Gravity.CENTER);   
            tv.setTextColor(getResources().getColor(R.color.text_black));     
            mLinearLayout2.addView(tv, (int)(item_width+0.5f), 150);
        	tv.setOnClickListener(onClickListener);
        	tv.setTag(i);
        	textViews2.add(tv);
        }  
	}

    /**
     * Shared by both bars: resets every label to black, highlights the tapped index in both bars,
     * then switches the page, after which onPageSelected moves the indicator.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {  
    	    
          @Override    
         public void onClick(View v) {    
        	for(int i=0;i<textViews.size();i++)
        	{
        		textView = textViews.get(i);
        		textView.setTextColor(getResources().getColor(R.color.text_black));
        	}
        	 textView = textViews.get((Integer)v.getTag());//修改字体颜色    
        	    for(int i=0;i<textViews2.size();i++)
        	    {
        	    	textView2 = textViews2.get(i);
        	    	textView2.setTextColor(getResources().getColor(R.color.text_black));
        	    }
        	 textView2 = textViews2.get((Integer)v.getTag());//修改字体颜色 
        	 textView.setTextColor(getResources().getColor(R.color.text_blue));  
        	    textView2.setTextColor(getResources().getColor(R.color.text_blue));
        	    mViewPager.setCurrentItem((Integer)v.getTag());  
               };  
    };
    
    private ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {


        // 页面切换后调用    
        // position  新的页面位置    
        @Override    
        public void onPageSelected(int position) {    
            // Jumps the indicator from its last tracked offset to the selected tab, e.g. width 270
            // and position 2 gives 540; duration 0 with fill-after makes it stay there.
            Animation animation = new TranslateAnimation(    
                endPosition, item_width * position, 0, 0);    


            beginPosition = item_width * position;    
            currentFragmentIndex = position;    


            if (animation != null) {    


                animation.setFillAfter(true);// True:图片停在动画结束位置    
                animation.setDuration(0);//设置动画时间    
                mImageView.startAnimation(animation);   //真实显示位置的移动
                // Scrolls the bar so the selected tab sits one slot from the left edge, e.g. index
                // 2 with width 270 scrolls to 270.
                mHorizontalScrollView.smoothScrollTo((currentFragmentIndex - 1) * item_width , 0);    
                mImageView2.startAnimation(animation);  //固定位置显示的移动
                mHorizontalScrollView2.smoothScrollTo((currentFragmentIndex - 1) * item_width , 0);    
            }    

        	// Highlighting is repeated here so swipes, not only taps, update both bars.
        	for(int i=0;i<textViews.size();i++)
        	{
        		textView = textViews.get(i);
        		textView.setTextColor(getResources().getColor(R.color.text_black));
        	}
        	 textView = textViews.get(currentFragmentIndex);//修改字体颜色    
        	    for(int i=0;i<textViews2.size();i++)
        	    {
        	    	textView2 = textViews2.get(i);
        	    	textView2.setTextColor(getResources().getColor(R.color.text_black));
        	    }
        	 textView2 = textViews2.get(currentFragmentIndex);//修改字体颜色 
        	 textView.setTextColor(getResources().getColor(R.color.text_blue));  
        	    textView2.setTextColor(getResources().getColor(R.color.text_blue));

            // ViewPager高度跟随当前页面
            View view = mViewPager.getChildAt(currentFragmentIndex);
            int height = view.getMeasuredHeight();
            android.widget.LinearLayout.LayoutParams layoutParams = (android.widget.LinearLayout.LayoutParams)mViewPager.getLayoutParams();
            layoutParams.height=height;
            mViewPager.setLayoutParams(layoutParams);


        }    

        @Override    
        // 页面滚动中调用    
        //positionOffset 表示页面偏移的比例值, 值域为[0, 1.0)    
        //positionOffsetPixels 表示页面偏移的像素值   
        public void onPageScrolled(int position, float positionOffset,    
                int positionOffsetPixels) {    
            // While the user drags, the indicator follows the finger between tabs.
            if (!isEnd) {    


                // Dragging toward the next page: with width 270, current 1 and offset 0.5,
                // endPosition is 270 + 135 = 405.
                if (currentFragmentIndex == position) {    
                    endPosition = item_width * currentFragmentIndex + (int) (item_width * positionOffset);
                }
                // Dragging toward the previous page: with current 1, position 0 and offset 0.75,
                // endPosition is 270 - (int)67.5 = 203.
                if (currentFragmentIndex == position + 1) {
                    endPosition = item_width * currentFragmentIndex - (int) (item_width * (1 - positionOffset));    
                }


                Animation mAnimation = new TranslateAnimation(beginPosition, endPosition, 0, 0);
                mAnimation.setFillAfter(true);// True:图片停在动画结束位置

                mAnimation.setDuration(0);    

                mImageView.startAnimation(mAnimation);   //真实显示位置的移动
                mHorizontalScrollView.invalidate();

                //固定位置显示的移动
                mImageView2.startAnimation(mAnimation);
                mHorizontalScrollView2.invalidate(); 
                // The next scroll frame animates from where this one ended.
                beginPosition = endPosition;    
            }    
        }

        @Override    
        // 滑动状态改变时调用    
        // state==1 表示正在拖动，state==2 表示松手后自动滑动中
        public void onPageScrollStateChanged(int state) {    

            // A new drag re-enables tracking in onPageScrolled.
            if (state == ViewPager.SCROLL_STATE_DRAGGING) {    
                isEnd = false;    

            } else if (state == ViewPager.SCROLL_STATE_SETTLING) {    
                isEnd = true;    
                beginPosition = currentFragmentIndex * item_width;    
                // If the pager settles back onto the same page, the indicator snaps from where the
                // drag left it back under the current tab, and endPosition is reset so the next
                // jump starts there.
                if (mViewPager.getCurrentItem() == currentFragmentIndex) {    
                    mImageView.clearAnimation();   
                    mImageView2.clearAnimation();  
                    Animation mAnimation = new TranslateAnimation(    
                            endPosition, item_width * currentFragmentIndex, 0,0);    
                    mAnimation.setFillAfter(true);// True:图片停在动画结束位置    
                    mAnimation.setDuration(1);    
                    mImageView.startAnimation(mAnimation);   
                    mHorizontalScrollView.invalidate();
                    mImageView2.startAnimation(mAnimation);  
                    mHorizontalScrollView2.invalidate();
                    endPosition = item_width * currentFragmentIndex;    
                }    
            }    

        }
};
	
	/**
	 * Fragment order here defines page indices, which must line up with the label tags 0 to 3.
	 */
	private void initViewPager() {
        // 初始化fragment集合    
        fragmentList = new ArrayList<Fragment>();   
        
        mZyxIntroduceFragment = new ZyxIntroduceFragment(zyxData.getHotelIntroduce(),zyxData.getParkIntroduce()); 
        feeInfoFragment = new WebviewFragment(zyxData.getFeeinfo());    //费用说明
        noticeFragment = new WebviewFragment(zyxData.getYdxz());    //预定须知
        summaryFragment = new WebviewFragment(zyxData.getSummary());    //产品特色
        fragmentList.add(summaryFragment);   
        fragmentList.add(mZyxIntroduceFragment);    
        fragmentList.add(feeInfoFragment); 
        fragmentList.add(noticeFragment); 
        mAdapter = new ViewPagerAdapter(getSupportFragmentManager());    
        // 初始化adapter集合    
        mAdapter.setData(fragmentList);    
        mViewPager.setAdapter(mAdapter);    
        // A limit of size - 1, here 3, keeps all four fragments attached alongside the visible
        // one.
        mViewPager.setOffscreenPageLimit(fragmentList.size() - 1);    
        mViewPager.setOnPageChangeListener(onPageChangeListener);    
        mViewPager.setCurrentItem(0);    
        // The first labels are highlighted directly here instead of through the page listener.
        textView = textViews.get(0);  
        textView2 = textViews2.get(0); 
        textView.setTextColor(getResources().getColor(R.color.text_blue));  
        textView2.setTextColor(getResources().getColor(R.color.text_blue));
    } 
	
	/**
	 * A missing or null "zyx" extra shows a toast and finishes the activity; initView checks
	 * isFinishing right after this call.
	 */
	private void initAgent(Intent intent){
		zyxData = (A_Zyx)intent.getSerializableExtra("zyx");
		if(zyxData == null){
			Toast.makeText(this, "数据为空",Toast.LENGTH_SHORT).show();
			finish();
		}
	}

	/**
	 * Opens login with the finish-with-result flag set, so its result returns here under
	 * ADDORDERREQUEST.
	 */
	private void redirectLogin() {
		Intent intent = new Intent(this, LoginActivity.class);
		intent.putExtra(LoginActivity.ISACITIVITYFINISHWITHRESULTKEY, true);
		startActivityForResult(intent, ADDORDERREQUEST);
	}
	
	/**
	 * A blank user id counts as logged out; the method then opens login as a side effect and
	 * returns false.
	 */
	public boolean checkLogin(){   //判断登陆
		if(StringUtils.isBlank(UserPerformanceUtil.getUserInfo(this).getUserId())){
			redirectLogin();
			return false;
		}
		return true;
		}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The result code is ignored; only the stored user id after returning from login decides
		// what happens.
		if(requestCode == ADDORDERREQUEST){
			if (StringUtils.isBlank(UserPerformanceUtil.getUserInfo(this).getUserId())) {
				// Still logged out: the left button dismisses and reopens login, which can repeat
				// until the user picks the right button, which only dismisses.
				final ConformDialog mConformDialog = new ConformDialog(this,R.style.FullHeightDialog);
				mConformDialog.setView(R.string.tishi,R.string.consume_login, R.string.gologin,R.string.cancel)
						.setClickListener(new ConformDialogInte() {
							@Override
							public void rightClick() {
								mConformDialog.dismiss();
							}
							
							@Override
							public void leftClick() {
								mConformDialog.dismiss();
								redirectLogin();
							}	
						}).show();
			} else {
				// Logged in now, so booking continues with the same extra the order button sends.
				Intent it = new Intent(FreeExerciseDetailActivity.this,GroupOf_PreaActivity.class);
				it.putExtra("FreeExercise", zyxData);
				startActivity(it);
			}
		}
	}
	
}
