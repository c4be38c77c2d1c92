/*
 * Books a hotel room from the home's hotel entry through the hotel list, its detail, the login and
 * the order form, to the Alipay screen and the order held on the local server. orderForm walks
 * that path once and returns the form with its prices loaded. The tests then pick nights and a
 * check-in day, refuse a day outside the range, or close the form when the network fails. Tapping,
 * cell lookup, user registration and the server's held order come from the static helpers of
 * ScenicJobTest.
 */
package com.belvenix.hgs;

import static com.belvenix.hgs.AppTestSupport.nextStarted;
import static com.belvenix.hgs.AppTestSupport.waitFor;
import static com.belvenix.hgs.ScenicJobTest.booker;
import static com.belvenix.hgs.ScenicJobTest.cells;
import static com.belvenix.hgs.ScenicJobTest.heldOrder;
import static com.belvenix.hgs.ScenicJobTest.registerUser;
import static com.belvenix.hgs.ScenicJobTest.tap;
import static com.belvenix.hgs.ScenicJobTest.tapLastOpenDay;
import static com.belvenix.hgs.ScenicJobTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import android.content.Intent;
import android.widget.ListView;

import com.belvenix.hgs.activity.AlipayActivity;
import com.belvenix.hgs.activity.HotelComfirmationOrderActivity;
import com.belvenix.hgs.activity.HotelDetailActivity;
import com.belvenix.hgs.activity.HotelListActivity;
import com.belvenix.hgs.activity.HotelTicketAddOrderActivity;
import com.belvenix.hgs.activity.StarEndCalendarActivity;
import com.belvenix.hgs.calendar.DateWidgetDayCell;
import com.belvenix.hgs.fragment.HoemFragment;
import com.belvenix.hgs.server.LocalServer;
import com.belvenix.hgs.util.CalendarUtil;
import com.belvenix.hgs.util.GsonParser;
import com.belvenix.hgs.vo.HotelDetailData;
import com.google.gson.JsonObject;

/** Hotels, from the home's entry to a held room order. */
@RunWith(RobolectricTestRunner.class)
public class HotelJobTest {

	@Before
	public void setUp() {
		// The server must be up before orderForm starts the home, since the hotels, rooms and
		// prices come from it.
		AppTestSupport.startServer();
	}

	@After
	public void tearDown() {
		LocalServer.stop();
	}

	@Test
	public void aRoomIsHeldForTheChosenCheckInAndNightsAtTheServersPrice() {
		HotelTicketAddOrderActivity form = orderForm();
		assertEquals("标准间", text(form, R.id.tvticketname));
		assertEquals("单价:328.00元", text(form, R.id.tvticketprice));

		// the nights first, then the check-in day: check-out follows both
		form.findViewById(R.id.tvadd).performClick();
		form.findViewById(R.id.tvadd).performClick();
		form.findViewById(R.id.tvticketdatevalue).performClick();
		Intent pick = nextStarted(form);
		StarEndCalendarActivity calendar = Robolectric.buildActivity(StarEndCalendarActivity.class, pick).setup().get();
		String date = tapLastOpenDay(calendar);
		// Feeds the calendar's result code and Intent back to the form, as the system would on
		// return, so that the form fills in the chosen day.
		shadowOf(form).receiveResult(pick, shadowOf(calendar).getResultCode(), shadowOf(calendar).getResultIntent());
		assertEquals(date, text(form, R.id.tvticketdatevalue));
		// The check-out day is the check-in day plus the three nights.
		String leave = CalendarUtil.nDaysAfterOneDateString(date, 3);
		assertEquals(leave, text(form, R.id.lidian));
		// 328.00 per night times 3 nights gives 984.00.
		assertEquals("总价:984.00元", text(form, R.id.tvtickettotalprice));
		booker(form, "李四");
		form.findViewById(R.id.btnorder).performClick();

		HotelComfirmationOrderActivity confirm = Robolectric
				.buildActivity(HotelComfirmationOrderActivity.class, nextStarted(form)).setup().get();
		assertEquals(leave, text(confirm, R.id.lidian));
		confirm.findViewById(R.id.btnorder).performClick();
		// The order is sent to the server asynchronously, so the Alipay screen starts only after
		// the reply arrives.
		waitFor("the room order", () -> shadowOf(confirm).peekNextStartedActivity() != null);

		AlipayActivity pay = Robolectric.buildActivity(AlipayActivity.class, nextStarted(confirm)).setup().get();
		assertEquals("酒店订单详情", ((com.belvenix.hgs.widget.WidgetBackHeadView) pay.findViewById(R.id.icdhead)).getTitle());
		JsonObject held = heldOrder("1");
		// The room's part of the order sits in a nested hotelDetail object, apart from the linkman
		// at the top level.
		JsonObject room = held.getAsJsonObject("hotelDetail");
		assertEquals("李四", held.get("linkman").getAsString());
		assertEquals("R100101", room.get("roomCode").getAsString());
		assertEquals(3, room.get("amount").getAsInt());
		assertEquals(date, room.get("enterDate").getAsString());
		assertEquals(leave, room.get("leaveDate").getAsString());
		assertEquals("984.00", room.get("sum").getAsString());
	}

	@Test
	public void aCheckInDayOutsideTheAllowedRangeIsRefused() {
		HotelTicketAddOrderActivity form = orderForm();
		form.findViewById(R.id.tvticketdatevalue).performClick();
		StarEndCalendarActivity calendar = Robolectric.buildActivity(StarEndCalendarActivity.class, nextStarted(form))
				.setup().get();
		// the range starts tomorrow; today is the day shown as chosen
		for (DateWidgetDayCell cell : cells(calendar)) {
			// The cell shown as selected is today, which lies before the allowed range, so tapping
			// it must raise the toast and leave the calendar open.
			if (cell.getSelected()) {
				tap(cell);
			}
		}
		assertEquals("该日期无门票！", ShadowToast.getTextOfLatestToast());
		assertFalse(calendar.isFinishing());
	}

	/** Home → hotels → the first hotel → its first room → login → the order form with its prices. */
	@Test
	public void withoutTheNetworkTheRoomFormCloses() {
		// A room with only its code and name is enough to start the form, which fetches the prices
		// itself.
		HotelDetailData room = GsonParser.create().fromJson("{\"roomCode\":\"R100101\",\"roomName\":\"标准间\"}",
				HotelDetailData.class);
		// Stopping the server before the form is built makes its price request fail.
		LocalServer.stop();
		HotelTicketAddOrderActivity form = Robolectric.buildActivity(HotelTicketAddOrderActivity.class,
				new Intent().putExtra("hotel", room).putExtra("hotelCode", "H1001")).setup().get();
		// The failed request shows the error toast and finishes the form, so the form does not
		// stay open without prices.
		waitFor("the form to close", form::isFinishing);
		assertEquals("网络错误或服务器返回数据失败", ShadowToast.getTextOfLatestToast());
	}

	private static HotelTicketAddOrderActivity orderForm() {
		HoemFragment home = AppTestSupport.startHome().get();
		home.findViewById(R.id.btnhotel).performClick();
		HotelListActivity list = Robolectric.buildActivity(HotelListActivity.class, nextStarted(home)).setup().get();
		ListView hotels = (ListView) list.findViewById(R.id.hotellistview);
		// The first hotel's row is built fresh and clicked, which starts its detail screen.
		hotels.performItemClick(hotels.getAdapter().getView(0, null, hotels), 0, 0);
		HotelDetailActivity detail = Robolectric.buildActivity(HotelDetailActivity.class, nextStarted(list)).setup()
				.get();
		assertEquals("安顺国际饭店", text(detail, R.id.park_name));
		ListView rooms = (ListView) detail.findViewById(R.id.hotelbookslist);
		waitFor("the hotel's rooms", () -> rooms.getAdapter() != null);
		// The first of the two rooms is booked below; clicking it while logged out starts the
		// login screen first.
		assertEquals(2, rooms.getAdapter().getCount());
		rooms.performItemClick(rooms.getAdapter().getView(0, null, rooms), 0, 0);
		Intent login = nextStarted(detail);
		// The user is registered before the login result is delivered, so the detail screen sees a
		// logged-in user and goes on to the order form.
		registerUser();
		shadowOf(detail).receiveResult(login, 400, null);
		HotelTicketAddOrderActivity form = Robolectric
				.buildActivity(HotelTicketAddOrderActivity.class, nextStarted(detail)).setup().get();
		// The prices arrive asynchronously; an empty price text means the form is not ready.
		waitFor("the room's prices", () -> text(form, R.id.tvticketprice).length() > 0);
		return form;
	}
}
