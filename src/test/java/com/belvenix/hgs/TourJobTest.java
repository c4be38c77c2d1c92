/*
 * Drives the group-tour booking screens under Robolectric, building each activity from the intent
 * its predecessor started and checking the results against the local server that setUp starts and
 * tearDown stops for every test. travellerForms walks from the home fragment through the
 * categories, the day-filtered line list, the detail screen, login, and the order form with its
 * calendar, ending at the traveller forms. It stores the picked departure in date, which the first
 * test later matches against the held order. Each test then submits the forms and follows
 * confirmation and payment, checks that an empty form is refused, exercises the day filter on an
 * added line, or stops the server to see the failure paths.
 */
package com.belvenix.hgs;

import static com.belvenix.hgs.AppTestSupport.nextStarted;
import static com.belvenix.hgs.AppTestSupport.waitFor;
import static com.belvenix.hgs.ScenicJobTest.heldOrder;
import static com.belvenix.hgs.ScenicJobTest.pickFromPopup;
import static com.belvenix.hgs.ScenicJobTest.registerUser;
import static com.belvenix.hgs.ScenicJobTest.tapLastOpenDay;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.belvenix.hgs.activity.AlipayActivity;
import com.belvenix.hgs.activity.CalendarActivity;
import com.belvenix.hgs.activity.TravelLineActivity;
import com.belvenix.hgs.activity.TravelLineComfirmationOrderActivity;
import com.belvenix.hgs.activity.TravelLineListActivity;
import com.belvenix.hgs.activity.TravelLineTicketAddOrderActivity;
import com.belvenix.hgs.activity.TravelLineTicketUpOrderActivity;
import com.belvenix.hgs.activity.TravelLinelDetailActivity;
import com.belvenix.hgs.fragment.HoemFragment;
import com.belvenix.hgs.server.LocalServer;
import com.belvenix.hgs.util.GsonParser;
import com.belvenix.hgs.vo.A_TravelLine;
import com.belvenix.hgs.widget.InputClearView;
import com.belvenix.hgs.widget.WidgetChenRenShowView;
import com.belvenix.hgs.widget.WidgetErTongShowView;
import com.belvenix.hgs.widget.WidgetTravelLineTitleView;
import com.google.gson.JsonObject;

/** Group tours, from the categories to a held tour order. */
@RunWith(RobolectricTestRunner.class)
public class TourJobTest {

	/**
	 * MOBILE and ID_CARD are typed as the contact on the order form and come back in the held
	 * order's first traveller entry, so changing them also changes the expected JSON in the first
	 * test.
	 */
	private static final String MOBILE = "13800000010";
	private static final String ID_CARD = "11010519491231002X";
	/** The departure picked in the calendar. */
	private String date;

	@Before
	public void setUp() {
		AppTestSupport.startServer();
	}

	@After
	public void tearDown() {
		LocalServer.stop();
	}

	@Test
	public void aOneDayTourIsHeldWithAnAdultAndAChildAtTheServersPrice() {
		// The child form needs its name typed here; a blank child form makes the submit refuse, as
		// the second test shows.
		TravelLineTicketUpOrderActivity forms = travellerForms();
		WidgetChenRenShowView adult = adultForm(forms);
		// copy_info fills the adult form from the contact entered on the order form, which is how
		// the phone and ID card reach the held order without being typed again.
		adult.copy_info.performClick();
		assertEquals("张三", adult.getUserNameETText());
		childForm(forms).setUserNameETText("张小三");
		forms.findViewById(R.id.btnorder).performClick();

		// The confirmation total must cover the adult at the 198.00 shown on the order form plus
		// the one child, 297.00 in all, and the pay screen must show the same figure.
		TravelLineComfirmationOrderActivity confirm = Robolectric
				.buildActivity(TravelLineComfirmationOrderActivity.class, nextStarted(forms)).setup().get();
		assertEquals("总价297.00元", ((TextView) confirm.findViewById(R.id.travelLinetotalsum)).getText().toString());
		confirm.findViewById(R.id.btnorder).performClick();
		// Placing the order goes to the local server, and the pay screen starts only after the
		// reply, so the test polls until an activity has been started instead of reading it at
		// once.
		waitFor("the tour order", () -> shadowOf(confirm).peekNextStartedActivity() != null);

		AlipayActivity pay = Robolectric.buildActivity(AlipayActivity.class, nextStarted(confirm)).setup().get();
		assertEquals("总价:297.00元", ((TextView) pay.findViewById(R.id.tvordersumprice)).getText().toString());
		// The held order is read back from the local server through ScenicJobTest.heldOrder;
		// payStatus "0" means it is held and not yet paid.
		JsonObject held = heldOrder("4");
		assertEquals("0", held.get("payStatus").getAsString());
		assertEquals("张三", held.get("linkman").getAsString());
		assertEquals(2, held.getAsJsonArray("routeDetail").size());
		// The first route entry must carry the day tapped in the calendar, which travellerForms
		// stored in date.
		assertEquals(date, held.getAsJsonArray("routeDetail").get(0).getAsJsonObject().get("travelDate").getAsString());
		// The adult entry holds the copied contact with idCardType 1, and the child entry holds
		// only the typed name with idCardType 2; the list is compared as text, so field order
		// matters.
		assertEquals("[{\"name\":\"张三\",\"phone\":\"" + MOBILE + "\",\"idCard\":\"" + ID_CARD + "\",\"idCardType\":1},"
				+ "{\"name\":\"张小三\",\"idCardType\":2}]", held.get("touristInfolist").toString());
	}

	@Test
	public void aTravellerFormLeftEmptyIsRefused() {
		TravelLineTicketUpOrderActivity forms = travellerForms();
		// The adult form is filled but the child form is left blank, so the submit must show the
		// empty-name toast and start nothing.
		adultForm(forms).copy_info.performClick();
		forms.findViewById(R.id.btnorder).performClick();
		assertEquals("游客姓名不能为空！", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(forms).getNextStartedActivity());
	}

	@Test
	public void theTripLengthKeepsTheCategoryAndItsLastChoiceTakesLongerTrips() throws Exception {
		HoemFragment home = AppTestSupport.startHome().get();
		// A ten-day line tagged 周边游 is saved straight into the database after home starts, so the
		// first category lists three lines instead of the two that travellerForms sees.
		AppTestSupport.helper().getTravelLineDao().create(GsonParser.create().fromJson(
				"{\"id\":\"l9\",\"name\":\"<贵阳出发>黔东南十日游\",\"days\":\"10\",\"tags\":\"周边游\","
						+ "\"onSale\":true,\"deleted\":false}", A_TravelLine.class));
		home.findViewById(R.id.btntravelline).performClick();
		TravelLineActivity categories = Robolectric.buildActivity(TravelLineActivity.class, nextStarted(home)).setup()
				.get();
		LinearLayout rows = (LinearLayout) categories.findViewById(R.id.linear_travellinecategories);
		((WidgetTravelLineTitleView) rows.getChildAt(0)).moreTextView.performClick();
		TravelLineListActivity lines = Robolectric.buildActivity(TravelLineListActivity.class, nextStarted(categories))
				.setup().get();
		ListView list = (ListView) lines.findViewById(R.id.linelistview);
		assertEquals(3, list.getAdapter().getCount());
		// the three-day line is 省内游, not 周边游
		lines.findViewById(R.id.select1).performClick();
		pickFromPopup("3天");
		assertEquals(0, list.getAdapter().getCount());
		lines.findViewById(R.id.select1).performClick();
		// "7天及更多" keeps lines of seven or more days, so only the added ten-day line l9 remains in
		// this category.
		pickFromPopup("7天及更多");
		assertEquals(1, list.getAdapter().getCount());
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		// Tapping the row passes the chosen line to the next screen as the serializable extra
		// travelLine.
		assertEquals("l9", ((A_TravelLine) nextStarted(lines).getSerializableExtra("travelLine")).getId());
	}

	@Test
	public void withoutTheNetworkTheOrderFailsAndTheOrderFormCloses() throws Exception {
		TravelLineTicketUpOrderActivity forms = travellerForms();
		adultForm(forms).copy_info.performClick();
		childForm(forms).setUserNameETText("张小三");
		forms.findViewById(R.id.btnorder).performClick();
		TravelLineComfirmationOrderActivity confirm = Robolectric
				.buildActivity(TravelLineComfirmationOrderActivity.class, nextStarted(forms)).setup().get();
		// Stopping the server after the confirmation screen has opened makes its order request
		// fail.
		LocalServer.stop();
		confirm.findViewById(R.id.btnorder).performClick();
		// The waiting dialog shown on submit closes when the request fails, which is the signal to
		// stop waiting; no pay screen may have started.
		Dialog waiting = ShadowDialog.getLatestDialog();
		waitFor("the order to fail", () -> !waiting.isShowing());
		assertNull(shadowOf(confirm).getNextStartedActivity());

		// A fresh order form for l1, opened while the server is down, fails to load its prices and
		// finishes itself with the network error toast.
		TravelLineTicketAddOrderActivity order = Robolectric.buildActivity(TravelLineTicketAddOrderActivity.class,
				new Intent().putExtra("travelLine", AppTestSupport.helper().getTravelLineDao().queryForId("l1")))
				.setup().get();
		waitFor("the order form to close", order::isFinishing);
		assertEquals("网络错误或服务器返回数据失败", ShadowToast.getTextOfLatestToast());
	}

	/** Home → categories → the first category's lines, one day → detail → login → order form → traveller forms. */
	private TravelLineTicketUpOrderActivity travellerForms() {
		HoemFragment home = AppTestSupport.startHome().get();
		home.findViewById(R.id.btntravelline).performClick();
		TravelLineActivity categories = Robolectric.buildActivity(TravelLineActivity.class, nextStarted(home)).setup()
				.get();
		// The rows hold category title views and line rows; child 0 is the first category's
		// WidgetTravelLineTitleView, whose moreTextView opens the full list of that category.
		LinearLayout rows = (LinearLayout) categories.findViewById(R.id.linear_travellinecategories);
		// 周边游 with its two lines, 省内游 with its one line
		assertEquals(5, rows.getChildCount());
		((WidgetTravelLineTitleView) rows.getChildAt(0)).moreTextView.performClick();

		TravelLineListActivity lines = Robolectric.buildActivity(TravelLineListActivity.class, nextStarted(categories))
				.setup().get();
		ListView list = (ListView) lines.findViewById(R.id.linelistview);
		assertEquals(2, list.getAdapter().getCount());
		// select1 opens the day-count popup; picking "1天" leaves one of the category's two lines.
		lines.findViewById(R.id.select1).performClick();
		pickFromPopup("1天");
		assertEquals(1, list.getAdapter().getCount());
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);

		TravelLinelDetailActivity detail = Robolectric.buildActivity(TravelLinelDetailActivity.class, nextStarted(lines))
				.setup().get();
		// Ordering needs a logged-in user, so the detail screen starts the login screen first; the
		// test registers a user and hands a result back, after which the detail screen starts the
		// order form.
		detail.findViewById(R.id.relative_btnorder).performClick();
		Intent login = nextStarted(detail);
		registerUser();
		shadowOf(detail).receiveResult(login, 400, null);

		TravelLineTicketAddOrderActivity order = Robolectric
				.buildActivity(TravelLineTicketAddOrderActivity.class, nextStarted(detail)).setup().get();
		TextView adultPrice = (TextView) order.findViewById(R.id.chenrenjia);
		// The order form fetches its prices from the server after it opens, so the test waits
		// until the adult price is filled in.
		waitFor("the tour prices", () -> adultPrice.getText().length() > 0);
		assertEquals("198.00元", adultPrice.getText().toString());
		order.findViewById(R.id.tvticketdatevalue).performClick();
		Intent pick = nextStarted(order);
		// Robolectric does not link separately built activities, so the calendar's result code and
		// intent are handed back to the order form by hand, and the form then shows the picked
		// day.
		CalendarActivity calendar = Robolectric.buildActivity(CalendarActivity.class, pick).setup().get();
		date = tapLastOpenDay(calendar);
		shadowOf(order).receiveResult(pick, shadowOf(calendar).getResultCode(), shadowOf(calendar).getResultIntent());
		assertEquals(date, ((TextView) order.findViewById(R.id.tvticketdatevalue)).getText().toString());

		((EditText) order.findViewById(R.id.ertongsum)).setText("1");
		((InputClearView) order.findViewById(R.id.rireceivername)).setETText("张三");
		((InputClearView) order.findViewById(R.id.rireceiverphone)).setETText(MOBILE);
		((InputClearView) order.findViewById(R.id.rireceiveridcard)).setETText(ID_CARD);
		// With the child count set to 1 and the contact filled in, the submit opens the traveller
		// forms, with the adult form first and the child form second.
		order.findViewById(R.id.btnorder).performClick();
		return Robolectric.buildActivity(TravelLineTicketUpOrderActivity.class, nextStarted(order)).setup().get();
	}

	/**
	 * Both helpers pick forms by position in R.id.linear and cast them, so a different order of
	 * forms fails the cast, and a missing form gives null.
	 */
	private static WidgetChenRenShowView adultForm(Activity forms) {
		return (WidgetChenRenShowView) ((ViewGroup) forms.findViewById(R.id.linear)).getChildAt(0);
	}

	private static WidgetErTongShowView childForm(Activity forms) {
		return (WidgetErTongShowView) ((ViewGroup) forms.findViewById(R.id.linear)).getChildAt(1);
	}
}
