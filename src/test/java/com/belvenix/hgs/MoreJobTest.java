/*
 * Robolectric tests that drive the More screen, the screens it opens, and the screens reached from
 * the home banners, against a local server that is started before each test and stopped after it.
 * A test starts the home fragment, taps a view, takes the intent the tap started, and builds the
 * target activity from that intent, so every hop uses the same intent the app itself sends.
 * openMore and openItem chain this hop for the More list. texts flattens a view tree into its
 * strings so page content can be checked by substring.
 */
package com.belvenix.hgs;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.belvenix.hgs.activity.DiscountCardActivity;
import com.belvenix.hgs.activity.HotelDetailActivity;
import com.belvenix.hgs.activity.Hotel_introduceActivity;
import com.belvenix.hgs.activity.LocalAppWebView;
import com.belvenix.hgs.activity.MainWebViewActivity;
import com.belvenix.hgs.activity.MoreActivity;
import com.belvenix.hgs.activity.MoreContactUsActivity;
import com.belvenix.hgs.activity.MoreImprintActivity;
import com.belvenix.hgs.activity.MorePrivacyProtectionActivity;
import com.belvenix.hgs.activity.UpdateActivity;
import com.belvenix.hgs.fragment.HoemFragment;
import com.belvenix.hgs.server.LocalServer;
import com.belvenix.hgs.util.OrmDatabaseHelper;
import com.belvenix.hgs.widget.WidgetBackHeadView;
import com.j256.ormlite.android.apptools.OpenHelperManager;

@RunWith(RobolectricTestRunner.class)
public class MoreJobTest {

	@Before
	public void setUp() {
		// 每个测试是一次新的启动：丢开上一个测试留下的数据库连接（OpenHelperManager 的静态 helper）
		OpenHelperManager.setHelper(null);
		// Every activity in a test talks to this server, so it must be up before the first screen
		// is built.
		AppTestSupport.startServer();
	}

	@After
	public void tearDown() {
		// This pairs with startServer in setUp, so each test runs with its own start of the
		// server.
		LocalServer.stop();
	}

	/** The More screen as the home's 更多 entry opens it. */
	private static MoreActivity openMore(HoemFragment home) {
		// Under Robolectric the tap only records an intent; the More activity is built from that
		// intent on the next line.
		home.findViewById(R.id.btnmore).performClick();
		// setup() takes the new activity through create, start and resume, so its header and list
		// adapter exist before the caller reads them.
		return Robolectric.buildActivity(MoreActivity.class, AppTestSupport.nextStarted(home)).setup().get();
	}

	/** Taps a row of the More list and opens the screen it starts. */
	private static <T extends Activity> T openItem(MoreActivity more, int position, Class<T> screen) {
		((ListView) more.findViewById(R.id.morelist)).performItemClick(null, position, position);
		// Without this check, a row that opens some other screen would go unnoticed, because
		// buildActivity would still build the expected class from the wrong intent.
		Intent started = AppTestSupport.nextStarted(more);
		assertEquals(screen.getName(), started.getComponent().getClassName());
		return Robolectric.buildActivity(screen, started).setup().get();
	}

	/** All texts shown in the view tree. */
	private static String texts(View view) {
		// A TextView is a leaf, and Button or any other subclass counts too. A newline follows
		// each text so neighbouring texts cannot join into a false substring match.
		if (view instanceof TextView) {
			return ((TextView) view).getText() + "\n";
		}
		// Any other view adds nothing itself. A ViewGroup adds its children's texts depth first,
		// in child order.
		StringBuilder sb = new StringBuilder();
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				sb.append(texts(((ViewGroup) view).getChildAt(i)));
			}
		}
		return sb.toString();
	}

	@Test
	public void moreOpensPrivacyCopyrightAndContact() {
		MoreActivity more = openMore(AppTestSupport.startHome().get());
		assertEquals("关于快行漫游", ((WidgetBackHeadView) more.findViewById(R.id.top)).getTitle());
		// Four rows, indexed by the tests as 0 contact, 1 privacy, 2 imprint and 3 clear cache.
		assertEquals(4, ((ListView) more.findViewById(R.id.morelist)).getAdapter().getCount());

		// Each openItem call consumes the next intent started by this same More instance, so the
		// three screens are opened in turn without rebuilding More.
		Activity privacy = openItem(more, 1, MorePrivacyProtectionActivity.class);
		assertTrue(texts(privacy.getWindow().getDecorView()).contains("个人信息"));
		Activity imprint = openItem(more, 2, MoreImprintActivity.class);
		assertTrue(texts(imprint.getWindow().getDecorView()).contains("著作权"));
		Activity contact = openItem(more, 0, MoreContactUsActivity.class);
		assertEquals("0000-00000000", ((TextView) contact.findViewById(R.id.dianhua)).getText().toString());
		assertEquals("service@example.com", ((TextView) contact.findViewById(R.id.email)).getText().toString());
	}

	@Test
	public void contactUsDialsAndWritesAnEmail() throws Exception {
		MoreActivity more = openMore(AppTestSupport.startHome().get());
		MoreContactUsActivity contact = openItem(more, 0, MoreContactUsActivity.class);

		// The phone row first shows a confirmation dialog, and only its right button dials.
		contact.findViewById(R.id.linearphone).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.btnright).performClick();
		Intent dial = AppTestSupport.nextStarted(contact);
		// ACTION_DIAL opens the dialer with the number filled in rather than placing the call, and
		// the URI is tel: followed by the shown number.
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertTrue(dial.getData().toString().startsWith("tel:"));
		assertTrue(dial.getData().toString().endsWith("0000-00000000"));

		// 没有邮件应用：提示邮箱地址
		contact.findViewById(R.id.linearemail).performClick();
		// At this point no activity handles the mail intent, so the screen falls back to a toast
		// that ends with the address.
		assertTrue(ShadowToast.getTextOfLatestToast().endsWith("service@example.com"));
		// A null here proves the first tap started nothing, not even a chooser.
		assertNull(shadowOf(contact).getNextStartedActivity());

		// 有邮件应用：选择器里是发往该地址的邮件
		ComponentName mail = new ComponentName("com.example.mail", "com.example.mail.Compose");
		// Registering a component whose filter matches SEND with type message/rfc822 in the
		// default category lets the mail intent resolve, so the second tap takes the chooser path.
		shadowOf(contact.getPackageManager()).addActivityIfNotPresent(mail);
		IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
		filter.addDataType("message/rfc822");
		filter.addCategory(Intent.CATEGORY_DEFAULT);
		shadowOf(contact.getPackageManager()).addIntentFilterForActivity(mail, filter);
		contact.findViewById(R.id.linearemail).performClick();
		Intent chooser = AppTestSupport.nextStarted(contact);
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The chooser wraps the real SEND intent in EXTRA_INTENT, and its EXTRA_EMAIL must be a
		// one-element array holding the address.
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertArrayEquals(new String[] { "service@example.com" }, send.getStringArrayExtra(Intent.EXTRA_EMAIL));
	}

	@Test
	public void clearCacheEmptiesTheTablesAndTheNextStartSyncsThemAgain() throws Exception {
		HoemFragment home = AppTestSupport.startHome().get();
		MoreActivity more = openMore(home);
		((ListView) more.findViewById(R.id.morelist)).performItemClick(null, 3, 3);
		// Clearing the cache (row 3) asks for confirmation, and nothing is cleared until the
		// positive button is pressed.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Idling the main looper lets any work queued on the main thread by the confirmation
		// finish before the toast and the file are checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("緩存清除成功", ShadowToast.getTextOfLatestToast());
		// The check is that the database file itself is gone, not just its rows.
		assertFalse(more.getDatabasePath(OrmDatabaseHelper.DATABASE_NAME).exists());

		// 下一次启动（新进程）：本地表是空的，启动页的同步把它们重新填满
		OpenHelperManager.setHelper(null);
		// With the static helper dropped, these counts read the recreated database: 0 hot products
		// and 0 activities before the next start.
		assertEquals(0, AppTestSupport.helper().getHotProductDao().countOf());
		assertEquals(0, AppTestSupport.helper().getActivityDao().countOf());
		HoemFragment again = AppTestSupport.startHome().get();
		// The second home start fills the table with 7 hot products from the server. The recommend
		// list may fill later, so the test waits until it shows the same 7 rows.
		assertEquals(7, AppTestSupport.helper().getHotProductDao().countOf());
		ListView list = (ListView) again.findViewById(R.id.lvrecommend);
		AppTestSupport.waitFor("recommended rows", () -> list.getAdapter() != null && list.getAdapter().getCount() == 7);
	}

	@Test
	public void theUpdateScreenShowsTheNewVersionAndItsDownloadOpensTheServersFile() {
		// The server now announces version 1.1 with a note and an apk path, and starting home then
		// starts UpdateActivity without any tap.
		LocalServer.offerUpdate("1.1", "修复若干问题", "/apk/hgs-1.1.apk");
		HoemFragment home = AppTestSupport.startHome().get();
		// peek only looks at the started intent and leaves it in place, so nextStarted can still
		// take it on the next line.
		AppTestSupport.waitFor("the update screen", () -> shadowOf(home).peekNextStartedActivity() != null);
		UpdateActivity update = Robolectric.buildActivity(UpdateActivity.class, AppTestSupport.nextStarted(home))
				.setup().get();
		TextView version = (TextView) update.findViewById(R.id.tvVersion);
		assertTrue(version.getText().toString().contains("最新版本：1.1"));
		assertTrue(version.getText().toString().contains("修复若干问题"));

		update.findViewById(R.id.btnright).performClick();
		Intent download = AppTestSupport.nextStarted(update);
		assertEquals(Intent.ACTION_VIEW, download.getAction());
		assertEquals("http://127.0.0.1:8094/apk/hgs-1.1.apk", download.getDataString());
		// After the download starts, the version text view is reused for the install hint and its
		// earlier text is replaced.
		assertEquals("下载完成后请安装新版本", version.getText().toString());

		update.findViewById(R.id.btnleft).performClick();
		assertTrue(update.isFinishing());
	}

	@Test
	public void theWebPagesShowTheAddressOrTheHtmlTheyAreGiven() {
		HoemFragment home = AppTestSupport.startHome().get();
		ViewPager banners = (ViewPager) home.findViewById(R.id.view_pager);
		// The pager has no adapter until the banners arrive. Page 8 opens a web page and page 4,
		// in the next test, a hotel detail.
		AppTestSupport.waitFor("banners", () -> banners.getAdapter() != null);
		((View) banners.getAdapter().instantiateItem(banners, 8)).performClick();
		MainWebViewActivity web = Robolectric.buildActivity(MainWebViewActivity.class, AppTestSupport.nextStarted(home))
				.setup().get();
		assertEquals("夏季旅游节", ((WidgetBackHeadView) web.findViewById(R.id.icdhead)).getTitle());
		// A remote page is loaded by URL, which getLastLoadedUrl shows. The two local screens
		// below load the HTML passed to them, which getLastLoadData shows.
		assertEquals("http://127.0.0.1:8094/web/festival.html",
				shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl());

		String html = "<p>客房180间，设中餐厅与会议室。</p>";
		// One intent serves both local screens, because both take their HTML from the data extra.
		Intent it = new Intent().putExtra("data", html);
		LocalAppWebView local = Robolectric.buildActivity(LocalAppWebView.class, it).setup().get();
		assertEquals(html, shadowOf((WebView) local.findViewById(R.id.webview)).getLastLoadData().data);
		Hotel_introduceActivity intro = Robolectric.buildActivity(Hotel_introduceActivity.class, it).setup().get();
		assertEquals(html, shadowOf((WebView) intro.findViewById(R.id.sharetextview)).getLastLoadData().data);

		// DiscountCardActivity is built without an intent; the test only checks that its grid gets
		// an adapter during setup.
		DiscountCardActivity cards = Robolectric.buildActivity(DiscountCardActivity.class).setup().get();
		assertNotNull(((GridView) cards.findViewById(R.id.discount_card_list)).getAdapter());
	}

	@Test
	public void aDetailScreenSharesItsIntroductionAndCallsItsPhone() {
		HoemFragment home = AppTestSupport.startHome().get();
		ViewPager banners = (ViewPager) home.findViewById(R.id.view_pager);
		AppTestSupport.waitFor("banners", () -> banners.getAdapter() != null);
		((View) banners.getAdapter().instantiateItem(banners, 4)).performClick();
		HotelDetailActivity hotel = Robolectric.buildActivity(HotelDetailActivity.class, AppTestSupport.nextStarted(home))
				.setup().get();

		// Sharing starts a chooser around a plain-text SEND whose text is the hotel's
		// introduction.
		hotel.findViewById(R.id.tv_share).performClick();
		Intent chooser = AppTestSupport.nextStarted(hotel);
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("市中心四星酒店，近客运站。", send.getStringExtra(Intent.EXTRA_TEXT));

		// As on the contact screen, the phone tap asks for confirmation, and the right button
		// dials the hotel's number.
		hotel.findViewById(R.id.park_phone).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.btnright).performClick();
		Intent dial = AppTestSupport.nextStarted(hotel);
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertTrue(dial.getData().toString().endsWith("0851-33228888"));
	}
}
