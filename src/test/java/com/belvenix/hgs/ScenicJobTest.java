/*
 * Tests the scenic-ticket screens under Robolectric against LocalServer, which is started before
 * each test and stopped after it. A test moves from screen to screen by building the next activity
 * from the intent the previous one started (nextStarted). It hands results back by hand with
 * receiveResult, and uses waitFor wherever a screen fills itself from the server in the
 * background. The static helpers walk view trees to find calendar cells, popup items and countdown
 * text. The call helper signs a request the way the app does, so a test can register a user and
 * read back the order the server holds without going through the screens.
 */
package com.belvenix.hgs;

import static com.belvenix.hgs.AppTestSupport.nextStarted;
import static com.belvenix.hgs.AppTestSupport.waitFor;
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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.belvenix.hgs.activity.AlipayActivity;
import com.belvenix.hgs.activity.CalendarActivity;
import com.belvenix.hgs.activity.ScenicConfirmationOrderActivity;
import com.belvenix.hgs.activity.ScenicTicketsActivity;
import com.belvenix.hgs.activity.ScenicTicketsDetailActivity;
import com.belvenix.hgs.activity.TouristTicketAddOrderActivity;
import com.belvenix.hgs.calendar.DateWidgetDayCell;
import com.belvenix.hgs.fragment.HoemFragment;
import com.belvenix.hgs.https.HttpConnectApi;
import com.belvenix.hgs.server.LocalServer;
import com.belvenix.hgs.util.CalendarUtil;
import com.belvenix.hgs.util.DeviceUtil;
import com.belvenix.hgs.util.GsonParser;
import com.belvenix.hgs.util.PortSignUtil;
import com.belvenix.hgs.util.UserPerformanceUtil;
import com.belvenix.hgs.vo.A_ParkInfo;
import com.belvenix.hgs.vo.Consumer;
import com.belvenix.hgs.vo.Header;
import com.belvenix.hgs.vo.HttpRequestDto;
import com.belvenix.hgs.vo.TicketModel;
import com.belvenix.hgs.widget.InputClearView;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/** Scenic-spot tickets, from the home's entry to a held ticket order. */
@RunWith(RobolectricTestRunner.class)
public class ScenicJobTest {

	/**
	 * The one phone number used for both the registered account and the booker's phone field, so
	 * the order's contact and its account share a number.
	 */
	private static final String MOBILE = "13800000008";
	/**
	 * Filled into the form's ID-card field by booker.
	 */
	private static final String ID_CARD = "11010519491231002X";

	@Before
	public void setUp() {
		// Every test here needs the server running. withoutTheNetworkTheTicketFormCloses stops it
		// itself, so there tearDown stops it a second time.
		AppTestSupport.startServer();
	}

	@After
	public void tearDown() {
		// Stops the server after each test so the next test's startServer can start it again.
		LocalServer.stop();
	}

	@Test
	public void aTicketIsHeldForTheChosenDayAndCountAtTheServersPrice() {
		// The intent is kept so that a second order form can be built from the very same intent at
		// the end of the test, to check what the app remembered in between.
		Intent formIntent = orderFormIntent();
		TouristTicketAddOrderActivity form = orderForm(formIntent);
		// The name and unit price come from the server's ticket data; orderForm only returns once
		// the price text is non-empty.
		assertEquals("成人票", text(form, R.id.tvticketname));
		assertEquals("单价:150.00元", text(form, R.id.tvticketprice));

		// Tapping the date value starts CalendarActivity. The test builds it from that intent
		// because Robolectric does not start activities itself.
		form.findViewById(R.id.tvticketdatevalue).performClick();
		Intent pick = nextStarted(form);
		CalendarActivity calendar = Robolectric.buildActivity(CalendarActivity.class, pick).setup().get();
		// tapLastOpenDay touches the last cell that has a date, which must finish the calendar,
		// and returns that day in the same string format the form shows.
		String date = tapLastOpenDay(calendar);
		// Robolectric does not pass a finished activity's result back on its own, so the
		// calendar's result code and intent are fed to the form by hand.
		shadowOf(form).receiveResult(pick, shadowOf(calendar).getResultCode(), shadowOf(calendar).getResultIntent());
		assertEquals(date, text(form, R.id.tvticketdatevalue));
		// the calendar opens again on the chosen day
		form.findViewById(R.id.tvticketdatevalue).performClick();
		// Reopening the calendar from the form must mark the day picked before as selected;
		// selectedDay fails if no cell is selected.
		assertEquals(date, selectedDay(Robolectric.buildActivity(CalendarActivity.class, nextStarted(form)).setup().get()));
		// The count starts from 1, so two taps on the add button make 3. The total then follows as
		// 3 × 150.00 = 450.00.
		form.findViewById(R.id.tvadd).performClick();
		form.findViewById(R.id.tvadd).performClick();
		assertEquals("总价:450.00元", text(form, R.id.tvtickettotalprice));
		// booker fills the name, the phone (MOBILE) and the ID card; only the name differs between
		// tests.
		booker(form, "张三");
		form.findViewById(R.id.btnorder).performClick();

		ScenicConfirmationOrderActivity confirm = Robolectric
				.buildActivity(ScenicConfirmationOrderActivity.class, nextStarted(form)).setup().get();
		// The count of 3 is carried from the form to the confirmation screen.
		assertEquals("3", text(confirm, R.id.cnpticketcount));
		confirm.findViewById(R.id.btnorder).performClick();
		// The confirm button places the order in the background, and the next screen only starts
		// once the server has answered; waitFor polls until that start is recorded.
		waitFor("the ticket order", () -> shadowOf(confirm).peekNextStartedActivity() != null);

		AlipayActivity pay = Robolectric.buildActivity(AlipayActivity.class, nextStarted(confirm)).setup().get();
		assertEquals("总价:450.00元", text(pay, R.id.tvordersumprice));
		// Reads the order back from the server rather than from the screens, using the "0" order
		// type; heldOrder takes the first order in the list.
		JsonObject held = heldOrder("0");
		JsonObject ticket = held.getAsJsonObject("ticketDetail");
		assertEquals("0", held.get("payStatus").getAsString());
		assertEquals("张三", held.get("linkman").getAsString());
		assertEquals("T100101", ticket.get("ticketCode").getAsString());
		assertEquals("3", ticket.get("amount").getAsString());
		// The form shows the picked day as a date only, while the server holds it with a midnight
		// time appended.
		assertEquals(date + " 00:00:00", ticket.get("travelDate").getAsString());
		// The held sum matches the total the form showed, 3 × 150.00.
		assertEquals("450.00", ticket.get("sum").getAsString());

		// the booker is kept for the next order
		TouristTicketAddOrderActivity next = orderForm(formIntent);
		// A fresh form built from the same intent must already carry the booker's name from the
		// previous order.
		assertEquals("张三", ((InputClearView) next.findViewById(R.id.rireceivername)).getETText());
	}

	@Test
	public void theTagAndCityFiltersNarrowTheSpots() {
		// Home, then the scenic entry, then the spots' list, all built in turn from the started
		// intents.
		ScenicTicketsActivity list = scenicList();
		ListView rows = (ListView) list.findViewById(R.id.scenicticketlistview);
		// With no filter in force the list reports three spots.
		assertEquals("总共3个景点", text(list, R.id.sum));
		list.findViewById(R.id.select2).performClick();
		// The select2 button opens the tag popup; picking "人文" leaves a single spot.
		pickFromPopup("人文");
		assertEquals("总共1个景点", text(list, R.id.sum));
		// Clicking row 0 of the filtered list must open the spot that survived the filter (青岩古镇),
		// not the first spot of the full list (龙宫景区). The spot is read from the "parkinfo" extra
		// of the started intent.
		rows.performItemClick(rows.getAdapter().getView(0, null, rows), 0, 0);
		assertEquals("青岩古镇", ((A_ParkInfo) nextStarted(list).getSerializableExtra("parkinfo")).getName());
		// The select1 button opens the city popup; after picking 安顺 the count drops to zero.
		list.findViewById(R.id.select1).performClick();
		pickFromPopup("安顺");
		assertEquals("总共0个景点", text(list, R.id.sum));
	}

	@Test
	public void aDayWithoutTicketsAndAMissingBookerNameAreRefused() {
		// The form is reached through login exactly as in the ordering test, then its calendar is
		// opened.
		TouristTicketAddOrderActivity form = orderForm(orderFormIntent());
		form.findViewById(R.id.tvticketdatevalue).performClick();
		CalendarActivity calendar = Robolectric.buildActivity(CalendarActivity.class, nextStarted(form)).setup().get();
		// a day on sale: its price is drawn centred in the cell, though the cell is taller than wide
		for (DateWidgetDayCell cell : cells(calendar)) {
			// Cells whose date is null are skipped; only the first cell with a date is measured.
			if (cell.getDate() != null) {
				// A tolerance of 2 pixels either side of the cell's horizontal middle. For
				// example, a 60-pixel-wide cell passes with a price centre anywhere from 28 to 32.
				assertEquals(cell.getWidth() / 2f, priceCentre(cell), 2);
				break;
			}
		}
		// the month before: no day of it is on sale
		ViewGroup main = (ViewGroup) ((ViewGroup) calendar.findViewById(R.id.llcalendar)).getChildAt(0);
		((ViewGroup) main.getChildAt(0)).getChildAt(0).performClick();
		// Cell 10, counted in screen order, belongs to the earlier month that was just opened, so
		// it has no tickets.
		tap(cells(calendar).get(10));
		assertEquals("该日期无门票！", ShadowToast.getTextOfLatestToast());
		// A day without tickets shows a toast and leaves the calendar open instead of returning a
		// date.
		assertFalse(calendar.isFinishing());

		// An empty name with a valid phone and ID card isolates the check on the name field.
		booker(form, "");
		form.findViewById(R.id.btnorder).performClick();
		// Only the field that failed gets an animation; the phone field, which was filled
		// correctly, gets none. No activity is started either.
		assertNotNull(form.findViewById(R.id.rireceivername).getAnimation());
		assertNull(form.findViewById(R.id.rireceiverphone).getAnimation());
		assertNull(shadowOf(form).getNextStartedActivity());
	}

	@Test
	public void withoutTheNetworkTheTicketFormCloses() {
		// The ticket is built from JSON with GsonParser, as the app parses it, because the detail
		// screen that would normally supply it needs the server.
		TicketModel ticket = GsonParser.create().fromJson(
				"{\"ticketCode\":\"T100101\",\"parkCode\":\"P1001\",\"name\":\"成人票\",\"price\":\"150.00\"}",
				TicketModel.class);
		// Stopped before the form is built, so the form's own load of the ticket's prices fails.
		LocalServer.stop();
		TouristTicketAddOrderActivity form = Robolectric.buildActivity(TouristTicketAddOrderActivity.class,
				new Intent().putExtra("TICK_MODEL_KEY", ticket)).setup().get();
		// On that failure the form finishes itself; waitFor polls because the failure arrives from
		// a background request.
		waitFor("the form to close", form::isFinishing);
		assertEquals("网络错误或服务器返回数据失败", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aPromotionsCountdownShowsBesideItsPriceOnItsOwnRowOnly() {
		// The first spot's two tickets, once the list's adapter has been set.
		ListView tickets = ticketsOf(firstSpot());
		// row 1 (暑期学生特惠票) is a running promotion, row 0 (成人票) is none
		View promo = tickets.getAdapter().getView(1, null, tickets);
		View plain = tickets.getAdapter().getView(0, null, tickets);
		// Runs the main looper 3 seconds ahead, so any timed update the rows schedule has fired
		// before the texts are read.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertEquals("￥75.00", ((TextView) promo.findViewById(R.id.tvshowprice)).getText().toString());
		// countdown only finds text that starts with the countdown prefix and sits in a visible
		// view, so a hidden countdown counts as absent.
		assertNotNull(countdown(promo));
		assertEquals("￥150.00", ((TextView) plain.findViewById(R.id.tvshowprice)).getText().toString());
		// The plain ticket's price stays visible.
		assertEquals(View.VISIBLE, plain.findViewById(R.id.tvshowprice).getVisibility());
		assertNull(countdown(plain));
		// the promotion's row view reused for the plain ticket
		tickets.getAdapter().getView(0, promo, tickets);
		// Another 2 seconds on the looper: if the promotion's timer were still bound to the reused
		// view it would have rewritten the text or shown the countdown by now.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertEquals("￥150.00", ((TextView) promo.findViewById(R.id.tvshowprice)).getText().toString());
		assertNull(countdown(promo));
	}

	@Test
	public void theSpotsListStopsAskingForTheLocationWhenClosedBeforeAFix() {
		// The permission is granted and the GPS provider enabled so that the list really asks for
		// location updates; otherwise the first assertion would be empty for another reason.
		LocationManager location = (LocationManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.LOCATION_SERVICE);
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
		shadowOf(location).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		HoemFragment home = AppTestSupport.startHome().get();
		home.findViewById(R.id.btnscenic).performClick();
		ActivityController<ScenicTicketsActivity> list = Robolectric
				.buildActivity(ScenicTicketsActivity.class, nextStarted(home)).setup();
		// Opening the list registers at least one GPS request with the shadowed LocationManager.
		assertFalse(shadowOf(location).getLocationRequests(LocationManager.GPS_PROVIDER).isEmpty());
		// Closing the list with no location fix ever delivered must leave no GPS request behind.
		list.pause().stop().destroy();
		assertTrue(shadowOf(location).getLocationRequests(LocationManager.GPS_PROVIDER).isEmpty());
	}

	/** The visible countdown text of a ticket row, or null. */
	private static String countdown(View view) {
		// A hidden view ends the search for its whole subtree, so a countdown whose parent is
		// hidden is not found.
		if (view.getVisibility() != View.VISIBLE) {
			return null;
		}
		// Matches on the countdown's fixed prefix, not on a view id.
		if (view instanceof TextView && ((TextView) view).getText().toString().startsWith("离活动结束还有：")) {
			return ((TextView) view).getText().toString();
		}
		// Searches depth first and returns the first match, in child order.
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			String text = countdown(((ViewGroup) view).getChildAt(i));
			if (text != null) {
				return text;
			}
		}
		return null;
	}

	/** The middle of the price the cell draws, from the second text it draws (the day's number is the first). */
	private static float priceCentre(DateWidgetDayCell cell) {
		// A Canvas subclass records the centre of each string drawn, x plus half the string's
		// measured width. For example, a price drawn at x = 40 that measures 20 pixels gives 50.
		// Everything else the cell draws goes to the bitmap and is not recorded.
		List<Float> centres = new ArrayList<Float>();
		// The bitmap matches the cell's size so the draw has a real surface of the cell's
		// dimensions.
		cell.draw(new Canvas(Bitmap.createBitmap(cell.getWidth(), cell.getHeight(), Bitmap.Config.ARGB_8888)) {
			@Override
			public void drawText(String text, float x, float y, Paint paint) {
				centres.add(x + paint.measureText(text) / 2);
			}
		});
		// The cell must draw exactly two strings, the day number first and the price second; any
		// other count fails here.
		assertEquals(2, centres.size());
		return centres.get(1);
	}

	/** Home → the scenic entry → the spots' list. */
	private ScenicTicketsActivity scenicList() {
		// Each call builds a new home and a new list.
		HoemFragment home = AppTestSupport.startHome().get();
		home.findViewById(R.id.btnscenic).performClick();
		return Robolectric.buildActivity(ScenicTicketsActivity.class, nextStarted(home)).setup().get();
	}

	/** The list → the first spot (龙宫景区). */
	private ScenicTicketsDetailActivity firstSpot() {
		ScenicTicketsActivity list = scenicList();
		ListView rows = (ListView) list.findViewById(R.id.scenicticketlistview);
		// Row 0 of the unfiltered list is the first spot; the click starts the detail activity,
		// which is then built from that intent.
		rows.performItemClick(rows.getAdapter().getView(0, null, rows), 0, 0);
		return Robolectric.buildActivity(ScenicTicketsDetailActivity.class, nextStarted(list)).setup().get();
	}

	/** A spot's tickets, once they have come. */
	private static ListView ticketsOf(ScenicTicketsDetailActivity detail) {
		// The tickets' list sits inside the pager, so it is looked up from the pager view.
		ListView tickets = (ListView) detail.findViewById(R.id.pager).findViewById(R.id.parkdetaillist);
		// The adapter is set only once the tickets have arrived from the server, so a non-null
		// adapter means the data is there.
		waitFor("the spot's tickets", () -> tickets.getAdapter() != null);
		return tickets;
	}

	/** The list → the first spot → its first ticket → login; the intent the detail then starts. */
	private Intent orderFormIntent() {
		ScenicTicketsDetailActivity detail = firstSpot();
		assertEquals("龙宫景区", text(detail, R.id.park_name));
		ListView tickets = ticketsOf(detail);
		// The first spot must offer exactly two tickets.
		assertEquals(2, tickets.getAdapter().getCount());
		// With nobody logged in, tapping a ticket starts the login screen. The test registers and
		// saves a user directly instead of driving that screen.
		tickets.performItemClick(tickets.getAdapter().getView(0, null, tickets), 0, 0);
		Intent login = nextStarted(detail);
		registerUser();
		// Hands the detail result code 400 with no data, as if the login screen had finished; the
		// detail then starts the order form, whose intent is returned.
		shadowOf(detail).receiveResult(login, 400, null);
		return nextStarted(detail);
	}

	private static TouristTicketAddOrderActivity orderForm(Intent intent) {
		TouristTicketAddOrderActivity form = Robolectric.buildActivity(TouristTicketAddOrderActivity.class, intent)
				.setup().get();
		// The price text is filled only from the server's answer, so an empty text means the form
		// is still loading.
		waitFor("the ticket's prices", () -> text(form, R.id.tvticketprice).length() > 0);
		return form;
	}

	/**
	 * Package-private and static, so other tests in the package can fill a form the same way.
	 */
	static void booker(Activity form, String name) {
		((InputClearView) form.findViewById(R.id.rireceivername)).setETText(name);
		((InputClearView) form.findViewById(R.id.rireceiverphone)).setETText(MOBILE);
		((InputClearView) form.findViewById(R.id.rireceiveridcard)).setETText(ID_CARD);
	}

	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** Taps the item with this text in the open QuickAction popup. */
	static void pickFromPopup(String text) {
		// Takes the most recent popup the application has shown. The items are the children of the
		// first child of its content view, and each item must be a TextView.
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		// Casting the first child to LinearLayout ties this helper to the popup's layout; it fails
		// with a ClassCastException if that layout changes.
		LinearLayout items = (LinearLayout) ((ViewGroup) popup.getContentView()).getChildAt(0);
		for (int i = 0; i < items.getChildCount(); i++) {
			if (text.equals(((TextView) items.getChildAt(i)).getText().toString())) {
				items.getChildAt(i).performClick();
				return;
			}
		}
		// An absent label fails the test at once, rather than leaving the filter silently
		// unchanged.
		throw new AssertionError("no popup item " + text);
	}

	/** The calendar's day cells in screen order. */
	static List<DateWidgetDayCell> cells(CalendarActivity calendar) {
		// Collected depth first in child order, which is the calendar's screen order;
		// cells(...).get(10) depends on this order.
		List<DateWidgetDayCell> cells = new ArrayList<DateWidgetDayCell>();
		collect(calendar.findViewById(R.id.llcalendar), cells);
		return cells;
	}

	private static void collect(View view, List<DateWidgetDayCell> cells) {
		if (view instanceof DateWidgetDayCell) {
			cells.add((DateWidgetDayCell) view);
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), cells);
			}
		}
	}

	/** The date of the day shown as chosen. */
	static String selectedDay(CalendarActivity calendar) {
		for (DateWidgetDayCell cell : cells(calendar)) {
			if (cell.getSelected()) {
				// Formatted with the same date pattern as tapLastOpenDay, so the two strings can
				// be compared directly.
				return CalendarUtil.getCalDateString(cell.getDate(), CalendarUtil.STR_FOMATER_DATA);
			}
		}
		throw new AssertionError("no day is shown as chosen");
	}

	/** Touches the last day of the shown month that can be picked; returns its date. */
	static String tapLastOpenDay(CalendarActivity calendar) {
		// If no cell has a date, last stays null and the format call below throws a
		// NullPointerException.
		DateWidgetDayCell last = null;
		for (DateWidgetDayCell cell : cells(calendar)) {
			if (cell.getDate() != null) {
				last = cell;
			}
		}
		String date = CalendarUtil.getCalDateString(last.getDate(), CalendarUtil.STR_FOMATER_DATA);
		tap(last);
		// Picking an open day must finish the calendar, which is what makes a result available to
		// hand back to the form.
		assertTrue(calendar.isFinishing());
		return date;
	}

	static void tap(View cell) {
		// Sent as a raw down and up pair at point (1,1) inside the cell, both stamped with the
		// same time, instead of a performClick.
		long now = SystemClock.uptimeMillis();
		cell.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
		cell.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
	}

	/** A user registered on the server and kept as logged in, as LoginActivity does it. */
	static void registerUser() {
		// Registration takes two calls. verifyMobilePort with check-code type 1 makes the server
		// issue a code, which LocalServer.lastCode reads back; then consumerRegPort registers the
		// account with that code.
		Consumer consumer = new Consumer();
		consumer.setMobile(MOBILE);
		consumer.setCheckCodeType(1);
		// The reply is not checked here; only the code the server stored matters.
		call("verifyMobilePort", consumer, null);
		consumer = new Consumer();
		consumer.setLogin(MOBILE);
		consumer.setPass("secret");
		consumer.setMobile(MOBILE);
		// Must run after verifyMobilePort, since lastCode reads the code that call issued.
		consumer.setCheckCode(LocalServer.lastCode(MOBILE));
		String reply = call("consumerRegPort", consumer, null);
		// The registration reply is parsed into a Consumer and saved as the current user, so the
		// app treats it as logged in.
		UserPerformanceUtil.saveUserInfo(RuntimeEnvironment.getApplication(),
				GsonParser.create().fromJson(reply, Consumer.class));
	}

	/** The user's only order of this type, as the server holds it (myOrderPort). */
	static JsonObject heldOrder(String type) {
		Consumer consumer = new Consumer();
		consumer.setUserId(AppTestSupport.user().getUserId());
		String reply = call("myOrderPort", consumer, type);
		// Takes element 0 of orderList, so the test depends on this user having exactly the one
		// order placed in the test.
		return JsonParser.parseString(reply).getAsJsonObject().getAsJsonArray("orderList").get(0).getAsJsonObject();
	}

	private static String call(String method, Consumer consumer, String code) {
		// The header carries the consumer and an optional code, which heldOrder uses for the order
		// type; it is sent as JSON in dataInfo.
		Header header = new Header();
		header.setConsumer(consumer);
		header.setCode(code);
		HttpRequestDto dto = new HttpRequestDto();
		dto.setAppId(RuntimeEnvironment.getApplication().getString(R.string.app_id));
		dto.setAppVer(DeviceUtil.getAppInfo(RuntimeEnvironment.getApplication()).versionName);
		dto.setConsumerId("");
		dto.setDataInfo(GsonParser.create().toJson(header));
		dto.setDataType("json");
		dto.setMethod(method);
		// The sign is computed once the other fields are set; NetworkTasksTest shows that changing
		// appVer after signing makes the server refuse the request.
		dto.setSign(PortSignUtil.makerSign(dto));
		dto.setSignType("md5");
		// Blocks until the reply arrives and returns only its dataInfo string, which the callers
		// parse themselves.
		return HttpConnectApi.getDataResponseFromNet(RuntimeEnvironment.getApplication(), dto).getDataInfo();
	}
}
