/*
 * Exercises library code the app depends on, with each test standing alone. It covers slip text
 * built by PrintUtil from stored per-field flags, printer command bytes, DAO queries and failure
 * reporting, an HTTP post to the local server, and disk sizes from shadowed file-system stats. It
 * also covers the ad banner and the ad page. setUp starts the local server, and tearDown stops it
 * and empties AdCacheManager.ads, the static list the ad tests fill before calling adInit, so ads
 * from one test do not reach the next.
 */
package com.belvenix.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import java.sql.SQLException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.util.ReflectionHelpers;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.belvenix.hgs.AppTestSupport;
import com.belvenix.hgs.db.ParkInfoDao;
import com.belvenix.hgs.server.LocalServer;
import com.belvenix.hgs.util.GsonParser;
import com.belvenix.hgs.vo.A_ParkInfo;
import com.belvenix.print.command.EpsonT532APCommandUtil;
import com.belvenix.printo2s.PrintStringSharePreferenceUtil;
import com.belvenix.util.httputil.BaseHttpUtil;
import com.google.gson.reflect.TypeToken;
import com.j256.ormlite.table.TableUtils;
import com.norvino.commonutil.CalendarUtil;
import com.norvino.printo2s.DtoFieldUtil;
import com.norvino.printo2s.PrintStringAnnotation;
import com.norvino.printo2s.PrintUtil;
import com.umeng.ad.AdDetailActivity;
import com.umeng.ad.AdListener;
import com.umeng.ad.AdView;
import com.umeng.ad.AdCacheManager;

@RunWith(RobolectricTestRunner.class)
public class LibrariesTest {

	/** The slip of the README example. */
	public static class TicketSlip {
		/**
		 * Each annotation's text is the label printDto puts before the value, while the flag for a
		 * field is stored under the field's own name, here parkName and count.
		 */
		@PrintStringAnnotation("景点") private String parkName = "龙宫景区";
		@PrintStringAnnotation("张数") private Integer count = 2;
		public String getParkName() { return parkName; }
		public Integer getCount() { return count; }
	}

	/** A slip with the other kinds of fields printDto handles. */
	public static class OrderSlip {
		/**
		 * Holds one field of each further kind: a Double printed as 300.0, a Date printed back in
		 * the CalendarUtil date-time form it was parsed from, and a boolean printed as 否 when
		 * false. It also has a null String that is skipped and a String whose flag the test turns
		 * off.
		 */
		@PrintStringAnnotation("金额") private Double amount = 300.0;
		@PrintStringAnnotation("游玩日期") private Date travelDate = CalendarUtil.getDate("2024-05-01 09:30:00",
				CalendarUtil.STR_FOMATER_DATA_TIME);
		@PrintStringAnnotation("已付款") private boolean isPaid = false;
		@PrintStringAnnotation("备注") private String remark = null;
		@PrintStringAnnotation("订单号") private String orderNo = "T001";
		public Double getAmount() { return amount; }
		public Date getTravelDate() { return travelDate; }
		public boolean isPaid() { return isPaid; }
		public String getRemark() { return remark; }
		public String getOrderNo() { return orderNo; }
	}

	/**
	 * The application context holds the flags that PrintStringSharePreferenceUtil stores, so a
	 * second instance under the same name reads the same flags.
	 */
	private final Context context = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() {
		AppTestSupport.startServer();
	}

	@After
	public void tearDown() {
		AdCacheManager.ads.clear();
		LocalServer.stop();
	}

	// ---- printing: com.norvino.printo2s + com.belvenix.printo2s

	@Test
	public void printDtoPrintsTheAnnotatedFieldsWhoseFlagsAreStored() {
		// Flags are stored under the name ticket; getValueMap hands printDto the field-to-flag
		// map, and the output keeps the fields' declared order, with one label:value line each.
		PrintStringSharePreferenceUtil flags = new PrintStringSharePreferenceUtil(context, "ticket");
		flags.savePreference("parkName", true);
		flags.savePreference("count", true);
		String text = new PrintUtil<TicketSlip>().printDto(flags.getValueMap(), new TicketSlip());
		assertEquals("景点:龙宫景区\n张数:2\n", text);
	}

	@Test
	public void printDtoSkipsFlagsOffAndEmptyValuesAndPrintsDatesAndYesNo() {
		// the settings screen lists the printable fields with their labels and stores a flag for each
		assertEquals("金额", new DtoFieldUtil().getValues(OrderSlip.class).get("amount"));
		PrintStringSharePreferenceUtil flags = new PrintStringSharePreferenceUtil(context, "order");
		// DtoFieldUtil maps each annotated field name to its label, so this loop turns on every
		// printable field before orderNo is switched off again.
		for (String field : new DtoFieldUtil().getValues(OrderSlip.class).keySet()) {
			flags.savePreference(field, true);
		}
		flags.savePreference("orderNo", false);
		// A new instance under the same name reads back the stored flags, so the flags outlive the
		// object that saved them.
		PrintStringSharePreferenceUtil reopened = new PrintStringSharePreferenceUtil(context, "order");
		String text = new PrintUtil<OrderSlip>().printDto(reopened.getValueMap(), new OrderSlip());
		// Of the five fields, orderNo is off and remark is null, which leaves three lines.
		assertEquals("金额:300.0\n游玩日期:2024-05-01 09:30:00\n已付款:否\n", text);
		// each name has its own flags; a flag never stored reads as off
		assertFalse(new PrintStringSharePreferenceUtil(context, "ticket").getValue("amount"));
		// The ticket flags name only parkName and count, neither of which OrderSlip has, so
		// nothing prints; a null map or a null object also gives an empty string.
		assertEquals("", new PrintUtil<OrderSlip>().printDto(
				new PrintStringSharePreferenceUtil(context, "ticket").getValueMap(), new OrderSlip()));
		assertEquals("", new PrintUtil<OrderSlip>().printDto(null, new OrderSlip()));
		assertEquals("", new PrintUtil<OrderSlip>().printDto(reopened.getValueMap(), null));
	}

	@Test
	public void epsonCommandsAreTheirControlBytes() {
		// The commands are ASCII control bytes: HT is 9, and DLE EOT n is 16, 4, n.
		assertArrayEquals(new byte[] { 9 }, EpsonT532APCommandUtil.get_HT());
		assertArrayEquals(new byte[] { 16, 4, 2 }, EpsonT532APCommandUtil.get_DLE_EOT_n(2));
		// n is kept to one byte: 257 is 256 + 1, so the third byte is 1.
		assertArrayEquals(new byte[] { 16, 4, 1 }, EpsonT532APCommandUtil.get_DLE_EOT_n(257));
	}

	// ---- com.belvenix.util

	@Test
	public void queryListNotDelectedSkipsDeletedRowsAndOrdersByTheGivenField() throws Exception {
		ParkInfoDao dao = AppTestSupport.helper().getParkInfoDao();
		// p3 is deleted and p4 is in another city, which leaves p1 with orderNum 2 and p2 with
		// orderNum 1.
		List<A_ParkInfo> parks = GsonParser.create().fromJson("["
				+ "{'id':'p1','cityName':'安顺','orderNum':'2','deleted':false},"
				+ "{'id':'p2','cityName':'安顺','orderNum':'1','deleted':false},"
				+ "{'id':'p3','cityName':'安顺','orderNum':'0','deleted':true},"
				+ "{'id':'p4','cityName':'贵阳','orderNum':'3','deleted':false}]",
				new TypeToken<List<A_ParkInfo>>() {}.getType());
		dao.saveOrUpdateAll(parks);
		// Ordering by orderNum ascending puts p2 (1) before p1 (2).
		assertEquals(Arrays.asList("p2", "p1"), ids(dao.queryListNotDelected("cityName", "安顺", "orderNum")));
		// queryList has no deleted filter
		assertEquals(3, dao.queryList("cityName", "安顺").size());
	}

	@Test
	public void aSaveThatFailsInTheDatabaseIsReportedToTheCaller() throws Exception {
		ParkInfoDao dao = AppTestSupport.helper().getParkInfoDao();
		// Dropping the table with ignoreErrors false makes the following save fail inside the
		// database, and saveOrUpdateAll must pass that SQLException on instead of returning
		// normally.
		TableUtils.dropTable(dao.getConnectionSource(), A_ParkInfo.class, false);
		List<A_ParkInfo> parks = GsonParser.create().fromJson("[{'id':'p1','cityName':'安顺','deleted':false}]",
				new TypeToken<List<A_ParkInfo>>() {}.getType());
		try {
			dao.saveOrUpdateAll(parks);
			fail("the failed save was reported as done");
		} catch (SQLException e) {
			// the caller is told
		}
	}

	@Test
	public void aPostThatGetsNoReplyFailsInsteadOfGivingAnEmptyReply() throws Exception {
		// The api_server_url resource points at the local server, which answers with a body
		// containing code while it runs.
		String api = context.getString(com.belvenix.hgs.R.string.api_server_url);
		assertTrue(BaseHttpUtil.HttpPostReal(api, "{}").contains("code"));
		// Once the server has stopped, HttpPostReal must throw instead of returning an empty
		// reply.
		LocalServer.stop();
		try {
			BaseHttpUtil.HttpPostReal(api, "{}");
			fail("the failed request gave a reply");
		} catch (Exception e) {
			// the caller is told
		}
	}

	@Test
	public void diskSpaceIsReportedInKbMbGbAndTwoDecimalGb() {
		// Sizes come out in KB: the total is 524288 blocks × 4 KB = 2097152 KB, which is 2048 MB
		// and 2 GB.
		ShadowStatFs.registerStats("/sdcard", 524288, 400000, 393216); // 4096-byte blocks: 2 GB, 1.5 GB free
		assertEquals(2097152, DiskSpaceUtil.getSDTotalSize("/sdcard"));
		assertEquals(2048, DiskSpaceUtil.getSDTotalSizeM("/sdcard"));
		assertEquals(2, DiskSpaceUtil.getSDTotalSizeG("/sdcard"));
		assertEquals("2.00", DiskSpaceUtil.getPathTotalSize("/sdcard"));
		// The free size is read from the 393216 available blocks, not the 400000 free ones: 393216
		// × 4 = 1572864 KB, or 1536 MB; the whole-GB getter drops the half to give 1, while the
		// string keeps 1.50.
		assertEquals(1572864, DiskSpaceUtil.getSDFreeSize("/sdcard"));
		assertEquals(1536, DiskSpaceUtil.getSDFreeSizeM("/sdcard"));
		assertEquals(1, DiskSpaceUtil.getSDFreeSizeG("/sdcard"));
		assertEquals("1.50", DiskSpaceUtil.getPathFreeSize("/sdcard"));
		// up to API 18 the int getters are read; the figures are the same
		int sdk = Build.VERSION.SDK_INT;
		// Forcing SDK_INT to 18 takes the branch that reads the int block getters; the real value
		// is restored in finally so later tests run at the configured level.
		ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 18);
		try {
			assertEquals(2097152, DiskSpaceUtil.getSDTotalSize("/sdcard"));
			assertEquals(1572864, DiskSpaceUtil.getSDFreeSize("/sdcard"));
		} finally {
			ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
		}
	}

	// ---- com.umeng.ad

	@Test
	public void theBannerShowsItsAdAndATapOpensTheAdsAddressInTheWebView() {
		// The ad goes straight into AdCacheManager.ads, from which the banner takes it, so no ad
		// data needs to be served.
		com.umeng.ad.b.AdItem ad = new com.umeng.ad.b.AdItem();
		ad.type = 0; // text with icon
		ad.action = 4; // opens AdDetailActivity
		ad.title = "龙宫门票八折";
		ad.url = "http://127.0.0.1:8094/ad/longgong.html?id=1";
		AdCacheManager.ads.add(ad);
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		AdView banner = new AdView(host);
		host.setContentView(banner);
		showWindow(host);
		// adInit starts a round that shows the cached ad after a fade-in, which the next line
		// idles through.
		banner.adInit("hgs", "home");
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the fade-in
		assertEquals(View.VISIBLE, banner.getVisibility());
		// Only visible children count; exactly one text banner must be showing, with the ad's
		// title.
		List<TextView> shown = shownBanners(banner);
		assertEquals(1, shown.size());
		assertEquals("龙宫门票八折", shown.get(0).getText().toString());

		shown.get(0).performClick();
		// The tap starts AdDetailActivity, whose web view loads the ad's address with &param=
		// appended.
		Intent page = AppTestSupport.nextStarted(host);
		assertEquals(AdDetailActivity.class.getName(), page.getComponent().getClassName());
		AdDetailActivity detail = Robolectric.buildActivity(AdDetailActivity.class, page).setup().get();
		WebView web = (WebView) detail.findViewById(com.umeng.ad.d.Ids.webView(detail));
		assertEquals(ad.url + "&param=", shadowOf(web).getLastLoadedUrl());
		// Robolectric's WebView loads nothing, so the page-finished callback is invoked by hand;
		// it must hide the loading view.
		shadowOf(web).getWebViewClient().onPageFinished(web, ad.url + "&param="); // the loading overlay goes
		assertEquals(View.INVISIBLE, detail.findViewById(com.umeng.ad.d.Ids.loadingView(detail)).getVisibility());
	}

	@Test
	public void aPictureAdWithoutItsPictureIsPassedOverAndASecondAdInitOnlyReportsSuccess() {
		com.umeng.ad.b.AdItem ad = new com.umeng.ad.b.AdItem();
		ad.type = 1; // picture, not fetched (picture stays null)
		ad.action = 4;
		ad.title = "无图广告";
		AdCacheManager.ads.add(ad);
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		AdView banner = new AdView(host);
		host.setContentView(banner);
		showWindow(host);
		// A one-element array lets the anonymous listener count calls, since the listener cannot
		// assign a local variable.
		final int[] successes = { 0 };
		banner.setUmengAdListener(new AdListener() {
			@Override
			public void onRequestSuccess(AdView adView) {
				successes[0]++;
			}
		});
		banner.adInit("hgs", "home");
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		// The picture ad is skipped: no banner shows and no success is reported.
		assertEquals(0, shownBanners(banner).size());
		assertEquals(0, successes[0]);
		// The second adInit raises the success count to one.
		banner.adInit("hgs", "home");
		assertEquals(1, successes[0]);
	}

	@Test
	public void theAdPageDialsTelLinksAndCloses() {
		Intent intent = new Intent(context, AdDetailActivity.class).putExtra("url", "http://127.0.0.1:8094/ad/a.html");
		AdDetailActivity detail = Robolectric.buildActivity(AdDetailActivity.class, intent).setup().get();
		WebView web = (WebView) detail.findViewById(com.umeng.ad.d.Ids.webView(detail));
		// The web view client is handed a tel: link directly; it must start a dial intent with the
		// same number instead of loading the link.
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "tel:085133770001");
		Intent dial = AppTestSupport.nextStarted(detail);
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:085133770001", dial.getDataString());
		// The close button finishes the ad page.
		detail.findViewById(com.umeng.ad.d.Ids.closeButton(detail)).performClick();
		assertEquals(true, detail.isFinishing());
	}

	@Test
	public void afterARoundWithTheAdsNotLoadedTheNextRequestRuns() {
		AdCacheManager.ads.add(textAd("龙宫门票八折"));
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		AdView banner = new AdView(host);
		// A short TIME_INTERVAL lets the banner run its rounds within the 200 and 300 settle
		// periods below.
		banner.TIME_INTERVAL = 50;
		host.setContentView(banner);
		showWindow(host);
		banner.adInit("hgs", "home");
		AppTestSupport.settle(200);
		assertEquals("龙宫门票八折", shownBanners(banner).get(0).getText().toString());
		// Clearing the list makes the following rounds find no ads.
		AdCacheManager.ads.clear(); // a round finds no ads loaded
		AppTestSupport.settle(300);
		AdCacheManager.ads.add(textAd("黄果树门票九折"));
		// the user leaves the screen and comes back: the banner asks for ads again
		banner.onWindowFocusChanged(false);
		// Losing and regaining window focus makes the banner request again, and the newly added ad
		// must then show, so the empty rounds must not have stopped further requests.
		banner.onWindowFocusChanged(true);
		AppTestSupport.settle(200);
		assertEquals("黄果树门票九折", shownBanners(banner).get(0).getText().toString());
	}

	/** A text ad with icon that opens AdDetailActivity. */
	private static com.umeng.ad.b.AdItem textAd(String text) {
		com.umeng.ad.b.AdItem ad = new com.umeng.ad.b.AdItem();
		ad.type = 0;
		ad.action = 4;
		ad.title = text;
		ad.url = "http://127.0.0.1:8094/ad/longgong.html?id=1";
		return ad;
	}

	/** Shows the window as a device's window manager does (Robolectric adds it without "app visible"). */
	private static void showWindow(Activity host) {
		// dispatchAppVisibility marks the app visible, and the short idle lets the resulting view
		// updates run before the test goes on.
		host.getWindow().getDecorView().getViewRootImpl().dispatchAppVisibility(true);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
	}

	private static List<TextView> shownBanners(AdView banner) {
		// Every visible child is cast to TextView, so a visible child of another type fails the
		// test with a ClassCastException.
		List<TextView> shown = new ArrayList<TextView>();
		for (int i = 0; i < banner.getChildCount(); i++) {
			if (banner.getChildAt(i).getVisibility() == View.VISIBLE) {
				shown.add((TextView) banner.getChildAt(i));
			}
		}
		return shown;
	}

	private static List<String> ids(List<A_ParkInfo> parks) {
		// Keeps the query's order, so the list comparison checks ordering as well.
		List<String> ids = new ArrayList<String>();
		for (A_ParkInfo park : parks) {
			ids.add(park.getId());
		}
		return ids;
	}
}
