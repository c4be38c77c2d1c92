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

import com.umeng.ad.a.d;
import com.umeng.ad.b.b;
import com.umeng.ad.d.a;
import com.umeng.common.Log;

public class AdView extends RelativeLayout implements A, a_2, com.umeng.common.net.e {
    static final String TAG = AdView.class.getName();

    private static int BANNER_COUNT = 4; // 每个Banner对于一种显示广告的方式

    private int baiduIndex;
    private int baiduType;
    protected boolean gifAd;
    private o currentBanner;
    private o[] banners = new o[BANNER_COUNT];

    private n bannerRotator = new n();
    private RelativeLayout.LayoutParams bannerParams;
    private int switchCount = 0;

    private boolean attached;
    private boolean focused;
    private boolean visible;
    private PackageManager packageManager;

    public long TIME_INTERVAL = 15 * 1000;
    String appId;
    String slotId;

    private int adIndex;

    private boolean initialized = false;
    boolean pendingBaiduReport = false;

    private int reportIndex;

    String baiduUrl = null;
    AdListener listener;

    public boolean threadRun;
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

    private void showAd(b adItem) {
        D.a(appId, slotId, adItem);

        if (adItem.a == 3) {
            gifAd = true;
        } else {
            gifAd = false;
        }
        if (adItem.a >= 10) {
            this.pendingBaiduReport = true;
            this.baiduType = adItem.p;
            this.baiduIndex = adItem.h;
        } else {
            this.pendingBaiduReport = false;
        }

        reportIndex = 0;

        switch (adItem.a % 10) {
            case 0:
                switchBanner(banners[0]);
                banners[0].a(adItem.m);
                banners[0].b(adItem.c);
                banners[0].d();
                break;

            case 1:
                switchBanner(banners[1]);
                break;

            case 2:
                switchBanner(banners[2]);
                banners[2].a(adItem.m);
                banners[2].b(adItem.c);
                banners[2].d();
                break;

            case 3:
                switchBanner(banners[3]);
                break;

            default:
                break;
        }

        if (adItem.a == 0 || adItem.a == 2) {
            currentBanner.c();

            switch (adItem.p) {
                case 0:
                case 4:
                case 6:
                    currentBanner.b(a.a(context));
                    break;

                case 1:
                case 5:
                case 7:
                    currentBanner.b(a.b(context));
                    break;

                case 2:
                    currentBanner.b(a.c(context));
                    break;

                case 3:
                    currentBanner.b(a.c(context));
                    break;

                default:
                    break;
            }
        } else if (adItem.a == 10 || adItem.a == 12) {
            currentBanner.b();
        }

        if (adItem.a % 10 == 0)
        {
            currentBanner.c(a.d(context));
            new d(((q) currentBanner).h, adItem, adItem.j, context)
                                                                                              .start();
        } else if (adItem.a % 10 == 1) {
            com.umeng.common.net.i.a(context, ((r) currentBanner).f, adItem.b, true);
        } else if (adItem.a == 3) {
            if (AdConstants.TESTMODE == false) {
                new com.umeng.ad.a.f(currentBanner, this, adItem.b, context).start();
            }
            else {
                if (adItem.u != null) {
                    ((t) currentBanner).a(this, adItem.u, adItem.u);
                }
            }
        }
    }

    private void switchBanner(o banner) {
        hideCurrentBanner();
        currentBanner = banner;
        switchCount++;
        if ((switchCount % 2) == 0) {
            bannerRotator.d();
        }
        showCurrentBanner();
    }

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
        if (initialized && !getDataRun && !threadRun) {
            // do http
            getDataRun = true;
            D uCacheManager = new D();
            uCacheManager.a(this.context, appId, slotId, AdConstants.UYUN_AD,
                                                          new l(this));
        }
    }

    private void initBanners() {
        this.setVisibility(View.GONE);

        com.umeng.common.b.i.a(context);

        banners[0] = new q(context, this);
        banners[1] = new r(context, this);
        banners[2] = new s(context, this);
        banners[3] = new t(context, this);

        int bannerWidth = com.umeng.common.b.i.a(320.0f);
        int bannerHeight = com.umeng.common.b.i.a(50.0f);

        bannerParams = new RelativeLayout.LayoutParams(bannerWidth, bannerHeight);
        bannerParams.addRule(RelativeLayout.CENTER_IN_PARENT);

        for (int i = 0; i < BANNER_COUNT; i++) {
            addView(banners[i].a_3, bannerParams);
            banners[i].a(View.GONE);
        }

        bannerRotator.a();
        packageManager = context.getPackageManager();

        currentBanner = null;
    }

    private void hideCurrentBanner() {
        if (currentBanner != null) {
            if (currentBanner.a()) {
                currentBanner.a(bannerRotator.c());
            }
            currentBanner.a(View.GONE);
        }
    }

    private void showCurrentBanner() {
        currentBanner.a(bannerRotator.b());
        currentBanner.a(View.VISIBLE);
    }

    private void reportBaidu() {
        try {
            if (baiduType == 1)
                this.baiduUrl = com.baidu.b.a(
                                                                 com.umeng.ad.D.d.get(baiduIndex), 1, 0, 0,
                                                                 reportIndex);
            else
                this.baiduUrl = com.baidu.b.a(
                                                                 com.umeng.ad.D.d.get(baiduIndex), 1, reportIndex,
                                                                 0, 0);

            new m(this).start();
        } catch (Exception ex) {
            Log.b(TAG, "baidu report error3 " + ex.getMessage());
        }
    }

    /** {@inheritDoc} */
    @Override
    public void adClickEvent() {
        if (!bannerRotator.b().hasEnded()) {
            return;
        }

        // process click
        b adItem = (b) D.c_3.get(adIndex - 1);
        Log.a("###ClickReport", adItem.v.toString());

        reportIndex++;

        switch (adItem.p) {
            case 0:
                Intent intent = new Intent("android.intent.action.VIEW",
                                                                                     Uri.parse(adItem.l + "&param="
                                                                                             + D.i(appId, slotId,
                                                                                                   adItem)));
                context.startActivity(intent);
                if (adItem.a >= 10)
                    D.b(appId, slotId, adItem);
                break;

            case 1:

                D.c(appId, slotId, adItem);

                if (isPackageInstalled(adItem.n))
                {
                    if (adItem.g == null || openUrlSchema(adItem.g) == false) {
                        intent = packageManager.getLaunchIntentForPackage(adItem.n);
                        context.startActivity(intent);
                    }

                    D.h(appId, slotId, adItem);
                } else {
                    if (adItem.f == 0) {
                        final AlertDialog.Builder dialog = new AlertDialog.Builder(context);
                        String msg = "是否下载该应用 : " + adItem.e;
                        dialog.setMessage(msg)
                                                  .setPositiveButton("确定", new k(this,
                                                                                                                                  adItem))
                                                  .setNegativeButton("取消", new j(this,
                                                                                                                                  adItem)).show();
                    } else {
                        new com.umeng.common.net.a(context, "ad", adItem.e,
                                                                                                         adItem.o, AdView.this).a();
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
                intent.putExtra(AdConstants.URL, adItem.l + "&param=" +
                                                                                         D.i(appId, slotId, adItem));
                context.startActivity(intent);

                if (adItem.a >= 10)
                    D.b(appId, slotId, adItem);

                break;

            case 6:
                D.c(appId, slotId, adItem);

                intent = new Intent("android.intent.action.DIAL", Uri.parse("tel:" + adItem.g));
                context.startActivity(intent);
                break;

            case 7:
                D.c(appId, slotId, adItem);

                if (isPackageInstalled(adItem.n)) {
                    if (adItem.g == null || openUrlSchema(adItem.g) == false) {
                        intent = packageManager.getLaunchIntentForPackage(adItem.n);
                        context.startActivity(intent);
                    }
                    D.h(appId, slotId, adItem);
                } else {
                    intent = new Intent(context, AdDetailActivity.class);
                    intent.putExtra(AdConstants.URL, adItem.l + "&param=" +
                                                                                             D.i(appId, slotId, adItem));
                    context.startActivity(intent);
                }

                break;

            default:
                break;
        }
    }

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
        intent.putExtra(AdConstants.URL, D.a(context, appId, slotId));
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
        if (err != 1)
        {
            try {
                b adItem = (b) D.c_3.get(adIndex - 1);
                D.g(appId, slotId, adItem);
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
        int realColor = Color.parseColor(color);

        if (banners != null) {
            for (int i = 0; i < BANNER_COUNT; i++) {
                if (banners[i] != null) {
                    banners[i].e(realColor);
                }
            }
        }
    }

    public void setBannerResource(int resource) {
        if (banners != null) {
            for (int i = 0; i < BANNER_COUNT; i++) {
                if (banners[i] != null) {
                    banners[i].f(resource);
                }
            }
        }
    }

    public void setTextColor(String color) {
        int realColor = Color.parseColor(color);

        if (banners != null) {
            for (int i = 0; i < BANNER_COUNT; i++) {
                if (banners[i] != null) {
                    banners[i].d(realColor);
                }
            }
        }
    }

    public void setUmengAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void showEnter(Context context, String appId, String slotId) {
        Intent enter = new Intent(context, AdDetailActivity.class);
        enter.putExtra(AdConstants.URL, D.a(context, appId, slotId));
        context.startActivity(enter);
    }

    @Override
    public void timeup() {
        // try baidu report
        if (pendingBaiduReport) {
            reportBaidu();
            pendingBaiduReport = false;
        }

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
            if (!D.a(AdConstants.UYUN_AD)) {
                threadRun = false;
                return;
            }

            for (int i = 0; i < D.c_3.size(); i++) {
                adIndex %= D.c_3.size();
                b adItem = (b) D.c_3.get(adIndex);
                adIndex++;

                Log.c(TAG, "index = " + (adIndex - 1) + " adItem.action = " + adItem.p);
                if (adItem.p == 1 || adItem.p == 7) {
                    if (adItem.d == 0 && isPackageInstalled(adItem.n)) {
                        Log.c(TAG, "index = " + (adIndex - 1) + " 推下载的不推打开的广告, 如果安装了，则不展示这条广告");
                        continue;
                    }
                }

                if (adItem.a == 1 && adItem.k == null) {
                    Log.c(TAG, "index = " + (adIndex - 1)
                            + " drawable null, 图片广告没取到图片，则这次不展示");
                    continue;
                }

                if (adItem.a == 3 && adItem.u == null) {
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
        Log.c(TAG, "start next round");

        (new B(this, TIME_INTERVAL)).start();
    }
}
