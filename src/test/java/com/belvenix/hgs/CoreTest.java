/*
 * Checks the app's shared pieces under Robolectric, with a LocalServer started per test to answer
 * network calls. Some tests stop or restart the server to get an offline or fresh state. The tests
 * cover pictures loaded into list rows, DAO filtering and ordering, and how GenericTask reports
 * results to its listener. They also cover the date, string and distance helpers, the stored user,
 * and the dial, keyboard and grid-height helpers that the base screens share. Private helpers
 * confirm a call dialog, attach an order fragment, run a task until its listener answers, build a
 * signed request and turn hotel JSON into entities and ids.
 */
package com.belvenix.hgs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;

import com.belvenix.hgs.Task.CheckUpdateTask;
import com.belvenix.hgs.Task.GenericTask;
import com.belvenix.hgs.Task.TaskAdapter;
import com.belvenix.hgs.Task.TaskParams;
import com.belvenix.hgs.Task.TaskResult;
import com.belvenix.hgs.activity.ChangePassActivity;
import com.belvenix.hgs.activity.MoreContactUsActivity;
import com.belvenix.hgs.db.HotelDao;
import com.belvenix.hgs.fragment.HoemFragment;
import com.belvenix.hgs.fragment.MyOrdersListFragment;
import com.belvenix.hgs.server.LocalServer;
import com.belvenix.hgs.util.CalendarUtil;
import com.belvenix.hgs.util.DeviceUtil;
import com.belvenix.hgs.util.DistanceCal;
import com.belvenix.hgs.util.GsonParser;
import com.belvenix.hgs.util.PortSignUtil;
import com.belvenix.hgs.util.StringUtils;
import com.belvenix.hgs.util.UserPerformanceUtil;
import com.belvenix.hgs.vo.A_Hotel;
import com.belvenix.hgs.vo.Consumer;
import com.belvenix.hgs.vo.Header;
import com.belvenix.hgs.vo.HttpRequestDto;
import com.google.gson.reflect.TypeToken;

@RunWith(RobolectricTestRunner.class)
public class CoreTest {

	/**
	 * The Robolectric application, used as the context for tasks, the user store and the test's
	 * own views.
	 */
	private final Context context = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() {
		AppTestSupport.startServer();
	}

	@After
	public void tearDown() {
		LocalServer.stop();
	}

	@Test
	public void theListsShowTheirPicturesFromTheServer() {
		HoemFragment home = AppTestSupport.startHome().get();
		ListView list = (ListView) home.findViewById(R.id.lvrecommend);
		// Pictures arrive later than the rows, so the test waits first for a row and then for a
		// bitmap of the server's size, not just any drawable.
		AppTestSupport.waitFor("recommended rows", () -> list.getChildCount() > 0);
		ImageView picture = (ImageView) list.getChildAt(0).findViewById(R.id.maim_listviewadapter_imageview);
		// the server's pictures are 64 x 48
		AppTestSupport.waitFor("the row's picture", () -> {
			Drawable shown = picture.getDrawable();
			return shown instanceof BitmapDrawable && ((BitmapDrawable) shown).getBitmap().getWidth() == 64
					&& ((BitmapDrawable) shown).getBitmap().getHeight() == 48;
		});
	}

	@Test
	public void daoQueriesLeaveOutDeletedRowsAndOrderAsAsked() throws Exception {
		HotelDao dao = AppTestSupport.helper().getHotelDao();
		// h3 is saved as deleted, so the ordered query gives h2 (2), h4 (3), h1 (10) and leaves h3
		// out.
		dao.saveOrUpdateAll(hotels("[{'id':'h1','orderNum':10,'deleted':false},{'id':'h2','orderNum':2,'deleted':false},"
				+ "{'id':'h3','orderNum':1,'deleted':true},{'id':'h4','orderNum':3,'deleted':false}]"));
		assertEquals(Arrays.asList("h2", "h4", "h1"), ids(dao.queryListNotDelectedForAllOrderBy("orderNum")));
		assertEquals(3, dao.queryListNotDelectedForAll().size());
		// a later sync updates rows in place, and a list the server left out (null) changes nothing
		dao.saveOrUpdateAll(hotels("[{'id':'h3','orderNum':1,'deleted':false}]"));
		dao.saveOrUpdateAll(null);
		// h3, now saved as not deleted with orderNum 1, sorts first, and countOf sees all 4 rows.
		assertEquals(Arrays.asList("h3", "h2", "h4", "h1"), ids(dao.queryListNotDelectedForAllOrderBy("orderNum")));
		assertEquals(4, dao.countOf());
	}

	@Test
	public void genericTaskReportsOkFailedAndCancelledToItsListener() {
		// offerUpdate makes the server answer checkUpdatePort with version 9.9, so the task
		// reports OK and exposes that version.
		LocalServer.offerUpdate("9.9", "新版本", "/apk/hgs.apk");
		CheckUpdateTask offered = new CheckUpdateTask(context, request("checkUpdatePort"));
		assertEquals(TaskResult.OK, run(offered));
		assertEquals("9.9", offered.getAppVersion().getVersion());

		AppTestSupport.startServer(); // fresh: no update on offer
		// With nothing on offer the same request reports FAILED; a stopped server also fails and
		// sets the network message.
		assertEquals(TaskResult.FAILED, run(new CheckUpdateTask(context, request("checkUpdatePort"))));

		LocalServer.stop();
		CheckUpdateTask offline = new CheckUpdateTask(context, request("checkUpdatePort"));
		assertEquals(TaskResult.FAILED, run(offline));
		assertEquals("网络错误或服务器返回数据失败", offline.getMsgInfo());

		final List<String> calls = new ArrayList<String>();
		CheckUpdateTask cancelled = new CheckUpdateTask(context, request("checkUpdatePort"));
		cancelled.setListener(new TaskAdapter() {
			@Override
			public void onPostExecute(GenericTask task, TaskResult result) {
				calls.add("post " + result);
			}

			@Override
			public void onCancelled(GenericTask task) {
				calls.add("cancelled");
			}
		});
		cancelled.execute(new TaskParams());
		// cancel(true) right after execute: the listener must get onCancelled and never
		// onPostExecute, and settle(200) leaves time for a late post call to show up.
		cancelled.cancel(true);
		AppTestSupport.waitFor("the cancel", () -> !calls.isEmpty());
		AppTestSupport.settle(200);
		assertEquals(Arrays.asList("cancelled"), calls);
	}

	@Test
	public void dateAndStringHelpersReadAndWriteTheFormatsTheScreensPass() {
		// ticket sale days come as "yyyy-MM-dd HH:mm:ss" and the prices are keyed by day
		assertEquals("2024-05-01", CalendarUtil.getDateString(
				CalendarUtil.getDate("2024-05-01 00:00:00", CalendarUtil.STR_FOMATER_DATA_TIME), CalendarUtil.STR_FOMATER_DATA));
		// The Calendar forms of parsing and formatting give the same day text, here through
		// STR_FOMATER_DATA2.
		Calendar day = CalendarUtil.getCalendar("2024-05-01 00:00:00", CalendarUtil.STR_FOMATER_DATA_TIME);
		assertEquals("2024-05-01", CalendarUtil.getCalDateString(day, CalendarUtil.STR_FOMATER_DATA2));
		// hotel check-out: the nights after the check-in day
		assertEquals("2024-02-29", CalendarUtil.nDaysAfterOneDateString("2024-02-28", 1));
		// Two days after 2024-12-31 rolls the year over to 2025-01-02, and the line above crosses
		// the leap day of 2024.
		assertEquals("2025-01-02", CalendarUtil.nDaysAfterOneDateString("2024-12-31", 2));
		// the date pickers' range starts from today
		Calendar tomorrow = Calendar.getInstance();
		tomorrow.add(Calendar.DAY_OF_MONTH, 1);
		// The expected text comes from the same clock, moved by one day, so getriqi(1) is checked
		// as tomorrow's date.
		assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(tomorrow.getTime()), CalendarUtil.getriqi(1));
		// a text not in the format gives null
		assertNull(CalendarUtil.getDate("2024-05-01", CalendarUtil.STR_FOMATER_DATA_TIME));
		assertNull(CalendarUtil.getCalendar("明天", CalendarUtil.STR_FOMATER_DATA));

		// isBlank is true for null and for whitespace-only text, and false once any other
		// character is present.
		assertTrue(StringUtils.isBlank(null));
		assertTrue(StringUtils.isBlank(" \t"));
		assertFalse(StringUtils.isBlank(" u1 "));
	}

	@Test
	public void theUserStoreIsLoggedOutUntilALoginIsSaved() {
		// Before any save the store still returns a Consumer, whose user id is blank.
		Consumer none = UserPerformanceUtil.getUserInfo(context);
		assertTrue(StringUtils.isBlank(none.getUserId()));
		Consumer user = new Consumer();
		user.setUserId("u1");
		user.setLogin("13800000000");
		UserPerformanceUtil.saveUserInfo(context, user);
		Consumer kept = UserPerformanceUtil.getUserInfo(context);
		assertEquals("u1", kept.getUserId());
		assertEquals("13800000000", kept.getLogin());
	}

	@Test
	public void distanceIsTheGreatCircleInMetresShownAsMetresOrKilometres() {
		// One degree of longitude on the equator is about 111195 m, as on a sphere of radius 6371
		// km; the tolerance is 1 m.
		assertEquals(111195, DistanceCal.calcDistanceByCoord(0, 0, 0, 1), 1);
		// 贵阳 to 安顺: latitude first, then longitude
		assertEquals(85908, DistanceCal.calcDistanceByCoord(26.58, 106.71, 26.25, 105.93), 1);
		// Two equal points give exactly 0, within 1e-9.
		assertEquals(0, DistanceCal.calcDistanceByCoord(26.58, 106.71, 26.58, 106.71), 1e-9);
		// 850 m stays in whole 米, while 1234 m is shown as 1.2 公里, with one decimal place.
		assertEquals("850米", DistanceCal.CalDistanceStr(850));
		assertEquals("1.2公里", DistanceCal.CalDistanceStr(1234));
	}

	@Test
	public void theBaseScreensDialTheNumberAsShown() {
		// 联系我们 (BaseActivity), the home (BaseFragmentActivity) and an order list (BaseFragment)
		MoreContactUsActivity contact = Robolectric.buildActivity(MoreContactUsActivity.class).setup().get();
		contact.findViewById(R.id.linearphone).performClick();
		assertEquals("tel:0000-00000000", dial(contact));
		HoemFragment home = AppTestSupport.startHome().get();
		// CallPhone on each base class opens the same confirm dialog, and dial presses its right
		// button and reads the dial intent.
		home.CallPhone("0851-33228888");
		assertEquals("tel:0851-33228888", dial(home));
		FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		MyOrdersListFragment orders = ordersFragment(host);
		orders.CallPhone("0851-33228888");
		assertEquals("tel:0851-33228888", dial(host));
		// The two-argument form with a label still dials the number alone.
		orders.CallPhone("0851-33228888", "酒店电话");
		assertEquals("tel:0851-33228888", dial(host));
	}

	@Test
	public void aBaseScreenHidesTheKeyboardShownForItsField() {
		ChangePassActivity change = Robolectric.buildActivity(ChangePassActivity.class).setup().get();
		EditText old = (EditText) change.findViewById(R.id.change_password_old);
		assertTrue(old.requestFocus());
		shadowOf(change).setCurrentFocus(old); // Robolectric's activity reports the focus a test gives it
		InputMethodManager input = (InputMethodManager) change.getSystemService(Context.INPUT_METHOD_SERVICE);
		input.showSoftInput(old, 0);
		assertTrue(shadowOf(input).isSoftInputVisible());
		// hideInputMethod closes the keyboard that was opened for the focused field.
		change.hideInputMethod();
		assertFalse(shadowOf(input).isSoftInputVisible());
	}

	@Test
	public void aFragmentSizesAGridOfASubclassByItsRows() {
		MyOrdersListFragment orders = ordersFragment(Robolectric.buildActivity(FragmentActivity.class).setup().get());
		// The empty anonymous body makes the grid's class a subclass of GridView, the case the
		// test name covers.
		GridView grid = new GridView(context) {
		};
		grid.setNumColumns(2);
		// Starting at height 0 shows that the final height was set by setGridViewHeight.
		grid.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
		grid.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, new String[] { "a", "b", "c" }));
		orders.setGridViewHeight(grid);
		View cell = grid.getAdapter().getView(0, null, grid);
		cell.measure(0, 0);
		// 3 items in 2 columns are 2 rows
		assertTrue(cell.getMeasuredHeight() > 0);
		// With 2 rows the height must be twice one cell: for example, cells 40 pixels tall give
		// 80.
		assertEquals(2 * cell.getMeasuredHeight(), grid.getLayoutParams().height);
	}

	/** Confirms the call dialog and returns the number the dialer gets. */
	private static String dial(Activity screen) {
		// getLatestDialog takes the newest dialog, so each CallPhone must be confirmed through
		// dial before the next one.
		ShadowDialog.getLatestDialog().findViewById(R.id.btnright).performClick();
		Intent dial = AppTestSupport.nextStarted(screen);
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		return dial.getDataString();
	}

	private static MyOrdersListFragment ordersFragment(FragmentActivity host) {
		// The fragment is added without a container, and the pending transactions run at once, so
		// it is attached when returned.
		MyOrdersListFragment orders = new MyOrdersListFragment(0);
		host.getSupportFragmentManager().beginTransaction().add(orders, null).commit();
		host.getSupportFragmentManager().executePendingTransactions();
		return orders;
	}

	/** Runs the task as the screens do and returns what its listener was told. */
	private static TaskResult run(GenericTask task) {
		// A one-element array lets the anonymous listener store the result, since a local variable
		// it captures cannot be reassigned.
		final TaskResult[] told = new TaskResult[1];
		task.setListener(new TaskAdapter() {
			@Override
			public void onPostExecute(GenericTask task, TaskResult result) {
				told[0] = result;
			}
		});
		task.execute(new TaskParams());
		// The listener is called after execute returns, so the test waits for a result before
		// reading it.
		AppTestSupport.waitFor("the task", () -> told[0] != null);
		return told[0];
	}

	/** A request as HoemFragment builds it. */
	private HttpRequestDto request(String method) {
		HttpRequestDto dto = new HttpRequestDto();
		dto.setAppId(context.getString(R.string.app_id));
		dto.setAppVer(DeviceUtil.getAppInfo(context).versionName);
		dto.setConsumerId("");
		dto.setDataInfo(GsonParser.create().toJson(new Header()));
		dto.setDataType("json");
		dto.setMethod(method);
		// makerSign gets the dto once appId, version, data and method are set, and signType is set
		// after it.
		dto.setSign(PortSignUtil.makerSign(dto));
		dto.setSignType("md5");
		return dto;
	}

	private static List<A_Hotel> hotels(String json) {
		// The anonymous TypeToken keeps the generic List<A_Hotel> type for Gson; the tests' JSON
		// uses single quotes.
		return GsonParser.create().fromJson(json, new TypeToken<List<A_Hotel>>() {}.getType());
	}

	private static List<String> ids(List<A_Hotel> hotels) {
		// Keeps the query's order, so the assertions check the sorting.
		List<String> ids = new ArrayList<String>();
		for (A_Hotel hotel : hotels) {
			ids.add(hotel.getId());
		}
		return ids;
	}
}
