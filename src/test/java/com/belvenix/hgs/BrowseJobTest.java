/*
 * Drives the browsing screens end to end under Robolectric against a LocalServer that is started
 * before and stopped after each test. Each test starts the home screen and taps an entry button.
 * It takes the intent the current screen started through nextStarted and builds the next activity
 * from it, then checks row counts, titles and texts that come from the server's data. The helpers
 * at the bottom click rows, find a row or carousel page by its content, run the search form,
 * answer popups and check the shared HTML page screen. With them each test reads as a chain of
 * taps. Tests that change stored rows or the phone's location do so after the home screen starts
 * and before the screens that read them open.
 */
package com.belvenix.hgs;

import static com.belvenix.hgs.AppTestSupport.nextStarted;
import static com.belvenix.hgs.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.belvenix.hgs.activity.HotelDetailActivity;
import com.belvenix.hgs.activity.HotelListActivity;
import com.belvenix.hgs.activity.LocalProductDetailActivity;
import com.belvenix.hgs.activity.LocalProductInfoActivity;
import com.belvenix.hgs.activity.LocalProductListActivity;
import com.belvenix.hgs.activity.NationDetailActivity;
import com.belvenix.hgs.activity.NationListActivity;
import com.belvenix.hgs.activity.ScenicTicketsActivity;
import com.belvenix.hgs.activity.ScenicTicketsDetailActivity;
import com.belvenix.hgs.activity.ScenicTicketsParkJieieShaoActivity;
import com.belvenix.hgs.activity.ScreeningActivity;
import com.belvenix.hgs.activity.SelectorCityActivity;
import com.belvenix.hgs.activity.StrategyDetailActivity;
import com.belvenix.hgs.activity.StrategyHotelListActivity;
import com.belvenix.hgs.activity.StrategyListActivity;
import com.belvenix.hgs.activity.StrategyParkDetailActivity;
import com.belvenix.hgs.activity.StrategyParkListActivity;
import com.belvenix.hgs.activity.XianShiTeJianListActivity;
import com.belvenix.hgs.fragment.HoemFragment;
import com.belvenix.hgs.server.LocalServer;
import com.belvenix.hgs.vo.A_CityInfo;
import com.belvenix.hgs.vo.A_ParkInfo;
import com.belvenix.hgs.widget.WidgetBackHeadView;

/** Specials, search, city choice, city guide, ethnic culture and local products. */
@RunWith(RobolectricTestRunner.class)
public class BrowseJobTest {

	/**
	 * A server started per test keeps an offer or change made in one test from reaching the next.
	 */
	@Before
	public void setUp() {
		AppTestSupport.startServer();
	}

	@After
	public void tearDown() {
		// Stopping in @After also runs when an assertion fails, so a failed test leaves no server
		// running.
		LocalServer.stop();
	}

	@Test
	public void theSpecialsListTheServersSaleItemsAndARowOpensItsDetail() {
		// open goes home, taps btnsale and checks that the started intent names this screen before
		// building it.
		XianShiTeJianListActivity sale = open(XianShiTeJianListActivity.class, R.id.btnsale);
		ListView list = (ListView) sale.findViewById(R.id.xianshitejianllist);
		// The adapter is checked for null before counting because it is not yet set when the
		// screen is created.
		waitFor("the specials", () -> list.getAdapter() != null);
		// two hotels, two spots, two tours, two packages
		assertEquals(8, list.getAdapter().getCount());
		// Row 2 is the first spot, after the two hotels, so it opens the ticket detail and passes
		// the spot's id "1" under values.
		clickRow(list, 2);

		Intent it = nextStarted(sale);
		assertEquals("1", it.getStringExtra("values"));
		ScenicTicketsDetailActivity detail = Robolectric.buildActivity(ScenicTicketsDetailActivity.class, it).setup()
				.get();
		assertEquals("龙宫景区", text(detail, R.id.park_name));
	}

	@Test
	public void aKeywordSearchFindsOneSpotOrNone() {
		// The search form gets the type 景区门票 and the keyword 龙宫, and the result screen lists only
		// the spots that match.
		ScenicTicketsActivity found = search(ScenicTicketsActivity.class, "景区门票", "龙宫");
		ListView list = (ListView) found.findViewById(R.id.scenicticketlistview);
		assertEquals(1, list.getAdapter().getCount());
		clickRow(list, 0);
		// The row hands the whole A_ParkInfo to the next screen as a Serializable under parkinfo,
		// not just an id.
		assertEquals("龙宫景区", ((A_ParkInfo) nextStarted(found).getSerializableExtra("parkinfo")).getName());

		// A keyword that matches no spot still opens the list, which then has an empty adapter and
		// a total text of 0.
		ScenicTicketsActivity none = search(ScenicTicketsActivity.class, "景区门票", "黄果树");
		assertEquals(0, ((ListView) none.findViewById(R.id.scenicticketlistview)).getAdapter().getCount());
		assertEquals("总共0个景点", text(none, R.id.sum));
	}

	@Test
	public void aCityTapOpensTheTypesListForThatCity() {
		ScreeningActivity screening = open(ScreeningActivity.class, R.id.btnsearch);
		screening.findViewById(R.id.type_name).performClick();
		// The type must be chosen before the city is tapped, since the tap opens the list for that
		// type: 酒店/住宿 leads to HotelListActivity.
		pickFromPopup("酒店/住宿");
		AdapterView<?> cities = (AdapterView<?>) screening.findViewById(R.id.gridview);
		// position finds 贵阳 by its shown text or its item, so the test does not depend on the
		// grid's order.
		clickRow(cities, position(cities, "贵阳"));

		Intent it = nextStarted(screening);
		// The label extra carries the city name, and the hotel list built from it shows that
		// city's 2 hotels.
		assertEquals("贵阳", it.getStringExtra("label"));
		HotelListActivity hotels = Robolectric.buildActivity(HotelListActivity.class, it).setup().get();
		assertEquals(2, ((ListView) hotels.findViewById(R.id.hotellistview)).getAdapter().getCount());
	}

	@Test
	public void theChosenCityIsKeptAndTheGuideListsItsSpots() {
		SelectorCityActivity selector = open(SelectorCityActivity.class, R.id.btncity);
		ListView cities = (ListView) selector.findViewById(R.id.selectorCity);
		// Choosing a row closes the selector and stores the name under cityName in the city
		// preferences file.
		clickRow(cities, position(cities, "贵阳"));
		assertTrue(selector.isFinishing());
		assertEquals("贵阳", RuntimeEnvironment.getApplication().getSharedPreferences("city", Context.MODE_PRIVATE)
				.getString("cityName", null));

		StrategyListActivity guide = open(StrategyListActivity.class, R.id.btnstrategy);
		ListView rows = (ListView) guide.findViewById(R.id.linelistview);
		clickRow(rows, 0);
		StrategyParkListActivity spots = Robolectric.buildActivity(StrategyParkListActivity.class, nextStarted(guide))
				.setup().get();
		ListView list = (ListView) spots.findViewById(R.id.listview_strategypark);
		// With 贵阳 stored, row 0 lists 1 spot under the title 贵阳景点, while the next test, which
		// stores no city, gets 2 spots.
		assertEquals(1, list.getAdapter().getCount());
		assertEquals("贵阳景点", ((WidgetBackHeadView) spots.findViewById(R.id.top)).getTitle());
	}

	@Test
	public void theGuideLeadsToTheCitysSpotsHotelsAndPages() {
		StrategyListActivity guide = open(StrategyListActivity.class, R.id.btnstrategy);
		ListView rows = (ListView) guide.findViewById(R.id.linelistview);
		// Of the 7 rows, row 0 opens spots, row 1 opens hotels and row 3 opens an HTML page, as
		// the steps below show.
		assertEquals(7, rows.getAdapter().getCount());

		clickRow(rows, 0);
		StrategyParkListActivity spots = Robolectric.buildActivity(StrategyParkListActivity.class, nextStarted(guide))
				.setup().get();
		ListView spotList = (ListView) spots.findViewById(R.id.listview_strategypark);
		assertEquals(2, spotList.getAdapter().getCount());
		clickRow(spotList, 0);
		StrategyParkDetailActivity spot = Robolectric.buildActivity(StrategyParkDetailActivity.class,
				nextStarted(spots)).setup().get();
		ListView topics = (ListView) spot.findViewById(R.id.strategy_listview_detal_list);
		// Topic rows act differently: row 0 opens the spot's ticket detail, while row 1 opens an
		// HTML page with the spot's food text.
		clickRow(topics, 0);
		ScenicTicketsDetailActivity detail = Robolectric.buildActivity(ScenicTicketsDetailActivity.class,
				nextStarted(spot)).setup().get();
		assertEquals("龙宫景区", text(detail, R.id.park_name));
		clickRow(topics, 1);
		assertPage(nextStarted(spot), "龙宫景区美食", "景区门口有布依族农家菜。");

		// The guide activity stays alive while the later screens are built, so its rows can still
		// be clicked and its next intent read.
		clickRow(rows, 1);
		StrategyHotelListActivity hotels = Robolectric.buildActivity(StrategyHotelListActivity.class,
				nextStarted(guide)).setup().get();
		ListView hotelList = (ListView) hotels.findViewById(R.id.listview_strategypark);
		assertEquals(1, hotelList.getAdapter().getCount());
		clickRow(hotelList, 0);
		HotelDetailActivity hotel = Robolectric.buildActivity(HotelDetailActivity.class, nextStarted(hotels)).setup()
				.get();
		assertEquals("安顺国际饭店", text(hotel, R.id.park_name));

		clickRow(rows, 3);
		// Row 3 opens the city's food page straight from the guide, with no list in between.
		assertPage(nextStarted(guide), "安顺美食", "裹卷、荞凉粉、波波糖。");
	}

	@Test
	public void theGuideCarouselOpensAStrategyArticle() {
		StrategyListActivity guide = open(StrategyListActivity.class, R.id.btnstrategy);
		ViewPager pager = (ViewPager) guide.findViewById(R.id.view_pager);
		// page first idles the main looper so the pager has built its children, then returns the
		// one tagged for picture 0.
		page(pager, 0).performClick();

		StrategyDetailActivity article = Robolectric.buildActivity(StrategyDetailActivity.class, nextStarted(guide))
				.setup().get();
		assertEquals("安顺两日游攻略", ((WidgetBackHeadView) article.findViewById(R.id.top)).getTitle());
		// relat_xiangqing opens the article body in the shared HTML page screen, titled 详情介绍.
		article.findViewById(R.id.relat_xiangqing).performClick();
		assertPage(nextStarted(article), "详情介绍", "<p>早上从安顺出发……</p>");
	}

	@Test
	public void theEthnicCultureListFiltersByCityAndOpensAPeople() {
		NationListActivity nations = open(NationListActivity.class, R.id.btnnation);
		ListView list = (ListView) nations.findViewById(R.id.linelistview);
		// Unfiltered, the list shows all 3 peoples, and row 0 is 布依族.
		assertEquals(3, list.getAdapter().getCount());
		clickRow(list, 0);
		NationDetailActivity people = Robolectric.buildActivity(NationDetailActivity.class, nextStarted(nations))
				.setup().get();
		assertEquals("布依族", ((WidgetBackHeadView) people.findViewById(R.id.top)).getTitle());
		people.findViewById(R.id.relat_xiangqing).performClick();
		assertPage(nextStarted(people), "详情介绍", "<p>布依族“六月六”歌节，对歌、赛马、吃糯米饭。</p>");

		// a filtered row opens the nation it shows
		nations.findViewById(R.id.select1).performClick();
		// Picking 贵阳 in select1's popup narrows the same ListView's adapter to one row, which is
		// why list is read again.
		pickFromPopup("贵阳");
		assertEquals(1, list.getAdapter().getCount());
		clickRow(list, 0);
		// 花溪布依族 rather than 布依族 shows that the click uses the filtered rows and not row 0 of the
		// full list.
		assertEquals("花溪布依族", nationOpened(nations));

		// so does a row of a search
		NationListActivity found = search(NationListActivity.class, "多彩贵州", "屯堡");
		// The search path with the 多彩贵州 type lands on a NationListActivity of its own.
		ListView rows = (ListView) found.findViewById(R.id.linelistview);
		assertEquals(1, rows.getAdapter().getCount());
		clickRow(rows, 0);
		assertEquals("屯堡人", nationOpened(found));
	}

	/**
	 * Builds the detail screen from the list's next started intent and returns its header title,
	 * which names the people that was opened.
	 */
	private static String nationOpened(NationListActivity list) {
		NationDetailActivity people = Robolectric.buildActivity(NationDetailActivity.class, nextStarted(list))
				.setup().get();
		return ((WidgetBackHeadView) people.findViewById(R.id.top)).getTitle();
	}

	@Test
	public void aProductTagLeadsToItsProductsAndAProductsPage() {
		LocalProductListActivity products = open(LocalProductListActivity.class, R.id.btnlocalproduct);
		ListView tags = (ListView) products.findViewById(R.id.localproductlist);
		// the two top-level tags
		assertEquals(2, tags.getAdapter().getCount());
		// Row 1 is the second tag, 民族工艺, and its screen shows that tag's products in a grid.
		clickRow(tags, 1);

		LocalProductDetailActivity tag = Robolectric.buildActivity(LocalProductDetailActivity.class,
				nextStarted(products)).setup().get();
		assertEquals("民族工艺", ((WidgetBackHeadView) tag.findViewById(R.id.top)).getTitle());
		AdapterView<?> grid = (AdapterView<?>) tag.findViewById(R.id.localproduct_gridview);
		// The grid holds the tag's 2 products, and cell 0 is the scarf that the next screen shows.
		assertEquals(2, grid.getAdapter().getCount());
		clickRow(grid, 0);
		LocalProductInfoActivity info = Robolectric.buildActivity(LocalProductInfoActivity.class, nextStarted(tag))
				.setup().get();
		assertEquals("安顺蜡染围巾", ((WidgetBackHeadView) info.findViewById(R.id.top)).getTitle());
		assertEquals("0851-33221001", text(info, R.id.phone));
		assertEquals("90%", text(info, R.id.manyidu));
	}

	@Test
	public void theProductCarouselTurnsByItselfAndOpensARecommendedProduct() {
		LocalProductListActivity products = open(LocalProductListActivity.class, R.id.btnlocalproduct);
		ViewPager pager = (ViewPager) products.findViewById(R.id.view_pager);
		int first = pager.getCurrentItem();
		// Idling the main looper for 5.1 seconds runs the carousel's timed advance once, so the
		// page moves from first to first + 1.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5100));
		assertEquals(first + 1, pager.getCurrentItem());

		// page looks up a child by its position tag rather than by child index, so it finds
		// picture 1 wherever the pager holds it.
		page(pager, 1).performClick();
		LocalProductInfoActivity info = Robolectric.buildActivity(LocalProductInfoActivity.class,
				nextStarted(products)).setup().get();
		// the second recommended product
		assertEquals("波波糖", ((WidgetBackHeadView) info.findViewById(R.id.top)).getTitle());
	}

	@Test
	public void theGuidePagesOfACityWithoutItsRecordOpenNothing() throws Exception {
		HoemFragment home = AppTestSupport.startHome().get();
		// The record 520400 is marked deleted and saved before the guide opens, so the guide runs
		// without that city's record.
		A_CityInfo anshun = AppTestSupport.helper().getCityInfoDao().queryForId("520400");
		anshun.setDeleted(true);
		AppTestSupport.helper().getCityInfoDao().update(anshun);
		home.findViewById(R.id.btnstrategy).performClick();
		StrategyListActivity guide = Robolectric.buildActivity(StrategyListActivity.class, nextStarted(home)).setup()
				.get();
		ListView rows = (ListView) guide.findViewById(R.id.linelistview);
		for (int row = 2; row < 7; row++) {
			clickRow(rows, row);
			// Without the record, rows 2 through 6 start nothing; getNextStartedActivity is used
			// because it returns null instead of failing.
			assertNull(shadowOf(guide).getNextStartedActivity());
		}
		clickRow(rows, 0);
		// Row 0 still starts the spot list, so only the page rows need the city record.
		assertEquals(StrategyParkListActivity.class.getName(), nextStarted(guide).getComponent().getClassName());
	}

	@Test
	public void aProductWithoutCoordinatesShowsNoDistanceOnceThePhoneHasAFix() throws Exception {
		HoemFragment home = AppTestSupport.startHome().get();
		// 安顺蜡染围巾 comes with blank coordinates
		AppTestSupport.helper().getLocalProductDao().updateRaw(
				"UPDATE localproduct SET latitude = ?, longitude = ? WHERE id = ?", "", " ", "lp1");
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(26.58);
		fix.setLongitude(106.71);
		fix.setTime(1);
		// A last known GPS fix in 贵阳 is set before the product screens open, so they have a
		// location to measure from.
		shadowOf(location()).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
		home.findViewById(R.id.btnlocalproduct).performClick();
		LocalProductListActivity products = Robolectric.buildActivity(LocalProductListActivity.class, nextStarted(home))
				.setup().get();
		clickRow((ListView) products.findViewById(R.id.localproductlist), 1);
		LocalProductDetailActivity tag = Robolectric.buildActivity(LocalProductDetailActivity.class,
				nextStarted(products)).setup().get();
		AdapterView<?> grid = (AdapterView<?>) tag.findViewById(R.id.localproduct_gridview);
		// Cell 0, lp1 with blank coordinates, keeps the 定位中 text instead of a distance, while cell
		// 1 shows a distance ending in km.
		assertEquals("定位中", ((TextView) grid.getAdapter().getView(0, null, grid).findViewById(R.id.jili)).getText()
				.toString());
		assertTrue(((TextView) grid.getAdapter().getView(1, null, grid).findViewById(R.id.jili)).getText().toString()
				.endsWith("km"));
	}

	@Test
	public void theGuidesHotelListStopsAskingForTheLocationWhenClosedBeforeAFix() {
		// location() grants the permission and enables GPS before the screen asks, so the screen's
		// request is registered.
		LocationManager location = location();
		StrategyListActivity guide = open(StrategyListActivity.class, R.id.btnstrategy);
		clickRow((ListView) guide.findViewById(R.id.linelistview), 1);
		ActivityController<StrategyHotelListActivity> hotels = Robolectric
				.buildActivity(StrategyHotelListActivity.class, nextStarted(guide)).setup();
		assertFalse(shadowOf(location).getLocationRequests(LocationManager.GPS_PROVIDER).isEmpty());
		// Pausing, stopping and destroying the screen before any fix arrives must leave no GPS
		// request registered.
		hotels.pause().stop().destroy();
		assertTrue(shadowOf(location).getLocationRequests(LocationManager.GPS_PROVIDER).isEmpty());
	}

	/** The phone's location service, with the app allowed to use it and its GPS on. */
	private static LocationManager location() {
		// The permission is granted on the application and GPS is enabled on the shared manager,
		// so any screen under test can register for updates.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
		LocationManager location = (LocationManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.LOCATION_SERVICE);
		shadowOf(location).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		return location;
	}

	/** Home, then the entry with this button: the screen it starts. */
	private static <T extends Activity> T open(Class<T> screen, int button) {
		// Each call starts a new home screen, so open can be used more than once in a test without
		// earlier intents getting in the way.
		HoemFragment home = AppTestSupport.startHome().get();
		home.findViewById(button).performClick();
		Intent it = nextStarted(home);
		// Comparing class names fails at once if the button opens a different screen than the
		// caller expects.
		assertEquals(screen.getName(), it.getComponent().getClassName());
		return Robolectric.buildActivity(screen, it).setup().get();
	}

	/** Search: home → search, pick the type, type the keyword and press the IME search key; the list it opens. */
	private static <T extends Activity> T search(Class<T> screen, String type, String keyword) {
		ScreeningActivity screening = open(ScreeningActivity.class, R.id.btnsearch);
		screening.findViewById(R.id.type_name).performClick();
		pickFromPopup(type);
		EditText edit = (EditText) screening.findViewById(R.id.textView1);
		edit.setText(keyword);
		// onEditorAction with IME_ACTION_SEARCH starts the search as the keyboard's search key
		// would; the keyword travels under keywrod.
		edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		Intent it = nextStarted(screening);
		assertEquals(keyword, it.getStringExtra("keywrod"));
		return Robolectric.buildActivity(screen, it).setup().get();
	}

	private static void clickRow(AdapterView<?> list, int position) {
		// The row view comes from the adapter, and position is also passed as the id, so a
		// listener that reads either argument gets the same index.
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
	}

	/** The row showing this text. */
	private static int position(AdapterView<?> list, String name) {
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			// Since && binds tighter than ||, a row matches when it is a TextView showing the
			// name, or when its adapter item's string equals the name.
			if (row instanceof TextView && name.equals(((TextView) row).getText().toString())
					|| name.equals(String.valueOf(list.getAdapter().getItem(i)))) {
				return i;
			}
		}
		// A missing row becomes a test failure that names the text searched for.
		throw new AssertionError("no row " + name);
	}

	/** The carousel's page for this picture (each image carries the list position it shows). */
	private static View page(ViewPager pager, int position) {
		shadowOf(Looper.getMainLooper()).idle();
		for (int i = 0; i < pager.getChildCount(); i++) {
			// Comparing through Integer.valueOf(position).equals means a child with no tag or a
			// non-Integer tag never matches.
			if (Integer.valueOf(position).equals(pager.getChildAt(i).getTag(R.id.position))) {
				return pager.getChildAt(i);
			}
		}
		throw new AssertionError("no page for picture " + position);
	}

	/** The titled HTML page the intent opens shows this title and content. */
	private static void assertPage(Intent it, String title, String html) {
		ScenicTicketsParkJieieShaoActivity page = Robolectric.buildActivity(ScenicTicketsParkJieieShaoActivity.class, it)
				.setup().get();
		assertEquals(title, ((WidgetBackHeadView) page.findViewById(R.id.top)).getTitle());
		// The WebView's last loaded data is compared as raw HTML, so the markup must match
		// exactly.
		assertEquals(html, shadowOf((WebView) page.findViewById(R.id.sharetextview)).getLastLoadData().data);
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** Taps the item with this text in the open QuickAction popup. */
	private static void pickFromPopup(String text) {
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		// The popup's content view holds its items in a LinearLayout as its first child, and each
		// item is a TextView.
		LinearLayout items = (LinearLayout) ((ViewGroup) popup.getContentView()).getChildAt(0);
		for (int i = 0; i < items.getChildCount(); i++) {
			if (text.equals(((TextView) items.getChildAt(i)).getText().toString())) {
				// Only the first item with this text is clicked, and the method returns at once.
				items.getChildAt(i).performClick();
				return;
			}
		}
		throw new AssertionError("no popup item " + text);
	}
}
