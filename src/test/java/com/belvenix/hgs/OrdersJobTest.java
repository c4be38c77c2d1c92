/*
 * Robolectric tests of orders, payment, refunds and favourites, run against a local server started
 * before each test. Most tests first register a user by calling the server's ports directly,
 * signing each request with PortSignUtil and sending it with HttpConnectApi. They then save that
 * user locally so the screens act for them. Orders are placed through the ticket confirmation
 * screen or the hotel order port, then found again through My orders, whose tab helper returns the
 * list shown on each tab. Rows are built with the adapter's getView so their texts can be read
 * without laying out the list.
 */
package com.belvenix.hgs;

import static com.belvenix.hgs.AppTestSupport.nextStarted;
import static com.belvenix.hgs.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.Arrays;
import java.util.Calendar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alipay.android.app.sdk.AliPay;
import com.belvenix.hgs.activity.AlipayActivity;
import com.belvenix.hgs.activity.FreeExerciseDetailActivity;
import com.belvenix.hgs.activity.GroupOf_PreaActivity;
import com.belvenix.hgs.activity.HotelDetailActivity;
import com.belvenix.hgs.activity.LocalProductInfoActivity;
import com.belvenix.hgs.activity.LoginActivity;
import com.belvenix.hgs.activity.MyOrderActivity;
import com.belvenix.hgs.activity.MyOrdersListDetailActivity;
import com.belvenix.hgs.activity.MyShouCangListActivity;
import com.belvenix.hgs.activity.NationDetailActivity;
import com.belvenix.hgs.activity.ScenicConfirmationOrderActivity;
import com.belvenix.hgs.activity.ScenicTicketsDetailActivity;
import com.belvenix.hgs.activity.StrategyParkDetailActivity;
import com.belvenix.hgs.activity.TravelLineTicketAddOrderActivity;
import com.belvenix.hgs.activity.TravelLinelDetailActivity;
import com.belvenix.hgs.adapter.ViewPagerAdapter;
import com.belvenix.hgs.https.HttpConnectApi;
import com.belvenix.hgs.io.ScenicOrder;
import com.belvenix.hgs.server.LocalServer;
import com.belvenix.hgs.util.CalendarUtil;
import com.belvenix.hgs.util.GsonParser;
import com.belvenix.hgs.util.PortSignUtil;
import com.belvenix.hgs.util.UserPerformanceUtil;
import com.belvenix.hgs.vo.A_TravelLine;
import com.belvenix.hgs.vo.A_Zyx;
import com.belvenix.hgs.vo.Consumer;
import com.belvenix.hgs.vo.Header;
import com.belvenix.hgs.vo.HotelDetailXML;
import com.belvenix.hgs.vo.HttpRequestDto;
import com.belvenix.hgs.vo.HttpResponseDto;
import com.belvenix.hgs.vo.Order;
import com.belvenix.hgs.vo.TicketModel;
import com.belvenix.hgs.widget.InputClearView;
import com.belvenix.hgs.widget.WidgetBackHeadView;

@RunWith(RobolectricTestRunner.class)
public class OrdersJobTest {

	/**
	 * One number serves for registration, the login form, ticket receiver and hotel contact, so
	 * the user and their orders belong together on the server.
	 */
	private static final String MOBILE = "13800000001";
	private static final String PASS = "secret1";

	@Before
	public void setUp() {
		AppTestSupport.startServer();
	}

	@After
	public void tearDown() {
		LocalServer.stop();
	}

	@Test
	public void ordersAppearUnderTheirTab() {
		// registerOnServer does not log in. Saving the returned Consumer is what gives the order
		// screens a current user here, while the favourites test logs in through the form instead.
		UserPerformanceUtil.saveUserInfo(RuntimeEnvironment.getApplication(), registerOnServer());
		Order ticket = orderTicket();
		Order hotel = orderRoom();

		MyOrderActivity orders = Robolectric.buildActivity(MyOrderActivity.class).setup().get();
		// Tab 0 lists ticket orders and tab 1 hotel orders. Each list gets its adapter only after
		// the server's answer, hence the waits.
		ListView tickets = showTab(orders, 0);
		waitFor("the ticket orders", () -> tickets.getAdapter() != null);
		assertEquals(1, tickets.getAdapter().getCount());
		assertEquals("订单号：" + ticket.getOrderNo(), rowText(tickets, 0, R.id.ticket_id));
		assertEquals("成人票", rowText(tickets, 0, R.id.ticket_name));
		assertEquals("待支付", rowText(tickets, 0, R.id.ticket_zhuangtai));

		ListView hotels = showTab(orders, 1);
		waitFor("the hotel orders", () -> hotels.getAdapter() != null);
		assertEquals(1, hotels.getAdapter().getCount());
		assertEquals("订单号：" + hotel.getOrderNo(), rowText(hotels, 0, R.id.ticket_id));
		assertEquals("安顺国际饭店", rowText(hotels, 0, R.id.ticket_name));

		// Tabs 2 and 3 have no orders for this user. The empty text sits in the list's parent, and
		// the list may have no adapter at all or an empty one.
		for (int tab : new int[] { 2, 3 }) {
			ListView none = showTab(orders, tab);
			TextView empty = (TextView) ((View) none.getParent()).findViewById(R.id.myordersempty);
			waitFor("no orders of this type", () -> "没有订单数据".equals(empty.getText().toString()));
			assertTrue(none.getAdapter() == null || none.getAdapter().getCount() == 0);
		}
	}

	@Test
	public void payingAnswersUnpaidAndTheOrderStaysUnpaid() {
		UserPerformanceUtil.saveUserInfo(RuntimeEnvironment.getApplication(), registerOnServer());
		Order ticket = orderTicket();

		MyOrdersListDetailActivity detail = openOrder(ticket);
		assertTrue(text(detail, R.id.dingdanzhuangtai).endsWith("待支付"));
		// only 支付 shows: no refund for an unpaid order
		assertEquals("支付", text(detail, R.id.btnorder));
		assertEquals(View.GONE, detail.findViewById(R.id.cancelorder).getVisibility());
		// Paying starts AlipayActivity with the order, and the test builds it from that same
		// intent.
		detail.findViewById(R.id.btnorder).performClick();
		Intent pay = nextStarted(detail);
		assertEquals(AlipayActivity.class.getName(), pay.getComponent().getClassName());
		AlipayActivity alipay = Robolectric.buildActivity(AlipayActivity.class, pay).setup().get();
		alipay.findViewById(R.id.btnalipay).performClick();
		waitFor("the payment answer", () -> ShadowToast.getTextOfLatestToast() != null);
		// With no next result set, the answer starts with resultStatus={6001}. The screen shows it
		// raw in a toast and stays open, and reopening the order still reads unpaid.
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("resultStatus={6001}"));
		assertFalse(alipay.isFinishing());
		assertTrue(text(openOrder(ticket), R.id.dingdanzhuangtai).endsWith("待支付"));

		// setNextResult makes the next answer carry status 9000, on which the screen shows the
		// success toast and finishes.
		AliPay.setNextResult("resultStatus={9000};memo={};result={}");
		alipay.findViewById(R.id.btnalipay).performClick();
		waitFor("the payment answer", alipay::isFinishing);
		assertEquals("支付成功，进入订单页查看", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aPaidOrderAsksForARefundAndThenShowsItsNewStatus() {
		UserPerformanceUtil.saveUserInfo(RuntimeEnvironment.getApplication(), registerOnServer());
		Order ticket = orderTicket();
		// markPaid changes the order only on the server, so the detail screen opened next reads it
		// as paid and offers a refund instead of payment.
		LocalServer.markPaid(ticket.getOrderNo());

		MyOrdersListDetailActivity detail = openOrder(ticket);
		assertTrue(text(detail, R.id.dingdanzhuangtai).endsWith("已支付"));
		assertEquals(View.GONE, detail.findViewById(R.id.btnorder).getVisibility());
		assertEquals("申请退款", text(detail, R.id.cancelorder));
		detail.findViewById(R.id.cancelorder).performClick();
		// Once the refund request succeeds, the screen toasts and starts My orders again. The
		// ticket row there then shows refund pending.
		waitFor("the refund request", () -> "退单,已成功提交审核中".equals(ShadowToast.getTextOfLatestToast()));
		Intent back = nextStarted(detail);
		assertEquals(MyOrderActivity.class.getName(), back.getComponent().getClassName());

		MyOrderActivity orders = Robolectric.buildActivity(MyOrderActivity.class, back).setup().get();
		ListView tickets = showTab(orders, 0);
		waitFor("the ticket orders", () -> tickets.getAdapter() != null);
		assertEquals("申请退款中", rowText(tickets, 0, R.id.ticket_zhuangtai));
		MyOrdersListDetailActivity again = openRow(orders, tickets, 0);
		assertEquals("申请退款中...", text(again, R.id.cancelorder));
		// The pending-refund button shows a trailing ellipsis and is made unclickable, so the
		// request cannot be sent twice.
		assertFalse(again.findViewById(R.id.cancelorder).isClickable());
	}

	@Test
	public void aFavouriteIsAddedListedOpenedAndDeleted() throws Exception {
		// Starting home syncs the local tables, so travel line l1 and free trip z1 can be read
		// from the database afterwards.
		AppTestSupport.startHome();
		registerOnServer();
		A_TravelLine line = AppTestSupport.helper().getTravelLineDao().queryForId("l1");
		A_Zyx zyx = AppTestSupport.helper().getZyxDao().queryForId("z1");

		TravelLinelDetailActivity lineDetail = Robolectric.buildActivity(TravelLinelDetailActivity.class,
				new Intent().putExtra("travelLine", line)).setup().get();
		// With no saved user, tapping favourite starts LoginActivity for a result, using
		// ADDCOLLECTREQUESTCODE.
		lineDetail.findViewById(R.id.tv_collect).performClick();
		ShadowActivity.IntentForResult ask = shadowOf(lineDetail).getNextStartedActivityForResult();
		assertEquals(BaseActivity.ADDCOLLECTREQUESTCODE, ask.requestCode);
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class, ask.intent).setup().get();
		((InputClearView) login.findViewById(R.id.icvname)).setETText(MOBILE);
		((InputClearView) login.findViewById(R.id.icvpwd)).setETText(PASS);
		login.findViewById(R.id.btnsubmit).performClick();
		waitFor("the login", login::isFinishing);
		// Login ends with result code 400. Passing that result back to the detail screen completes
		// the round trip, so the second tap then adds the favourite.
		assertEquals(400, shadowOf(login).getResultCode());
		shadowOf(lineDetail).receiveResult(ask.intent, 400, null);
		lineDetail.findViewById(R.id.tv_collect).performClick();
		waitFor("the favourite", () -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));

		FreeExerciseDetailActivity zyxDetail = Robolectric.buildActivity(FreeExerciseDetailActivity.class,
				new Intent().putExtra("zyx", zyx)).setup().get();
		// The reset clears the earlier success toast, so the wait below can only pass on the new
		// one.
		ShadowToast.reset();
		zyxDetail.findViewById(R.id.tv_collect).performClick();
		waitFor("the favourite", () -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));

		// Two favourites come back: row 0 is the travel line, tagged 跟团游, and row 1 is z1, tagged
		// 自由行.
		MyShouCangListActivity favourites = openFavourites(2);
		ListView list = (ListView) favourites.findViewById(R.id.shoucang_list);
		assertEquals("[跟团游]", rowText(list, 0, R.id.tag));
		assertEquals(line.getName(), rowText(list, 0, R.id.shoucang_title));
		assertEquals("[自由行]", rowText(list, 1, R.id.tag));
		// Outside edit mode, tapping a row opens that favourite's own detail screen with the item
		// in the zyx extra.
		list.performItemClick(row(list, 1), 1, 1);
		Intent opened = nextStarted(favourites);
		assertEquals(FreeExerciseDetailActivity.class.getName(), opened.getComponent().getClassName());
		assertEquals("z1", ((A_Zyx) opened.getSerializableExtra("zyx")).getId());

		edit(favourites);
		// a row view kept from edit mode, shown again once edit mode is off, has no checkbox
		View kept = row(list, 0);
		// A row built while edit mode is on shows its checkbox.
		assertEquals(View.VISIBLE, kept.findViewById(R.id.item_cb).getVisibility());
		((WidgetBackHeadView) favourites.findViewById(R.id.top)).findViewById(R.id.ivTitleBtnRigh).performClick();
		// Rebinding the same view after edit mode is switched off must hide the checkbox again, so
		// a reused row does not keep edit-mode state.
		list.getAdapter().getView(0, kept, list);
		assertEquals(View.GONE, kept.findViewById(R.id.item_cb).getVisibility());
		edit(favourites);
		// In edit mode a row tap selects row 1 instead of opening it, and del removes only that
		// row. The list keeps 1 row, and reopening shows the server also kept 1.
		list.performItemClick(row(list, 1), 1, 1);
		favourites.findViewById(R.id.del).performClick();
		assertEquals(1, list.getAdapter().getCount());
		MyShouCangListActivity reopened = openFavourites(1);
		ListView left = (ListView) reopened.findViewById(R.id.shoucang_list);
		assertEquals("[跟团游]", rowText(left, 0, R.id.tag));

		edit(reopened);
		reopened.findViewById(R.id.quxiao).performClick();
		reopened.findViewById(R.id.del).performClick();
		// After quxiao and then del, no rows are left, and reopening with 0 expected rows confirms
		// the server list is empty too.
		assertEquals(0, left.getAdapter().getCount());
		openFavourites(0);
	}

	@Test
	public void theFavouritesEditButtonWorksBeforeTheListHasCome() {
		// no user is logged in: the server refuses the list
		MyShouCangListActivity favourites = Robolectric.buildActivity(MyShouCangListActivity.class).setup().get();
		// Edit is tapped before the refused list answer arrives, so the header button must work
		// with no data loaded.
		edit(favourites);
		AppTestSupport.settle(500);
		// After the refused request settles, the list has an adapter with zero rows, not a null
		// adapter.
		assertEquals(0, ((ListView) favourites.findViewById(R.id.shoucang_list)).getAdapter().getCount());
	}

	@Test
	public void screensStartedWithoutTheirItemCloseWithoutACrash() {
		// Each screen is built without the extra carrying its item. It must finish during setup
		// instead of throwing, and the simple name labels which screen failed.
		for (Class<? extends Activity> screen : Arrays.asList(FreeExerciseDetailActivity.class,
				GroupOf_PreaActivity.class, HotelDetailActivity.class, MyOrdersListDetailActivity.class,
				ScenicTicketsDetailActivity.class, TravelLinelDetailActivity.class,
				TravelLineTicketAddOrderActivity.class, LocalProductInfoActivity.class, NationDetailActivity.class,
				StrategyParkDetailActivity.class)) {
			assertTrue(screen.getSimpleName(), Robolectric.buildActivity(screen).setup().get().isFinishing());
		}
	}

	@Test
	public void aTourOrderForAdultsOnlyShowsOnlyTheAdults() {
		// One route line with userType 1 and amount 2, priced 198 each for a sum of 396. The
		// quantity text must name only the two adults, with nothing else appended.
		Order order = GsonParser.create().fromJson("{\"orderNo\":\"R1\",\"payStatus\":\"0\",\"routeDetail\":[{\"lineName\":"
				+ "\"龙宫天星桥一日游\",\"userType\":1,\"amount\":2,\"price\":198,\"sum\":396,\"travelDate\":\"2026-12-20\"}]}",
				Order.class);
		MyOrdersListDetailActivity detail = Robolectric.buildActivity(MyOrdersListDetailActivity.class,
				new Intent().putExtra("orderDetail", order)).setup().get();
		assertEquals("数量：2位成人", text(detail, R.id.dingdanshuliang));
	}

	/** A user registered through the server's ports with the app's HttpConnectApi (not logged in here). */
	private static Consumer registerOnServer() {
		// Registration takes two calls. verifyMobilePort with check code type 1 makes the server
		// issue a code for the number, lastCode reads that code back, and consumerRegPort
		// registers with it.
		Consumer ask = new Consumer();
		ask.setMobile(MOBILE);
		ask.setCheckCodeType(1);
		Header header = new Header();
		header.setConsumer(ask);
		call("verifyMobilePort", header);
		Consumer reg = new Consumer();
		reg.setLogin(MOBILE);
		reg.setMobile(MOBILE);
		reg.setPass(PASS);
		reg.setCheckCode(LocalServer.lastCode(MOBILE));
		header.setConsumer(reg);
		// The registration reply's dataInfo holds the new Consumer as JSON.
		return GsonParser.create().fromJson(call("consumerRegPort", header).getDataInfo(), Consumer.class);
	}

	private static HttpResponseDto call(String method, Header header) {
		// This builds the signed request the app sends.
		HttpRequestDto dto = new HttpRequestDto();
		dto.setAppId(RuntimeEnvironment.getApplication().getString(R.string.app_id));
		dto.setAppVer("1.0");
		dto.setConsumerId("");
		dto.setDataInfo(GsonParser.create().toJson(header));
		dto.setDataType("json");
		dto.setMethod(method);
		// makerSign reads the dto, so the app id, version, consumer id, data and method are all
		// set before it runs.
		dto.setSign(PortSignUtil.makerSign(dto));
		dto.setSignType("md5");
		HttpResponseDto reply = HttpConnectApi.getDataResponseFromNet(RuntimeEnvironment.getApplication(), dto);
		// Any reply code other than SUCCESS fails the test, with the server's message as the
		// failure text.
		assertEquals(reply.getMsg(), "SUCCESS", reply.getCode());
		return reply;
	}

	/** A ticket order made on the confirmation screen, with the orderData TouristTicketAddOrderActivity builds. */
	private static Order orderTicket() {
		// The draft holds one ticket at 150.00, a visit time of tomorrow, a count of 2 and a total
		// of 300.00, which is 2 × 150.00.
		ScenicOrder draft = new ScenicOrder();
		draft.setmTicketModel(GsonParser.create().fromJson(
				"{\"ticketCode\":\"T100101\",\"parkCode\":\"P1001\",\"name\":\"成人票\",\"price\":\"150.00\"}",
				TicketModel.class));
		draft.setReceiverNameValue("张三");
		draft.setReceiverPhoneValue(MOBILE);
		draft.setReceiverIdCardValue("520102199001011234");
		draft.setDataString(CalendarUtil.getCalDateString(tomorrow(), CalendarUtil.STR_FOMATER_DATA_TIME));
		draft.setNumber("2");
		draft.setTotalPrice("300.00");
		ScenicConfirmationOrderActivity confirm = Robolectric.buildActivity(ScenicConfirmationOrderActivity.class,
				new Intent().putExtra("orderData", draft)).setup().get();
		confirm.findViewById(R.id.btnorder).performClick();
		// After the order is accepted the confirmation screen finishes and starts the next screen
		// with the new order in ORDERVALUE_KEY.
		waitFor("the order", confirm::isFinishing);
		return (Order) nextStarted(confirm).getSerializableExtra("ORDERVALUE_KEY");
	}

	/** A room order through the server's hotel order port, as HotelComfirmationOrderActivity calls it. */
	private static Order orderRoom() {
		Order order = new Order();
		// The account id comes from AppTestSupport.user(); the test that calls this method saves
		// the registered user before placing the order.
		order.setAccountId(AppTestSupport.user().getUserId());
		order.setLinkman("张三");
		order.setMobile(MOBILE);
		order.setIdCard("520102199001011234");
		HotelDetailXML room = new HotelDetailXML();
		room.setHotelCode("H1001");
		room.setRoomCode("R100101");
		room.setAmount(1);
		// The hotel entry day uses the date-only format, whereas the ticket draft above uses the
		// date-time format.
		room.setEnterDate(CalendarUtil.getCalDateString(tomorrow(), CalendarUtil.STR_FOMATER_DATA));
		order.setHotelDetail(room);
		Header header = new Header();
		header.setOrder(order);
		return GsonParser.create().fromJson(call("hotelOrderPort", header).getDataInfo(), Order.class);
	}

	private static Calendar tomorrow() {
		Calendar day = Calendar.getInstance();
		// add rolls over month and year ends, so 31 December becomes 1 January.
		day.add(Calendar.DAY_OF_MONTH, 1);
		return day;
	}

	/** Taps the tab and returns the list of the order type it shows. */
	private static ListView showTab(MyOrderActivity orders, int tab) {
		ViewPager pager = (ViewPager) orders.findViewById(R.id.pager);
		((ViewGroup) orders.findViewById(R.id.hsv_content)).getChildAt(tab).performClick();
		// Tapping a tab header must move the pager to the same index. The list is then taken from
		// that page's fragment view.
		assertEquals(tab, pager.getCurrentItem());
		return (ListView) ((ViewPagerAdapter) pager.getAdapter()).getItem(tab).getView().findViewById(R.id.myorderslist);
	}

	/** My orders → the ticket tab → this order's row → its detail screen. */
	private static MyOrdersListDetailActivity openOrder(Order order) {
		// A new My orders screen is built on every call, so its list reflects the server's current
		// state of the order.
		MyOrderActivity orders = Robolectric.buildActivity(MyOrderActivity.class).setup().get();
		ListView tickets = showTab(orders, 0);
		waitFor("the ticket orders", () -> tickets.getAdapter() != null);
		// Rows are matched by order number rather than position, so other ticket orders in the
		// list do not matter. If nothing matches, the test fails.
		for (int i = 0; i < tickets.getAdapter().getCount(); i++) {
			if (order.getOrderNo().equals(((Order) tickets.getAdapter().getItem(i)).getOrderNo())) {
				return openRow(orders, tickets, i);
			}
		}
		throw new AssertionError("order " + order.getOrderNo() + " not listed");
	}

	private static MyOrdersListDetailActivity openRow(MyOrderActivity orders, ListView list, int position) {
		// The row view built for the position is passed with the click, just as a real tap would
		// supply it.
		list.performItemClick(row(list, position), position, position);
		Intent it = nextStarted(orders);
		assertEquals(MyOrdersListDetailActivity.class.getName(), it.getComponent().getClassName());
		return Robolectric.buildActivity(MyOrdersListDetailActivity.class, it).setup().get();
	}

	/** My favourites, once the list has come from the server with this many rows. */
	private static MyShouCangListActivity openFavourites(int rows) {
		MyShouCangListActivity favourites = Robolectric.buildActivity(MyShouCangListActivity.class).setup().get();
		ListView list = (ListView) favourites.findViewById(R.id.shoucang_list);
		// The list gets its adapter only when the server's answer arrives, and its size is then
		// checked against the expected count.
		waitFor("the favourites", () -> list.getAdapter() != null);
		assertEquals(rows, list.getAdapter().getCount());
		return favourites;
	}

	/** The header's edit button. */
	private static void edit(MyShouCangListActivity favourites) {
		((WidgetBackHeadView) favourites.findViewById(R.id.top)).findViewById(R.id.ivTitleBtnRigh).performClick();
		// Edit mode is confirmed by the Linear container becoming visible. A second call to edit
		// switches edit mode off again.
		assertEquals(View.VISIBLE, favourites.findViewById(R.id.Linear).getVisibility());
	}

	private static View row(ListView list, int position) {
		ListAdapter adapter = list.getAdapter();
		// A null convertView asks the adapter for a new row instead of reusing one, so each call
		// returns a separate view that is not attached to the list.
		return adapter.getView(position, null, list);
	}

	private static String rowText(ListView list, int position, int id) {
		return ((TextView) row(list, position).findViewById(id)).getText().toString();
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}
}
