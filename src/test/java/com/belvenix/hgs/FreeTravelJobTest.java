/*
 * Takes a free-travel package from the list through city and type filters, the detail screen and
 * login to the booking form. From there it goes to a held order and the payment screen, against a
 * LocalServer restarted for each test. bookingForm brings every test to the form showing the
 * server's one-person price of 478.00. The tests then change the count, fill the booker through
 * fillBooker and submit. Popup picking, calendar tapping, user registration and the held-order
 * lookup come from ScenicJobTest, so those helpers shape these flows too.
 */
package com.belvenix.hgs;

import static com.belvenix.hgs.AppTestSupport.nextStarted;
import static com.belvenix.hgs.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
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
import android.widget.TextView;

import com.belvenix.hgs.activity.AlipayActivity;
import com.belvenix.hgs.activity.FreeExerciseComfirmationOrderActivity;
import com.belvenix.hgs.activity.FreeExerciseDetailActivity;
import com.belvenix.hgs.activity.FreeExerciseListActivity;
import com.belvenix.hgs.activity.GroupOf_PreaActivity;
import com.belvenix.hgs.activity.StarEndCalendarActivity;
import com.belvenix.hgs.fragment.HoemFragment;
import com.belvenix.hgs.server.LocalServer;
import com.belvenix.hgs.util.GsonParser;
import com.belvenix.hgs.vo.A_Zyx;
import com.belvenix.hgs.widget.InputClearView;
import com.google.gson.JsonObject;

/** Free-travel packages, from the list to a held package order. */
@RunWith(RobolectricTestRunner.class)
public class FreeTravelJobTest {

	@Before
	public void setUp() {
		AppTestSupport.startServer();
	}

	@After
	public void tearDown() {
		LocalServer.stop();
	}

	@Test
	public void aTicketAndHotelPackageInAnshunIsHeldForTheChosenDateAtTheServersPrice() {
		GroupOf_PreaActivity booking = bookingForm();
		booking.findViewById(R.id.tvticketdatevalue).performClick();
		Intent pick = nextStarted(booking);
		StarEndCalendarActivity calendar = Robolectric.buildActivity(StarEndCalendarActivity.class, pick).setup().get();
		String date = ScenicJobTest.tapLastOpenDay(calendar);
		// The calendar screen runs on its own, and its result code and intent are handed back to
		// the form with receiveResult, as on a real return.
		shadowOf(booking).receiveResult(pick, shadowOf(calendar).getResultCode(), shadowOf(calendar).getResultIntent());
		// tvadd raises the count from 1 to 2, so the total becomes 2 × 478.00 = 956.00.
		booking.findViewById(R.id.tvadd).performClick();
		TextView total = (TextView) booking.findViewById(R.id.totalsum);
		assertEquals("应付金额：956.00元", total.getText().toString());
		fillBooker(booking, "11010519491231002X");
		booking.findViewById(R.id.btnorder).performClick();

		FreeExerciseComfirmationOrderActivity confirm = Robolectric
				.buildActivity(FreeExerciseComfirmationOrderActivity.class, nextStarted(booking)).setup().get();
		assertEquals(date, ((TextView) confirm.findViewById(R.id.tvticketdatevalue)).getText().toString());
		confirm.findViewById(R.id.btnorder).performClick();
		// Placing the order goes over the network, so the test waits for the payment screen's
		// intent.
		waitFor("the package order", () -> shadowOf(confirm).peekNextStartedActivity() != null);

		AlipayActivity pay = Robolectric.buildActivity(AlipayActivity.class, nextStarted(confirm)).setup().get();
		assertEquals("总价:956.00元", ((TextView) pay.findViewById(R.id.tvordersumprice)).getText().toString());
		// The server keeps the held order, and its zyxDetail must carry the package code, the
		// picked date and the count of 2.
		JsonObject held = ScenicJobTest.heldOrder("3").getAsJsonObject("zyxDetail");
		assertEquals("Z1001", held.get("zyxCode").getAsString());
		assertEquals(date, held.get("travelDate").getAsString());
		assertEquals(2, held.get("amount").getAsInt());
	}

	@Test
	public void theBookingRefusesACountBelowOneAndABadIdCard() {
		GroupOf_PreaActivity booking = bookingForm();
		// At a count of 1, tvreduce only shows a toast, and the total stays at one person's
		// 478.00.
		booking.findViewById(R.id.tvreduce).performClick();
		assertEquals("当前值已经是最小购买数量了", ShadowToast.getTextOfLatestToast());
		assertEquals("应付金额：478.00元", ((TextView) booking.findViewById(R.id.totalsum)).getText().toString());

		fillBooker(booking, "110105194912310021");
		// With this id card, submitting starts no activity, which getNextStartedActivity returning
		// null confirms.
		booking.findViewById(R.id.btnorder).performClick();
		assertNull(shadowOf(booking).getNextStartedActivity());
	}

	@Test
	public void withoutTheNetworkTheBookingFormCloses() {
		// The package is parsed from JSON with only an id and a code and passed in directly, since
		// no server is running to list it.
		A_Zyx zyx = GsonParser.create().fromJson("{\"id\":\"z1\",\"zyxCode\":\"Z1001\"}", A_Zyx.class);
		LocalServer.stop();
		GroupOf_PreaActivity booking = Robolectric.buildActivity(GroupOf_PreaActivity.class,
				new Intent().putExtra("FreeExercise", zyx)).setup().get();
		// Offline, the form cannot load its offer, so it finishes and shows the network message as
		// a toast.
		waitFor("the form to close", booking::isFinishing);
		assertEquals("网络错误或服务器返回数据失败", ShadowToast.getTextOfLatestToast());
	}

	/** Home → packages in 安顺 with tickets and a hotel → detail → login → the booking form with the server's offer. */
	private static GroupOf_PreaActivity bookingForm() {
		HoemFragment home = AppTestSupport.startHome().get();
		home.findViewById(R.id.btnzyx).performClick();
		FreeExerciseListActivity packages = Robolectric.buildActivity(FreeExerciseListActivity.class, nextStarted(home))
				.setup().get();
		ListView list = (ListView) packages.findViewById(R.id.linelistview);
		// 3 packages, then 2 in 安顺, then 1 with tickets and a hotel; each popup pick filters the
		// same list in place.
		assertEquals(3, list.getAdapter().getCount());
		packages.findViewById(R.id.select1).performClick();
		ScenicJobTest.pickFromPopup("安顺");
		assertEquals(2, list.getAdapter().getCount());
		packages.findViewById(R.id.select2).performClick();
		ScenicJobTest.pickFromPopup("门票+酒店");
		assertEquals(1, list.getAdapter().getCount());
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);

		FreeExerciseDetailActivity detail = Robolectric.buildActivity(FreeExerciseDetailActivity.class, nextStarted(packages))
				.setup().get();
		assertEquals("龙宫+安顺国际饭店二日自由行",
				((TextView) detail.findViewById(R.id.freeexercised_name)).getText().toString());
		detail.findViewById(R.id.relative_btnorder).performClick();
		// The order button first starts a login intent; the test registers a user, and after
		// result code 400 for that intent the detail screen starts the booking form.
		Intent login = nextStarted(detail);
		ScenicJobTest.registerUser();
		shadowOf(detail).receiveResult(login, 400, null);

		GroupOf_PreaActivity booking = Robolectric.buildActivity(GroupOf_PreaActivity.class, nextStarted(detail)).setup()
				.get();
		TextView total = (TextView) booking.findViewById(R.id.totalsum);
		// The offer comes from the server after the form is created, so the total is read only
		// once it is non-empty.
		waitFor("the package offer", () -> total.getText().length() > 0);
		assertEquals(1, ((ListView) booking.findViewById(R.id.zyxhotelticketlistview)).getAdapter().getCount());
		assertEquals(1, ((ListView) booking.findViewById(R.id.zyxparkticketlistview)).getAdapter().getCount());
		assertEquals("应付金额：478.00元", total.getText().toString());
		return booking;
	}

	/**
	 * Fills the name, the phone and the given id card through InputClearView's setETText, leaving
	 * the count and date as they are.
	 */
	private static void fillBooker(GroupOf_PreaActivity booking, String idCard) {
		((InputClearView) booking.findViewById(R.id.rireceivername)).setETText("李四");
		((InputClearView) booking.findViewById(R.id.rireceiverphone)).setETText("13800000011");
		((InputClearView) booking.findViewById(R.id.rireceiveridcard)).setETText(idCard);
	}
}
