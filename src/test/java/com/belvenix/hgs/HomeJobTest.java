/*
 * Drives the home screen end to end against the local server that is started before each test and
 * stopped after it. Each test starts a fresh home through AppTestSupport, taps an entry, banner or
 * recommended row, and reads back the Intent that the tap started with nextStarted. The tests then
 * check the target screen, its extras and, for the entry buttons, that the screen is declared in
 * the manifest. They also cover the login gate in front of the personal entries and the rebinding
 * of a reused row. The last test checks that the update screen appears only when the server offers
 * a version.
 */
package com.belvenix.hgs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.belvenix.hgs.activity.ChangePassActivity;
import com.belvenix.hgs.activity.DiscountCardActivity;
import com.belvenix.hgs.activity.FreeExerciseDetailActivity;
import com.belvenix.hgs.activity.FreeExerciseListActivity;
import com.belvenix.hgs.activity.HotelDetailActivity;
import com.belvenix.hgs.activity.HotelListActivity;
import com.belvenix.hgs.activity.LocalProductInfoActivity;
import com.belvenix.hgs.activity.LocalProductListActivity;
import com.belvenix.hgs.activity.LoginActivity;
import com.belvenix.hgs.activity.MainWebViewActivity;
import com.belvenix.hgs.activity.MapNavigationActivity;
import com.belvenix.hgs.activity.MoreActivity;
import com.belvenix.hgs.activity.MyOrderActivity;
import com.belvenix.hgs.activity.MyShouCangListActivity;
import com.belvenix.hgs.activity.NationDetailActivity;
import com.belvenix.hgs.activity.NationListActivity;
import com.belvenix.hgs.activity.PeopleInfoActivity;
import com.belvenix.hgs.activity.ScenicTicketsActivity;
import com.belvenix.hgs.activity.ScenicTicketsDetailActivity;
import com.belvenix.hgs.activity.ScreeningActivity;
import com.belvenix.hgs.activity.SelectorCityActivity;
import com.belvenix.hgs.activity.StrategyDetailActivity;
import com.belvenix.hgs.activity.StrategyListActivity;
import com.belvenix.hgs.activity.TravelLineActivity;
import com.belvenix.hgs.activity.TravelLinelDetailActivity;
import com.belvenix.hgs.activity.UpdateActivity;
import com.belvenix.hgs.activity.XianShiTeJianListActivity;
import com.belvenix.hgs.fragment.HoemFragment;
import com.belvenix.hgs.server.LocalServer;
import com.belvenix.hgs.util.UserPerformanceUtil;
import com.belvenix.hgs.vo.A_Hotel;
import com.belvenix.hgs.vo.A_LocalProduct;
import com.belvenix.hgs.vo.A_Nation;
import com.belvenix.hgs.vo.A_ParkInfo;
import com.belvenix.hgs.vo.A_Strategy;
import com.belvenix.hgs.vo.A_TravelLine;
import com.belvenix.hgs.vo.A_Zyx;
import com.belvenix.hgs.vo.AppSoftManage;
import com.belvenix.hgs.vo.Consumer;
import com.belvenix.hgs.vo.ImageDisplayDto;
import com.belvenix.hgs.widget.MainImgPagerAdapter;
import com.j256.ormlite.android.apptools.OpenHelperManager;

@RunWith(RobolectricTestRunner.class)
public class HomeJobTest {

	@Before
	public void setUp() {
		// 每个测试是一次新的启动：丢开上一个测试留下的数据库连接（OpenHelperManager 的静态 helper）
		OpenHelperManager.setHelper(null);
		// Each test gets its own server, and tearDown stops it, so data offered or deleted in one
		// test does not carry into the next.
		AppTestSupport.startServer();
	}

	@After
	public void tearDown() {
		LocalServer.stop();
	}

	@Test
	public void theStartShowsBannersAndRecommendedRowsAndARowOpensItsDetail() {
		HoemFragment home = AppTestSupport.startHome().get();
		ViewPager banners = (ViewPager) home.findViewById(R.id.view_pager);
		// The pager's adapter is set only after the banner data arrives, so reading the count
		// before this wait would hit a null adapter.
		AppTestSupport.waitFor("banners", () -> banners.getAdapter() != null);
		assertEquals(9, banners.getAdapter().getCount());
		assertEquals("安顺特产推荐", ((TextView) home.findViewById(R.id.gallery_text)).getText().toString());

		ListView list = (ListView) home.findViewById(R.id.lvrecommend);
		assertEquals(7, list.getAdapter().getCount());
		// Passing null as the convertView makes the adapter inflate a fresh row, so this row
		// carries nothing from an earlier binding.
		View row = list.getAdapter().getView(0, null, list);
		assertTrue(((TextView) row.findViewById(R.id.main_listviewadapter_name)).getText().toString()
				.contains("龙宫天星桥一日游"));

		list.performItemClick(row, 0, 0);
		// nextStarted takes the Intent that the click just started, so each tap must be followed
		// by exactly one read before the next tap.
		Intent detail = AppTestSupport.nextStarted(home);
		assertEquals(TravelLinelDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("l1", ((A_TravelLine) detail.getSerializableExtra("travelLine")).getId());
	}

	@Test
	public void eachEntryOpensItsScreenAndTheMineEntriesAskForALoginFirst() {
		HoemFragment home = AppTestSupport.startHome().get();
		// Each pair is a button id and the screen class that tapping it must start; assertOpens
		// also checks that the class is in the manifest.
		Object[][] entries = { { R.id.btnsearch, ScreeningActivity.class }, { R.id.btncity, SelectorCityActivity.class },
				{ R.id.btntravelline, TravelLineActivity.class }, { R.id.btnscenic, ScenicTicketsActivity.class },
				{ R.id.btnhotel, HotelListActivity.class }, { R.id.btnzyx, FreeExerciseListActivity.class },
				{ R.id.btnnation, NationListActivity.class }, { R.id.btnsale, XianShiTeJianListActivity.class },
				{ R.id.btnstrategy, StrategyListActivity.class }, { R.id.btnlocalproduct, LocalProductListActivity.class },
				{ R.id.btnaudiomap, MapNavigationActivity.class }, { R.id.btnmore, MoreActivity.class },
				{ R.id.btnpeopleinfo, PeopleInfoActivity.class } };
		for (Object[] entry : entries) {
			assertOpens(home, (Integer) entry[0], (Class<?>) entry[1]);
		}
		// The third value is the "标识" extra that the login screen must receive, telling it which
		// personal entry sent the user there.
		Object[][] mine = { { R.id.btnorder, MyOrderActivity.class, "1" },
				{ R.id.btncollect, MyShouCangListActivity.class, "2" },
				{ R.id.btnchangepass, ChangePassActivity.class, "3" } };
		for (Object[] entry : mine) {
			Intent login = assertOpens(home, (Integer) entry[0], LoginActivity.class);
			assertEquals(entry[2], login.getStringExtra("标识"));
		}

		Consumer consumer = new Consumer();
		consumer.setUserId("u1");
		// Saving a consumer with a user id counts as logged in, so the loop below expects the same
		// three buttons to skip the login screen.
		UserPerformanceUtil.saveUserInfo(RuntimeEnvironment.getApplication(), consumer);
		for (Object[] entry : mine) {
			assertOpens(home, (Integer) entry[0], (Class<?>) entry[1]);
		}
	}

	@Test
	public void theDiscountCardEntryShowsTheCardsOfTheArray() {
		HoemFragment home = AppTestSupport.startHome().get();
		Intent open = assertOpens(home, R.id.btndiscountcard, DiscountCardActivity.class);
		// The card screen is built from the very Intent that the home started, so any extras the
		// home put there reach it unchanged.
		DiscountCardActivity cards = Robolectric.buildActivity(DiscountCardActivity.class, open).setup().get();
		GridView grid = (GridView) cards.findViewById(R.id.discount_card_list);
		String[] array = cards.getResources().getStringArray(R.array.discount_cards);
		assertEquals(array.length, grid.getAdapter().getCount());
		// Each grid cell must show the array entry at the same index, in order, and the count
		// check above rules out extra or missing cells.
		for (int i = 0; i < array.length; i++) {
			assertEquals(array[i], ((TextView) grid.getAdapter().getView(i, null, grid)).getText().toString());
		}
	}

	/** Taps the entry; the started screen must be the given one and declared in the manifest. */
	private static Intent assertOpens(HoemFragment home, int button, Class<?> screen) {
		// The button is looked up in the home's own views, so the id must belong to the home
		// layout.
		home.findViewById(button).performClick();
		Intent started = AppTestSupport.nextStarted(home);
		assertEquals(screen.getName(), started.getComponent().getClassName());
		// resolveActivity returns null when no manifest entry matches the component, and the
		// message names the class that is missing.
		assertNotNull(screen.getName() + " in the manifest", home.getPackageManager().resolveActivity(started, 0));
		return started;
	}

	@Test
	public void aBannerTapRoutesByItsType() {
		HoemFragment home = AppTestSupport.startHome().get();
		ViewPager banners = (ViewPager) home.findViewById(R.id.view_pager);
		AppTestSupport.waitFor("banners", () -> banners.getAdapter() != null);
		// 按 activity 表的顺序：typeId ""（推荐特产的第一条）、1-7（按 objectId 查本地表）、8（网页）
		Object[][] routes = { { LocalProductInfoActivity.class, "localProductDetial", "安顺蜡染围巾" },
				{ TravelLinelDetailActivity.class, "travelLine", "<贵阳出发>龙宫天星桥一日游" },
				{ FreeExerciseDetailActivity.class, "zyx", "龙宫+安顺国际饭店二日自由行" },
				{ ScenicTicketsDetailActivity.class, "parkinfo", "龙宫景区" },
				{ HotelDetailActivity.class, "hotel", "安顺国际饭店" },
				{ StrategyDetailActivity.class, "Strategy", "安顺两日游攻略" },
				{ LocalProductInfoActivity.class, "localProductDetial", "波波糖" },
				{ NationDetailActivity.class, "nationdata", "布依族" },
				{ MainWebViewActivity.class, "urlString", "http://127.0.0.1:8094/web/festival.html" } };
		for (int i = 0; i < routes.length; i++) {
			// instantiateItem builds page i directly, so every banner can be tapped without
			// scrolling the pager.
			View page = (View) banners.getAdapter().instantiateItem(banners, i);
			page.performClick();
			Intent started = AppTestSupport.nextStarted(home);
			assertEquals(((Class<?>) routes[i][0]).getName(), started.getComponent().getClassName());
			// The extra named in the table is turned into a display name by nameOf; for the web
			// banner the extra is the URL string itself and is compared as is.
			assertEquals(routes[i][2], nameOf(started.getExtras().get((String) routes[i][1])));
		}
	}

	@Test
	public void aBannerOfBlankOrOtherTypeOpensTheFirstProductOrStrategyWhateverItsPage() {
		HoemFragment home = AppTestSupport.startHome().get();
		ViewPager banners = (ViewPager) home.findViewById(R.id.view_pager);
		AppTestSupport.waitFor("banners", () -> banners.getAdapter() != null);
		// pages 2 and 3: more than the two recommended products and the two strategies of 安顺
		List<ImageDisplayDto> list = new ArrayList<ImageDisplayDto>();
		// Pages 0 and 1 are filler; only pages 2 and 3, of blank type and of type 9, are tapped
		// below.
		for (String type : new String[] { "8", "8", "", "9" }) {
			ImageDisplayDto dto = new ImageDisplayDto();
			dto.setTypeId(type);
			dto.setCityName("安顺");
			list.add(dto);
		}
		MainImgPagerAdapter adapter = (MainImgPagerAdapter) banners.getAdapter();
		// Replacing the adapter's list and notifying it makes instantiateItem build pages from
		// these four items instead of the server's banners.
		adapter.setLstImgUrls(list);
		adapter.notifyDataSetChanged();
		((View) adapter.instantiateItem(banners, 2)).performClick();
		// Page index 2 still yields the first recommended product, not the third, since the
		// assertion expects 安顺蜡染围巾.
		assertEquals("安顺蜡染围巾", nameOf(AppTestSupport.nextStarted(home).getExtras().get("localProductDetial")));
		((View) adapter.instantiateItem(banners, 3)).performClick();
		assertEquals("安顺两日游攻略", nameOf(AppTestSupport.nextStarted(home).getExtras().get("Strategy")));
	}

	@Test
	public void aRecommendedRowShowsOnlyItsOwnFieldsWhenReusedOrWhenItsItemIsGone() throws Exception {
		HoemFragment home = AppTestSupport.startHome().get();
		ListView list = (ListView) home.findViewById(R.id.lvrecommend);
		AppTestSupport.waitFor("the recommended rows", () -> list.getAdapter() != null);
		// the hotel row (花溪宾馆, five stars) bound twice into one view, then the travel line row
		View row = list.getAdapter().getView(3, null, list);
		// Binding the same position into the same view a second time must not add the stars again,
		// so the group still holds five children rather than ten.
		list.getAdapter().getView(3, row, list);
		assertEquals(5, ((ViewGroup) row.findViewById(R.id.viewGroup)).getChildCount());
		// Rebinding the hotel row as the travel line row must show the line's text view and hide
		// the hotel's address and star views left over from the earlier binding.
		list.getAdapter().getView(0, row, list);
		assertEquals(View.VISIBLE, row.findViewById(R.id.main_listviewadapter_textview).getVisibility());
		assertEquals(View.GONE, row.findViewById(R.id.adapter_main_addres).getVisibility());
		assertEquals(View.GONE, row.findViewById(R.id.adapter_main_opentime_star).getVisibility());

		// the line, spot and hotel of rows 0, 2 and 3 are no longer in the local tables
		AppTestSupport.helper().getTravelLineDao().deleteById("l1");
		AppTestSupport.helper().getParkInfoDao().deleteById("p1");
		AppTestSupport.helper().getHotelDao().deleteById("h2");
		for (int position : new int[] { 0, 2, 3 }) {
			// A fresh view per position proves that the address is hidden because the item is
			// missing, not because of a reused row.
			View gone = list.getAdapter().getView(position, null, list);
			assertEquals(View.GONE, gone.findViewById(R.id.adapter_main_addres).getVisibility());
		}
	}

	/**
	 * Maps each entity that a route can carry to its display name, using the getter of its type
	 * (getZyxName for A_Zyx); any other extra is returned unchanged.
	 */
	private static Object nameOf(Object extra) {
		if (extra instanceof A_TravelLine) return ((A_TravelLine) extra).getName();
		if (extra instanceof A_Zyx) return ((A_Zyx) extra).getZyxName();
		if (extra instanceof A_ParkInfo) return ((A_ParkInfo) extra).getName();
		if (extra instanceof A_Hotel) return ((A_Hotel) extra).getName();
		if (extra instanceof A_Strategy) return ((A_Strategy) extra).getName();
		if (extra instanceof A_LocalProduct) return ((A_LocalProduct) extra).getName();
		if (extra instanceof A_Nation) return ((A_Nation) extra).getName();
		return extra;
	}

	@Test
	public void theUpdateScreenOpensOnlyWhenTheServerHasANewerVersion() {
		HoemFragment home = AppTestSupport.startHome().get();
		// The wait gives the version check time to finish; with no update offered, nothing may
		// have been started.
		AppTestSupport.settle(1500);
		assertNull(shadowOf(home).getNextStartedActivity());

		// The update is offered before a second home starts, because the check runs as a home
		// starts.
		LocalServer.offerUpdate("1.1", "修复若干问题", "/apk/hgs-1.1.apk");
		HoemFragment again = AppTestSupport.startHome().get();
		// peek leaves the Intent queued so that nextStarted can then take it.
		AppTestSupport.waitFor("the update screen", () -> shadowOf(again).peekNextStartedActivity() != null);
		Intent update = AppTestSupport.nextStarted(again);
		assertEquals(UpdateActivity.class.getName(), update.getComponent().getClassName());
		Serializable version = update.getSerializableExtra(UpdateActivity.UPDATEVERSIONKEY);
		// The extra holds the AppSoftManage that the server offered, which carries version 1.1.
		assertEquals("1.1", ((AppSoftManage) version).getVersion());
	}
}
