/*
 * Shows one park's detail screen from the A_ParkInfo passed in the "parkinfo" extra: name, address
 * and phone, a picture gallery, and four pages (booking plus three web pages) in a ViewPager.
 * initView must run first because it sets item_width and reads parkinfo, and initData then builds
 * the gallery, two identical rows of four tab labels and the pager. The click listener and the
 * page-change listener keep both rows' highlighted label and sliding indicator in step with the
 * pager. ParkTicketListData sends a signed request for the park's tickets, and its listener fills
 * the list; tapping a ticket goes through a login check to the order screen. A background
 * countdown thread posts to a handler that ends the countdown when time runs out.
 */
package com.belvenix.hgs.activity;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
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
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.belvenix.hgs.BaseFragmentActivity;
import com.belvenix.hgs.R;
import com.belvenix.hgs.Task.GenericTask;
import com.belvenix.hgs.Task.ParkTicketListTask;
import com.belvenix.hgs.Task.TaskAdapter;
import com.belvenix.hgs.Task.TaskListener;
import com.belvenix.hgs.Task.TaskParams;
import com.belvenix.hgs.Task.TaskResult;
import com.belvenix.hgs.adapter.ParkTicketListAdapter;
import com.belvenix.hgs.adapter.ViewPagerAdapter;
import com.belvenix.hgs.fragment.ScenicBookFragment;
import com.belvenix.hgs.fragment.WebviewFragment;
import com.belvenix.hgs.util.DeviceUtil;
import com.belvenix.hgs.util.GsonParser;
import com.belvenix.hgs.util.PortSignUtil;
import com.belvenix.hgs.util.StringUtils;
import com.belvenix.hgs.util.UserPerformanceUtil;
import com.belvenix.hgs.vo.A_ParkInfo;
import com.belvenix.hgs.vo.Header;
import com.belvenix.hgs.vo.HttpRequestDto;
import com.belvenix.hgs.vo.Order;
import com.belvenix.hgs.vo.TicketDetail;
import com.belvenix.hgs.vo.TicketModel;
import com.belvenix.hgs.vo.TicketModelList;
import com.belvenix.hgs.widget.ConformDialog;
import com.belvenix.hgs.widget.ConformDialogInte;
import com.belvenix.hgs.widget.MyViewPager;
import com.belvenix.hgs.widget.OrderView;
import com.belvenix.hgs.widget.WidgetBackHeadView;
import com.belvenix.hgs.widget.WidgetGalleryView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 景区详情
 */
public class ScenicTicketsDetailActivity extends BaseFragmentActivity {

    /**
     * The latest ticket-list request. ParkTicketListData checks its status so that only one runs
     * at a time, and the listener reads the result and the error message from it.
     */
    private ParkTicketListTask mParkTicketListTask;
    /**
     * Set by initAgent from the "parkinfo" extra. initView, initData, initViewPager and the task
     * listener all read it.
     */
    private A_ParkInfo parkinfo;

    /**
     * Filled from the task on a successful response. Item clicks index into its list by the
     * clicked position.
     */
    TicketModelList mTicketModelList;

    private RelativeLayout youkexuzhi;
    ParkTicketListAdapter adapter;

    WidgetBackHeadView mWidgetBackHeadView;

    List<TicketModel> ticketModelList = new ArrayList<TicketModel>();
    String[] arr;
    /**
     * Copied from parkinfo on each successful response. It is passed to the list adapter and set
     * on the chosen ticket.
     */
    String parkCode;
    /**
     * Request code for the login screen, so that onActivityResult can tell its result apart and go
     * on to the order screen.
     */
    public static final int ADDORDERREQUEST = 4567;
    /**
     * The ticket last tapped in the list, or set through setTicketModel. onActivityResult forwards
     * it to the order screen after login.
     */
    TicketModel mTicketModel;
    private LinearLayout linear1;

    private WidgetGalleryView mWidgetGalleryView;

    private ListView listParkDetail;

    /**
     * Loop condition of TimeThread. The handler sets it false once a message with what <= 0
     * arrives, and nothing here sets it true again, so a finished countdown stays finished.
     */
    private boolean mTimeTag = true;

    /**
     * Created in initData only when the "values" extra is not blank.
     */
    private Handler mHandler;

    /**
     * The running countdown thread, if any. startThread creates one only while this is null.
     */
    private TimeThread thread = null;
    private boolean threadFlag = false;

    private MyViewPager mViewPager;
    private TextView textView;
    private TextView textView2;
    /**
     * Both lists hold the four tab labels in the same order, one list per tab row. Index i in
     * either list is page i of the pager, so every listener updates both rows with the same index.
     */
    private ArrayList<TextView> textViews;
    private ArrayList<TextView> textViews2;

    /**
     * Remaining countdown time in milliseconds. The TimeThread constructor writes it and the
     * thread lowers it once a second.
     */
    long timeLong = 0;
    private TextView park_name;
    private TextView park_phone;
    private TextView park_adress;
    private TextView chanpintese;
    private TextView manyidu;
    private TextView dizhi;
    private TextView dianhua;
    private RelativeLayout jingdianjieshao;

    private int currentFragmentIndex; // 当前fragment的索引

    /**
     * beginPosition and endPosition are the x offsets in pixels where the indicator image starts
     * and ends. At rest each is item_width times a page index.
     */
    private int beginPosition; // 动画图片偏移量

    private int endPosition;

    private HorizontalScrollView mHorizontalScrollView;

    private HorizontalScrollView mHorizontalScrollView2;
    private ImageView mImageView;
    private ImageView mImageView2;
    private LinearLayout mLinearLayout;
    private LinearLayout mLinearLayout2;
    private ViewPagerAdapter mAdapter;
    private ArrayList<Fragment> fragmentList;
    private ScenicBookFragment scenicBookFragment;
    private WebviewFragment introduceFragment;
    private WebviewFragment noticeFragment;
    private WebviewFragment featureFragment;
    private boolean isEnd; // 页面是否处于松手后的自动滑动阶段
    private ScrollView scrollView;

    private GestureDetector gestureDetector;
    /**
     * Width of one tab label and of the indicator image. initView replaces the default 200 with a
     * quarter of the screen width so that the four tabs fill the screen; a 1080-pixel screen gives
     * 270.
     */
    private int item_width = 200;


    /**
     * Shared by all eight labels. The tag is the page index set in initNav and initNav2, so a tap
     * on label i in either row highlights label i in both rows and switches the pager to page i.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            /**
             * 重置第一组标签颜色
             */
            for (int i = 0; i < textViews.size(); i++) {
                textView = textViews.get(i);
                textView.setTextColor(getResources().getColor(
                        R.color.text_black));
            }
            // The tag is read back as an Integer because setTag(i) stored a boxed int.
            textView = textViews.get((Integer) v.getTag());
            /**
             * 重置第二组标签颜色
             */
            for (int i = 0; i < textViews2.size(); i++) {
                textView2 = textViews2.get(i);
                textView2.setTextColor(getResources().getColor(
                        R.color.text_black));
            }
            textView2 = textViews2.get((Integer) v.getTag());
            // 设置字体颜色
            textView.setTextColor(getResources().getColor(R.color.text_blue));
            textView2.setTextColor(getResources().getColor(R.color.text_blue));
            // When the page changes, this leads to onPageSelected, which moves the indicator and
            // resizes the pager.
            mViewPager.setCurrentItem((Integer) v.getTag());
        }
    };

    // 页卡切换监听
    private ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {

        // Moves the indicator to item_width * arg0 with a zero-length animation that fillAfter
        // keeps in place, and scrolls each tab row so the chosen tab sits one slot from the left
        // edge. With item_width 270 and page 2, the indicator goes to 540 and the rows scroll to
        // (2-1)*270 = 270; for page 0 the target is -270, which the scroll view clamps.
        public void onPageSelected(int arg0) {


            Animation animation = new TranslateAnimation(endPosition,
                    (item_width * arg0), 0, 0);
            // 平移
            beginPosition = item_width * arg0;
            currentFragmentIndex = arg0;
            if (animation != null) {
                animation.setFillAfter(true);// 设置动画完成后，保持动画停在结束位置
                animation.setDuration(0);// 设置动画持续的时间
                mImageView.startAnimation(animation);
                mHorizontalScrollView
                        .smoothScrollTo((currentFragmentIndex - 1) * item_width,
                                0);
                // 动画开始
                mImageView2.startAnimation(animation);
                mHorizontalScrollView2
                        .smoothScrollTo((currentFragmentIndex - 1) * item_width,
                                0);
                // 动画开始

            }
            /**
             * 重置第一组标签颜色
             */
            for (int i = 0; i < textViews.size(); i++) {
                textView = textViews.get(i);
                textView.setTextColor(getResources().getColor(
                        R.color.text_black));
            }
            textView = textViews.get(currentFragmentIndex);
            /**
             * 重置第二组标签颜色
             */
            for (int i = 0; i < textViews2.size(); i++) {
                textView2 = textViews2.get(i);
                textView2.setTextColor(getResources().getColor(
                        R.color.text_black));
            }
            textView2 = textViews2.get(currentFragmentIndex);
            // 设置字体颜色
            textView.setTextColor(getResources().getColor(R.color.text_blue));
            textView2.setTextColor(getResources().getColor(R.color.text_blue));
            /**
             * 动态控制viewpager的高度
             */
            View mView = mViewPager.getChildAt(currentFragmentIndex);
            int height = mView.getMeasuredHeight();
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mViewPager
                    .getLayoutParams();
            layoutParams.height = height;
            mViewPager.setLayoutParams(layoutParams);


        }

        // While a drag is in progress (isEnd false), moves the indicator with the finger. If arg0
        // equals the current page, the offset grows rightward: current 1, arg1 0.5, width 270
        // gives 270 + 135 = 405. If arg0 is one page lower, it shrinks leftward: arg1 0.25 gives
        // 270 - (int)202.5 = 68. beginPosition then takes endPosition so the next frame starts
        // from there.
        public void onPageScrolled(int arg0, float arg1, int arg2) {
            if (!isEnd) {
                if (currentFragmentIndex == arg0) {
                    endPosition = item_width * currentFragmentIndex
                            + (int) (item_width * arg1);
                }
                if (currentFragmentIndex == arg0 + 1) {
                    endPosition = item_width * currentFragmentIndex
                            - (int) (item_width * (1 - arg1));
                }
                final Animation mAnimation = new TranslateAnimation(
                        beginPosition, endPosition, 0, 0);
                mAnimation.setFillAfter(true);// True:图片停在动画结束位置
                mAnimation.setDuration(0);
                mImageView.startAnimation(mAnimation);
                mHorizontalScrollView.invalidate();

                mImageView2.startAnimation(mAnimation);
                mHorizontalScrollView2.invalidate();
                beginPosition = endPosition;
            }
        }

        // Dragging turns finger tracking back on, and settling turns it off. When the pager
        // settles back onto the same page, the indicator snaps to that tab's slot with a 1 ms
        // animation. When it settles on another page, onPageSelected moves it instead.
        public void onPageScrollStateChanged(int arg0) {
            if (arg0 == ViewPager.SCROLL_STATE_DRAGGING) {
                isEnd = false;
            } else if (arg0 == ViewPager.SCROLL_STATE_SETTLING) {
                isEnd = true;
                beginPosition = currentFragmentIndex * item_width;
                if (mViewPager.getCurrentItem() == currentFragmentIndex) {
                    mImageView.clearAnimation();
                    final Animation mAnimation = new TranslateAnimation(
                            endPosition, currentFragmentIndex * item_width,
                            0, 0);
                    mAnimation.setFillAfter(true);
                    mAnimation.setDuration(1);
                    mImageView.startAnimation(mAnimation);
                    mHorizontalScrollView.invalidate();


                    mImageView2.startAnimation(mAnimation);
                    mHorizontalScrollView2.invalidate();


                    endPosition = currentFragmentIndex * item_width;
                }
            }
        }
    };

    /**
     * Reads the intent before anything else because every later step reads parkinfo. It returns
     * false once the activity is finishing, and otherwise true after binding both tab rows, the
     * pager and the park's name, address and phone.
     */
    @Override
    protected boolean initView() {

        setContentView(R.layout.scenicticketsdetailactivity);
        // 从Intent取景区信息
        initAgent(getIntent());
        if (isFinishing()) return false;
        // 第一屏的
        mHorizontalScrollView = (HorizontalScrollView) findViewById(R.id.hsv_view);
        mLinearLayout = (LinearLayout) findViewById(R.id.hsv_content);
        mImageView = (ImageView) findViewById(R.id.img1); // 动画图片
        // 第二屏的
        mHorizontalScrollView2 = (HorizontalScrollView) findViewById(R.id.hsv_view_gone);
        mLinearLayout2 = (LinearLayout) findViewById(R.id.hsv_content_gone);
        mImageView2 = (ImageView) findViewById(R.id.img1_gone);

        // 页卡总数/页卡滚动条宽度
        item_width = mImageView.getLayoutParams().width = item_width = getScreenWidth()
                / 4; // 设置一个固定图片宽度宽度
        // 页卡总数/页卡滚动条宽度
        item_width = mImageView2.getLayoutParams().width = item_width = getScreenWidth()
                / 4; // 设置一个固定图片宽度宽度

        // parkinfo is read here and in initData. initAgent shows a toast and calls finish()
        // when the extra is absent, and setup stops above.
        mViewPager = (MyViewPager) findViewById(R.id.pager);
        // 景区名称
        park_name = (TextView) findViewById(R.id.park_name);
        park_name.setText(parkinfo.getName());
        // 通用模块的景区地址
        park_adress = (TextView) findViewById(R.id.park_adress);
        park_adress.setText("地址：" + parkinfo.getAddr());
        // 通用模块的景区电话
        park_phone = (TextView) findViewById(R.id.park_phone);
        park_phone.setText("电话：" + parkinfo.getPhone());
        /**
         * 滑动监听
         */

        OrderView mRefreshableView = (OrderView) findViewById(R.id.refreshview);
        scrollView = (ScrollView) findViewById(R.id.scrollView1);
        // The stay-view listener is attached only when the first tab row is visible. Its callbacks
        // show or hide the second row, which copies the first row's tabs.
        if (mHorizontalScrollView.getVisibility() == View.VISIBLE) {
            mRefreshableView.setStayView(mHorizontalScrollView, scrollView,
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
     * Inserts the gallery at index 0 of linear1 so that it sits above the layout's other children,
     * and loads its pictures and share action from parkinfo. It then builds both tab rows and the
     * pager. initNav and initNav2 must run before initViewPager, which reads element 0 of both
     * label lists.
     */
    @Override
    protected boolean initData() {
        mWidgetBackHeadView = (WidgetBackHeadView) findViewById(R.id.parktop);
        int screenHeight;
        screenHeight = getResources().getDisplayMetrics().heightPixels;
        linear1 = (LinearLayout) findViewById(R.id.jingqudetail_linear1);
        mWidgetGalleryView = new WidgetGalleryView(this);
        // The gallery is 7/24 of the screen height with integer division: a 1920-pixel screen
        // gives 560.
        mWidgetGalleryView.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.FILL_PARENT, screenHeight * 7 / 24)); // 设置轮播图的拉伸比例
        linear1.addView(mWidgetGalleryView, 0);
        // 从后台获取图片
        mWidgetGalleryView.setUrlList(pictureUrl(parkinfo.getPictureIdList()));
        // 分享点击事件
        mWidgetGalleryView
                .SetShareClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ShareContext(parkinfo.getShortIntr());
                    }
                });
        listParkDetail = (ListView) findViewById(R.id.parkdetaillist);
        // 传入values时创建倒计时Handler

        if (!StringUtils.isBlank(getIntent().getStringExtra("values"))) {
            // This Handler is created on the main thread, so handleMessage runs there even though
            // TimeThread sends from its own thread. Messages with what 1 are only passed to super,
            // and what 0 ends the countdown.
            mHandler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    if (msg.what <= 0) { // 倒计时结束

                        mTimeTag = false;

                        // stopThread declares IOException, so the call has to be wrapped here.
                        try {
                            stopThread();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                }

            };

        }

        initNav();
        initNav2();
        initViewPager();

        return true;
    }

    /**
     * 初始化头标
     */
    private void initNav() {
        // Builds the first row of four labels, each (int)(item_width + 0.5) wide and 150 pixels
        // high. The title order matches the fragment order in initViewPager: booking, feature,
        // introduction, notice.
        String titles[] = new String[]{"门票预定", "产品特色", "景点介绍",
                "游客须知"};
        textViews = new ArrayList<TextView>();
        for (int i = 0; i < titles.length; i++) {
            TextView mTextView = new TextView(this);
            mTextView.setText(titles[i]);
            mTextView.setTextSize(16);
            mTextView.setGravity(Gravity.CENTER);
            mTextView.setTextColor(getResources()
                    .getColor(R.color.text_black));
            // item_width is an int, so adding 0.5 and casting gives item_width unchanged.
            mLinearLayout.addView(mTextView, (int) (item_width + 0.5),
                    150);
            mTextView.setOnClickListener(onClickListener);
            mTextView.setTag(i);
            textViews.add(mTextView);
        }
    }

    /**
     * 初始化头标
     */
    private void initNav2() {
        // Same as initNav for the second row. Both rows must keep the same number of labels, since
        // the listeners use one index for both lists.
        String titles[] = new String[]{"门票预定", "产品特色", "景点介绍",
                "游客须知"};
        textViews2 = new ArrayList<TextView>();
        for (int i = 0; i < titles.length; i++) {
            TextView mTextView = new TextView(this);
            mTextView.setText(titles[i]);
            mTextView.setTextSize(16);
            mTextView.setGravity(Gravity.CENTER);
            mTextView.setTextColor(getResources()
                    .getColor(R.color.text_black));
            mLinearLayout2.addView(mTextView, (int) (item_width + 0.5),
                    150);
            mTextView.setOnClickListener(onClickListener);
            mTextView.setTag(i);
            textViews2.add(mTextView);
        }
    }

    /**
     * 初始化ViewPager
     */
    private void initViewPager() {
        // Page order here must match the title order in initNav and initNav2. Each web page gets
        // its HTML source from a different parkinfo field.
        fragmentList = new ArrayList<Fragment>();
        scenicBookFragment = new ScenicBookFragment(parkinfo.getParkCode());
        introduceFragment = new WebviewFragment(parkinfo.getIntroduce());
        noticeFragment = new WebviewFragment(parkinfo.getYdxz());
        featureFragment = new WebviewFragment(parkinfo.getProductFeature());
        fragmentList.add(scenicBookFragment);
        fragmentList.add(featureFragment);
        fragmentList.add(introduceFragment);
        fragmentList.add(noticeFragment);

        mAdapter = new ViewPagerAdapter(getSupportFragmentManager());
        mAdapter.setData(fragmentList);
        mViewPager.setAdapter(mAdapter);
        // ViewPager的设置视图缓存的页面数，大于设置值的移出缓存中；加载下一页面时，下一页面不需要重新加载
        mViewPager.setOffscreenPageLimit(fragmentList.size() - 1);
        mViewPager.setOnPageChangeListener(onPageChangeListener);
        // The first labels in both rows are highlighted directly below, so the screen starts with
        // page 0 marked.
        mViewPager.setCurrentItem(0);
        textView = textViews.get(0);
        textView2 = textViews2.get(0);
        textView.setTextColor(getResources().getColor(R.color.text_blue));
        textView2.setTextColor(getResources().getColor(R.color.text_blue));
    }

    /**
     * Lets other code set the ticket that onActivityResult forwards after login.
     */
    public void setTicketModel(TicketModel mTicketModel) {
        this.mTicketModel = mTicketModel;
    }

    /**
     * 从Intent取景区信息，为空则关闭页面
     *
     * @param intent
     */
    private void initAgent(Intent intent) {
        // A missing or null extra leaves parkinfo null. The toast and finish() below then end the
        // screen.
        parkinfo = (A_ParkInfo) intent.getSerializableExtra("parkinfo");
        if (parkinfo == null) {
            Toast.makeText(this, "数据为空", Toast.LENGTH_SHORT).show();
            finish();
        }


    }

    /**
     * Builds the request body: a Header with latitude and longitude 0.0, and an Order whose
     * TicketDetail carries the park code. The header is turned into JSON with Gson as dataInfo.
     * The sign is computed after appId, appVer, consumerId, dataInfo, dataType and method are set
     * and before signType, so moving these steps changes which values are present when
     * PortSignUtil signs.
     */
    private void ParkTicketListData(String parkcode) {
        // A new request starts only when there is no previous task or it is no longer running; a
        // tap during a running request does nothing.
        if (mParkTicketListTask == null
                || mParkTicketListTask.getStatus() != AsyncTask.Status.RUNNING) {
            HttpRequestDto httpRequesDto = new HttpRequestDto();
            Header header = new Header();
            header.setLatitude(0.0);
            header.setLongitude(0.0);
            TicketDetail ticketDetail = new TicketDetail();
            ticketDetail.setParkCode(parkcode);
            Order order = new Order();
            order.setTicketDetail(ticketDetail);
            header.setOrder(order);

            httpRequesDto.setAppId(getResources().getString(R.string.app_id));
            // Falls back to "unknow" when DeviceUtil returns no package info.
            String versionName = "unknow";
            PackageInfo packageInfo = DeviceUtil.getAppInfo(this);
            if (packageInfo != null) {
                versionName = packageInfo.versionName;
            }
            httpRequesDto.setAppVer(versionName);

            httpRequesDto.setConsumerId("");
            httpRequesDto.setDataInfo(GsonParser.create().toJson(header));
            httpRequesDto.setDataType("json");
            httpRequesDto.setMethod("parkTicketModelPort");
            httpRequesDto.setSign(PortSignUtil.makerSign(httpRequesDto));
            httpRequesDto.setSignType("md5");
            // A new task is built for each request, since an AsyncTask can be executed only once.
            mParkTicketListTask = new ParkTicketListTask(this, httpRequesDto);
            mParkTicketListTask
                    .setListener(mParkTicketListTaskListener);
            TaskParams taskParams = new TaskParams();
            mParkTicketListTask.execute(taskParams);
        }
    }

    /**
     * onPreExecute shows the progress dialog, and onPostExecute closes it on every outcome.
     */
    private TaskListener mParkTicketListTaskListener = new TaskAdapter() {
        @Override
        public String getName() {
            return super.getName();
        }

        @Override
        public void onPreExecute(GenericTask task) {
            showDialog();
            super.onPreExecute(task);
        }

        @Override
        public void onPostExecute(GenericTask task,
                                  TaskResult result) {
            super.onPostExecute(task, result);
            // On OK with a null ticket list, the task's message is shown instead of a list. On any
            // other result the message appears as a toast.
            if (result == TaskResult.OK) {
                mTicketModelList = mParkTicketListTask
                        .getTicketModeldata();
                parkCode = parkinfo.getParkCode();
                if (mTicketModelList.getTicketModelList() != null) {     //解决后台返回null 出现的空指针异常

                    adapter = new ParkTicketListAdapter(ScenicTicketsDetailActivity.this, mTicketModelList, parkCode);
                    listParkDetail.setAdapter(adapter);
                    setListViewHeightBaseOnChildren(listParkDetail);
                    // 列表点击监听
                    listParkDetail
                            .setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> arg0, View arg1,
                                                        int arg2, long arg3) {
                                    // 从后台获取的门票数据
                                    mTicketModel =    new TicketModel();
                                    mTicketModel = mTicketModelList.getTicketModelList().get(arg2);
                                    mTicketModel.setParkCode(parkCode);
                                    // A promotion whose status is 1 is blocked with a not-started
                                    // message. For example, isPromo true with status 1 stops here,
                                    // and a promotion with any other status, or a ticket with no
                                    // promotion, goes on to the login check.
                                    if (mTicketModel
                                            .isPromo()
                                            && ((mTicketModel
                                            .getPromoStatus() == 1))) {
                                        str("活动未开始");
                                    }

                                    else {
                                        // checkLogin opens the login screen itself when no user id
                                        // is stored. In that case onActivityResult later goes on
                                        // to the order screen.
                                        if (!checkLogin()) {
                                            str("请先登录");
                                        } else {
                                            Intent i = new Intent(
                                                    ScenicTicketsDetailActivity.this,
                                                    TouristTicketAddOrderActivity.class);
                                            i.putExtra("TICK_MODEL_KEY",
                                                    mTicketModel);

                                            startActivity(i);
                                        }
                                    }

                                }
                            });
                } else {

                    str(mParkTicketListTask.getMsg());
                }

            } else {


                Toast.makeText(ScenicTicketsDetailActivity.this, mParkTicketListTask.getMsg(),
                        Toast.LENGTH_SHORT).show();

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
     * The extra asks the login screen to finish with a result. Starting it with ADDORDERREQUEST
     * sends that result to onActivityResult.
     */
    private void redirectLogin() {
        Intent intent = new Intent(this, LoginActivity.class);
        intent.putExtra(LoginActivity.ISACITIVITYFINISHWITHRESULTKEY, true);
        startActivityForResult(intent, ADDORDERREQUEST);
    }

    /**
     * Returns true when a non-blank user id is stored. Otherwise it opens the login screen as a
     * side effect and returns false.
     */
    public boolean checkLogin() {
        boolean result = true;
        String userId = UserPerformanceUtil.getUserInfo(this)
                .getUserId();
        if (StringUtils.isBlank(userId)) {
            // 重定向到登陆
            redirectLogin();
            result = false;
        }
        return result;
    }


    /**
     * Acts on any result code for ADDORDERREQUEST by reading the stored user id again. If the id
     * is still blank, a dialog offers to log in: leftClick dismisses it and opens login again, and
     * rightClick only dismisses it. Otherwise the order screen opens with mTicketModel.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == ADDORDERREQUEST) {
            String userId = UserPerformanceUtil.getUserInfo(this)
                    .getUserId();
            if (StringUtils.isBlank(userId)) {
                final ConformDialog conformDialog = new ConformDialog(this, R.style.FullHeightDialog);
                conformDialog.setView(R.string.tishi, R.string.consume_login,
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
            } else {
                Intent i = new Intent(ScenicTicketsDetailActivity.this, TouristTicketAddOrderActivity.class);
                i.putExtra("TICK_MODEL_KEY", mTicketModel);
                startActivity(i);
            }
        }
    }

    /**
     * 开始线程
     *
     * @param timeLog
     */
    public void startThread(long timeLog) {
        // Creates and starts a thread only when none exists. A second call while one runs changes
        // only the flag and ignores the new time.
        threadFlag = true;
        if (thread == null) {
            thread = new TimeThread(timeLog);
            thread.start();

        }
    }

    /**
     * 停止线程
     *
     * @throws IOException
     */
    public void stopThread() throws IOException {
        // Clearing the reference allows a later startThread to create a fresh thread. interrupt
        // wakes the thread from its sleep and ends its loop.
        threadFlag = false;
        if (thread != null) {
            thread.interrupt();
            thread = null;
        }
    }

    /*
     * 倒计时线程
     */
    private class TimeThread extends Thread implements Runnable {
        /**
         * Writes the activity's shared timeLong field, not a per-thread copy.
         */
        public TimeThread(long time) {
            timeLong = time;
        }

        @Override
        public void run() {
            while (mTimeTag) {
                try {
                    // Each pass subtracts one second and then sleeps one second. The loop keeps
                    // running until mTimeTag turns false or stopThread interrupts it, and the
                    // handler turns it false on the first message with what 0.
                    timeLong = timeLong - 1000;
                    // Worked case: starting at 3000 ms, the first pass leaves 2000 and sends 1,
                    // the second leaves 1000 and sends 1, and the third leaves 0 and sends 0, so
                    // the handler then stops the thread.
                    if (timeLong > 0) {
                        mHandler.sendEmptyMessage(1);
                    } else {

                        mHandler.sendEmptyMessage(0);
                    }
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    // stopThread interrupts the thread: the countdown ends here.
                    return;
                } catch (Exception e) {
                    // Any other exception is printed and the loop goes on to its next pass.
                    e.printStackTrace();
                }

            }
        }
    }

    /**
     * 转化时间函数
     *
     * @param ms
     * @return
     */
    public static String formatTime(Long ms) {
        // Splits milliseconds into days, hours, minutes and seconds by taking off each larger unit
        // in turn. For 90061001 ms it gives 1 day, 1 hour, 1 minute, 1 second and 1 ms, returned
        // as "1天1小时1分1秒". Zero units are left out and milliseconds are never appended, so anything
        // under 1000 ms returns an empty string.
        Integer ss = 1000;
        Integer mi = ss * 60;
        Integer hh = mi * 60;
        Integer dd = hh * 24;

        Long day = ms / dd;
        Long hour = (ms - day * dd) / hh;
        Long minute = (ms - day * dd - hour * hh) / mi;
        Long second = (ms - day * dd - hour * hh - minute * mi) / ss;
        Long milliSecond = ms - day * dd - hour * hh - minute * mi - second
                * ss;

        StringBuffer sb = new StringBuffer();
        if (day > 0) {
            sb.append(day + "天");
        }
        if (hour > 0) {
            sb.append(hour + "小时");
        }
        if (minute > 0) {
            sb.append(minute + "分");
        }
        if (second > 0) {
            sb.append(second + "秒");
        }
        return sb.toString();
    }

    @Override
    protected void onDestroy() {
        // The countdown thread and the ticket list's countdown are stopped so they do not keep
        // posting to their handlers after the activity is gone.
        try {
            stopThread();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The adapter exists only after a successful response with a non-null ticket list.
        if (adapter != null) {
            adapter.removeMessages();
        }
        super.onDestroy();
    }
}
