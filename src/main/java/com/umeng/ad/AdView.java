/*
 * Shows rotating banner ads, keeping four prebuilt banner views and revealing one at a time.
 * adInit records the app and slot ids and asks AdCacheManager for ads through requestAd; window
 * focus and visibility changes can request again. timeup, the TimeUpListener callback, walks the
 * cached ad list, skips unusable entries and shows the next usable one with showAd. It then starts
 * a RotationTimer with TIME_INTERVAL for the next round. adIndex is shared by timeup, adClickEvent
 * and onEnd and points one past the ad on screen. threadRun and getDataRun stop requestAd from
 * starting while a request or a rotation round is running.
 */
package com.umeng.ad;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.umeng.ad.a.IconLoader;
import com.umeng.ad.b.AdItem;
import com.umeng.ad.d.Drawables;
import com.umeng.common.Log;

public class AdView extends RelativeLayout implements TimeUpListener, AdClickListener, com.umeng.common.net.e {
    static final String TAG = AdView.class.getName();

    private static int BANNER_COUNT = 4; // 每个Banner对于一种显示广告的方式

    private int baiduIndex;
    private int baiduType;
    protected boolean gifAd;
    private Banner currentBanner;
    /**
     * banners[i] serves ads whose type % 10 equals i: 0 icon-text, 1 picture, 2 text, 3 GIF. All
     * four are added as children once, and after that only their visibility changes.
     */
    private Banner[] banners = new Banner[BANNER_COUNT];

    private BannerAnimations bannerRotator = new BannerAnimations();
    private RelativeLayout.LayoutParams bannerParams;
    /**
     * Counts banner switches; bannerRotator.next() runs on every second one.
     */
    private int switchCount = 0;

    private boolean attached;
    private boolean focused;
    private boolean visible;
    private PackageManager packageManager;

    /**
     * Delay in milliseconds (15 000) handed to each new RotationTimer.
     */
    public long TIME_INTERVAL = 15 * 1000;
    String appId;
    String slotId;

    /**
     * One past the position in AdCacheManager.ads of the ad last shown; timeup wraps it by the
     * list size, and clicks and download ends read adIndex - 1.
     */
    private int adIndex;

    private boolean initialized = false;
    /**
     * Set by showAd for ads with type >= 10; the next timeup sends the report and clears it.
     */
    boolean pendingBaiduReport = false;

    /**
     * Clicks on the ad currently shown, reset to 0 by showAd and passed to reportBaidu.
     */
    private int reportIndex;

    String baiduUrl = null;
    AdListener listener;

    /**
     * True while a rotation round runs; requestAd starts nothing while it is set.
     */
    public boolean threadRun;
    /**
     * Set by requestAd when it issues a request; while true, no further request starts.
     */
    public boolean getDataRun;

    Context context;

    public AdView(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public AdView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        init();
    }

    /**
     * Reports the impression, records whether a later report is due, then shows the banner for
     * type % 10 and fills it. For example, type 12 selects the text banner (12 % 10 = 2) and marks
     * the report pending; it loads neither an icon nor an image.
     */
    private void showAd(AdItem adItem) {
        AdCacheManager.reportShown(appId, slotId, adItem);

        if (adItem.type == 3) {
            gifAd = true;
        } else {
            gifAd = false;
        }
        // baiduType and baiduIndex are kept so reportBaidu can build its report at the next
        // timeup.
        if (adItem.type >= 10) {
            this.pendingBaiduReport = true;
            this.baiduType = adItem.action;
            this.baiduIndex = adItem.baiduIndex;
        } else {
            this.pendingBaiduReport = false;
        }

        // A newly shown ad starts with zero counted clicks.
        reportIndex = 0;

        switch (adItem.type % 10) {
            case 0:
                switchBanner(banners[0]);
                banners[0].setTitle(adItem.title);
                banners[0].setText(adItem.text);
                banners[0].d();
                break;

            case 1:
                switchBanner(banners[1]);
                break;

            case 2:
                switchBanner(banners[2]);
                banners[2].setTitle(adItem.title);
                banners[2].setText(adItem.text);
                banners[2].d();
                break;

            case 3:
                switchBanner(banners[3]);
                break;

            default:
                break;
        }

        // Action icons are set only for types 0 and 2 exactly; their counterparts 10 and 12 take
        // the other branch.
        if (adItem.type == 0 || adItem.type == 2) {
            currentBanner.c();

            switch (adItem.action) {
                case 0:
                case 4:
                case 6:
                    currentBanner.setActionIcon(Drawables.a(context));
                    break;

                case 1:
                case 5:
                case 7:
                    currentBanner.setActionIcon(Drawables.b(context));
                    break;

                case 2:
                    currentBanner.setActionIcon(Drawables.c(context));
                    break;

                case 3:
                    currentBanner.setActionIcon(Drawables.c(context));
                    break;

                default:
                    break;
            }
        } else if (adItem.type == 10 || adItem.type == 12) {
            currentBanner.b();
        }

        // Icon-text banners (type 0 or 10) show a placeholder and load the real icon on an
        // IconLoader thread. Picture banners (1 or 11) pass their ImageView and imageUrl to i.a.
        // Only type 3, not 13, gets a GIF.
        if (adItem.type % 10 == 0)
        {
            currentBanner.c(Drawables.d(context));
            new IconLoader(((IconTextBanner) currentBanner).icon, adItem, adItem.iconUrl, context)
                                                                                              .start();
        } else if (adItem.type % 10 == 1) {
            com.umeng.common.net.i.a(context, ((PictureBanner) currentBanner).picture, adItem.imageUrl, true);
        } else if (adItem.type == 3) {
            // Outside test mode a GifLoader thread fetches imageUrl; in test mode the gifStream
            // already on the item is used if present.
            if (AdConstants.TESTMODE == false) {
                new com.umeng.ad.a.GifLoader(currentBanner, this, adItem.imageUrl, context).start();
            }
            else {
                if (adItem.gifStream != null) {
                    ((GifBanner) currentBanner).setGif(this, adItem.gifStream, adItem.gifStream);
                }
            }
        }
    }

    /**
     * Hiding the old banner first keeps at most one banner visible; bannerRotator.next() is called
     * at switch counts 2, 4, 6 and so on.
     */
    private void switchBanner(Banner banner) {
        hideCurrentBanner();
        currentBanner = banner;
        switchCount++;
        if ((switchCount % 2) == 0) {
            bannerRotator.next();
        }
        showCurrentBanner();
    }

    /**
     * Returns false instead of throwing when no activity can open the URI, so callers fall back to
     * the package's launch intent.
     */
    private boolean openUrlSchema(String urlScheme) {
        boolean result = true;
        try {
            Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(urlScheme));
            context.startActivity(intent);
        } catch (Exception ex) {
            result = false;
            Log.b("Uyun", "Can't open urlSchema: " + urlScheme);
        }

        return result;
    }

    private void init() {
        initBanners();
        adIndex = 0;
    }

    /**
     * getPackageInfo throws NameNotFoundException for an unknown package, which is read as not
     * installed; packageManager is set by initBanners.
     */
    private boolean isPackageInstalled(String pkgname) {
        boolean isApkInstalled = false;

        try {
            packageManager.getPackageInfo(pkgname, 0);
            isApkInstalled = true;
        } catch (PackageManager.NameNotFoundException e) {
        }

        return isApkInstalled;
    }

    private void requestAd() {
        // Requests nothing before adInit, while a request is outstanding, or while a rotation
        // round holds threadRun.
        if (initialized && !getDataRun && !threadRun) {
            // do http
            getDataRun = true;
            AdCacheManager uCacheManager = new AdCacheManager();
            uCacheManager.request(this.context, appId, slotId, AdConstants.UYUN_AD,
                                                          new RequestCallback(this));
        }
    }

    /**
     * Builds all four banners once, hidden and stacked with the same centered layout params, and
     * starts with the whole AdView GONE.
     */
    private void initBanners() {
        this.setVisibility(View.GONE);

        com.umeng.common.b.i.a(context);

        banners[0] = new IconTextBanner(context, this);
        banners[1] = new PictureBanner(context, this);
        banners[2] = new TextBanner(context, this);
        banners[3] = new GifBanner(context, this);

        int bannerWidth = com.umeng.common.b.i.a(320.0f);
        int bannerHeight = com.umeng.common.b.i.a(50.0f);

        bannerParams = new RelativeLayout.LayoutParams(bannerWidth, bannerHeight);
        bannerParams.addRule(RelativeLayout.CENTER_IN_PARENT);

        for (int i = 0; i < BANNER_COUNT; i++) {
            addView(banners[i].view, bannerParams);
            banners[i].setVisibility(View.GONE);
        }

        bannerRotator.init();
        packageManager = context.getPackageManager();

        currentBanner = null;
    }

    private void hideCurrentBanner() {
        if (currentBanner != null) {
            if (currentBanner.isAnimating()) {
                currentBanner.startAnimation(bannerRotator.outAnimation());
            }
            currentBanner.setVisibility(View.GONE);
        }
    }

    private void showCurrentBanner() {
        currentBanner.startAnimation(bannerRotator.inAnimation());
        currentBanner.setVisibility(View.VISIBLE);
    }

    /**
     * Both calls pass the reportData entry at baiduIndex. baiduType 1 puts the click count
     * reportIndex in the last argument; any other type puts it in the third. Errors are only
     * logged, so timeup goes on.
     */
    private void reportBaidu() {
        try {
            if (baiduType == 1)
                this.baiduUrl = com.baidu.b.a(
                                                                 com.umeng.ad.AdCacheManager.reportData.get(baiduIndex), 1, 0, 0,
                                                                 reportIndex);
            else
                this.baiduUrl = com.baidu.b.a(
                                                                 com.umeng.ad.AdCacheManager.reportData.get(baiduIndex), 1, reportIndex,
                                                                 0, 0);

            new BaiduReportSender(this).start();
        } catch (Exception ex) {
            Log.b(TAG, "baidu report error3 " + ex.getMessage());
        }
    }

    /** {@inheritDoc} */
    @Override
    public void adClickEvent() {
        // Clicks are ignored until the banner's slide-in animation has ended.
        if (!bannerRotator.inAnimation().hasEnded()) {
            return;
        }

        // process click
        AdItem adItem = (AdItem) AdCacheManager.ads.get(adIndex - 1);
        // adIndex already points past the shown ad, so the clicked ad is adIndex - 1.
        Log.a("###ClickReport", adItem.clickReport.toString());

        reportIndex++;

        // The action decides the click result. 0 opens url plus the click parameter through a VIEW
        // intent, and 1 opens or downloads an app. 2, 3 and 4 open AdDetailActivity, with only 4
        // passing a URL. 6 dials schemeOrPhone, and 7 opens the app or else the detail page.
        // Values without a case do nothing.
        switch (adItem.action) {
            case 0:
                Intent intent = new Intent("android.intent.action.VIEW",
                                                                                     Uri.parse(adItem.url + "&param="
                                                                                             + AdCacheManager.clickParam(appId, slotId,
                                                                                                   adItem)));
                context.startActivity(intent);
                if (adItem.type >= 10)
                    AdCacheManager.reportPageOpened(appId, slotId, adItem);
                break;

            case 1:

                AdCacheManager.reportClick(appId, slotId, adItem);

                if (isPackageInstalled(adItem.packageName))
                {
                    // An installed app is first opened through its scheme; with no scheme, or when
                    // that fails, the package's launch intent is used.
                    if (adItem.schemeOrPhone == null || openUrlSchema(adItem.schemeOrPhone) == false) {
                        intent = packageManager.getLaunchIntentForPackage(adItem.packageName);
                        context.startActivity(intent);
                    }

                    AdCacheManager.reportAppOpened(appId, slotId, adItem);
                } else {
                    // downloadWithoutAsking 0 asks the user first; any other value starts the
                    // download at once with this view as listener, so onEnd later gets the result.
                    if (adItem.downloadWithoutAsking == 0) {
                        final AlertDialog.Builder dialog = new AlertDialog.Builder(context);
                        String msg = "是否下载该应用 : " + adItem.appName;
                        dialog.setMessage(msg)
                                                  .setPositiveButton("确定", new DownloadConfirmListener(this,
                                                                                                                                  adItem))
                                                  .setNegativeButton("取消", new DownloadCancelListener(this,
                                                                                                                                  adItem)).show();
                    } else {
                        new com.umeng.common.net.a(context, "ad", adItem.appName,
                                                                                                         adItem.downloadUrl, AdView.this).a();
                    }
                }

                break;

            case 2: {
                intent = new Intent(context, AdDetailActivity.class);
                context.startActivity(intent);
                break;
            }

            case 3: {
                intent = new Intent(context, AdDetailActivity.class);
                context.startActivity(intent);
                break;
            }

            case 4:
                intent = new Intent(context, AdDetailActivity.class);
                intent.putExtra(AdConstants.URL, adItem.url + "&param=" +
                                                                                         AdCacheManager.clickParam(appId, slotId, adItem));
                context.startActivity(intent);

                if (adItem.type >= 10)
                    AdCacheManager.reportPageOpened(appId, slotId, adItem);

                break;

            case 6:
                AdCacheManager.reportClick(appId, slotId, adItem);

                intent = new Intent("android.intent.action.DIAL", Uri.parse("tel:" + adItem.schemeOrPhone));
                context.startActivity(intent);
                break;

            case 7:
                AdCacheManager.reportClick(appId, slotId, adItem);

                if (isPackageInstalled(adItem.packageName)) {
                    if (adItem.schemeOrPhone == null || openUrlSchema(adItem.schemeOrPhone) == false) {
                        intent = packageManager.getLaunchIntentForPackage(adItem.packageName);
                        context.startActivity(intent);
                    }
                    AdCacheManager.reportAppOpened(appId, slotId, adItem);
                } else {
                    intent = new Intent(context, AdDetailActivity.class);
                    intent.putExtra(AdConstants.URL, adItem.url + "&param=" +
                                                                                             AdCacheManager.clickParam(appId, slotId, adItem));
                    context.startActivity(intent);
                }

                break;

            default:
                break;
        }
    }

    /**
     * The first call resets the flags and requests ads. Later calls only replace the ids and tell
     * the listener the request succeeded, without fetching again.
     */
    public void adInit(String appId, String slotId) {
        this.appId = appId;
        this.slotId = slotId;

        Log.c(TAG, "adInit(" + appId + ", " + slotId + ")");
        if (!initialized) {
            threadRun = false;
            getDataRun = false;
            initialized = true;
            gifAd = false;

            requestAd();
        } else {
            if (listener != null) {
                listener.onRequestSuccess(AdView.this);
            }
        }
    }

    public Intent getEnterIntent(Context context, String appId, String slotId) {
        Intent intent = new Intent(context, AdDetailActivity.class);
        intent.putExtra(AdConstants.URL, AdCacheManager.enterUrl(context, appId, slotId));
        return intent;
    }

    /** {@inheritDoc} */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        attached = true;
    }

    /** {@inheritDoc} */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        attached = false;
    }

    @Override
    public void onEnd(int err, String statusMsg) {
        // Any err other than 1 reports a download end for whichever ad sits at adIndex - 1 when
        // onEnd runs; a failed lookup is only printed.
        if (err != 1)
        {
            try {
                AdItem adItem = (AdItem) AdCacheManager.ads.get(adIndex - 1);
                AdCacheManager.reportDownloadEnd(appId, slotId, adItem);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /** {@inheritDoc} */
    @Override
    public void onProgressUpdate(int percent) {
    }

    /** {@inheritDoc} */
    @Override
    public void onStart() {
    }

    /** {@inheritDoc} */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Requests only on a change from unfocused to focused while attached and visible; focused
        // then follows hasFocus.
        if (hasFocus && !focused && attached && visible) {
            focused = true;
            requestAd();
        }
        focused = hasFocus;
    }

    /** {@inheritDoc} */
    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        // Becoming visible also counts as focused, and a request is made only if the view is
        // attached.
        if (visibility == View.VISIBLE) {
            visible = true;
            focused = true;
            if (attached) {
                requestAd();
            }
        } else {
            visible = false;
        }
    }

    public void setBannerColor(String color) {
        // Color.parseColor throws IllegalArgumentException for an unknown color string, before any
        // banner is changed.
        int realColor = Color.parseColor(color);

        if (banners != null) {
            for (int i = 0; i < BANNER_COUNT; i++) {
                if (banners[i] != null) {
                    banners[i].setBackgroundColor(realColor);
                }
            }
        }
    }

    public void setBannerResource(int resource) {
        if (banners != null) {
            for (int i = 0; i < BANNER_COUNT; i++) {
                if (banners[i] != null) {
                    banners[i].setBackgroundResource(resource);
                }
            }
        }
    }

    public void setTextColor(String color) {
        int realColor = Color.parseColor(color);

        if (banners != null) {
            for (int i = 0; i < BANNER_COUNT; i++) {
                if (banners[i] != null) {
                    banners[i].setTextColor(realColor);
                }
            }
        }
    }

    public void setUmengAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void showEnter(Context context, String appId, String slotId) {
        Intent enter = new Intent(context, AdDetailActivity.class);
        enter.putExtra(AdConstants.URL, AdCacheManager.enterUrl(context, appId, slotId));
        context.startActivity(enter);
    }

    @Override
    public void timeup() {
        // try baidu report
        if (pendingBaiduReport) {
            // The pending report for the previous ad goes out before any visibility check, so it
            // is sent even if rotation stops here.
            reportBaidu();
            pendingBaiduReport = false;
        }

        // Each stop clears threadRun and returns without a new RotationTimer, so requestAd can run
        // again on a later focus or visibility change.
        if (!attached || !focused || !visible) {
            threadRun = false;
            return;
        }

        if (this.getWindowVisibility() != View.VISIBLE) {
            threadRun = false;
            return;
        }

        if (this.getVisibility() != View.VISIBLE) {
            threadRun = false;
            return;
        }

        threadRun = true;

        // try show ad, loop size in a cycle
        try {
            // With no cached ads the round ends without scheduling another.
            if (!AdCacheManager.hasAds(AdConstants.UYUN_AD)) {
                threadRun = false;
                return;
            }

            // Tries at most ads.size() entries, starting at adIndex and wrapping, and stops at the
            // first usable one. With 3 ads and adIndex 2 it checks entry 2, then 0, then 1. If
            // none is usable, nothing new is shown this round.
            for (int i = 0; i < AdCacheManager.ads.size(); i++) {
                adIndex %= AdCacheManager.ads.size();
                AdItem adItem = (AdItem) AdCacheManager.ads.get(adIndex);
                adIndex++;

                Log.c(TAG, "index = " + (adIndex - 1) + " adItem.action = " + adItem.action);
                // App ads (action 1 or 7) with showWhenInstalled 0 are skipped once their package
                // is installed.
                if (adItem.action == 1 || adItem.action == 7) {
                    if (adItem.showWhenInstalled == 0 && isPackageInstalled(adItem.packageName)) {
                        Log.c(TAG, "index = " + (adIndex - 1) + " 推下载的不推打开的广告, 如果安装了，则不展示这条广告");
                        continue;
                    }
                }

                // Picture ads without a loaded picture and GIF ads without a gifStream are skipped
                // this round; only types 1 and 3 are checked here, not 11 or 13.
                if (adItem.type == 1 && adItem.picture == null) {
                    Log.c(TAG, "index = " + (adIndex - 1)
                            + " drawable null, 图片广告没取到图片，则这次不展示");
                    continue;
                }

                if (adItem.type == 3 && adItem.gifStream == null) {
                    Log.c(TAG, "index = " + (adIndex - 1)
                            + " gif 动画广告，没有取到InputStream, 则这次不展示");
                    continue;
                }

                Log.c(TAG, "index = " + (adIndex - 1) + " 广告可用，开始展示");
                showAd(adItem);
                break;
            }
        } catch (Exception ex) {
            Log.b(TAG, ex.getMessage(), ex);
        }
        // The next round is scheduled whether an ad was shown, none was usable, or an exception
        // was logged.
        Log.c(TAG, "start next round");

        (new RotationTimer(this, TIME_INTERVAL)).start();
    }
}
