/*
 * Runs every network task of the app against LocalServer, with each request signed as the app's
 * callers sign it. request builds and signs an HttpRequestDto, one GenericTask subclass is given
 * it, and run executes the task and waits for its listener's onPostExecute. The assertions then
 * read the task's getters. register creates the account that several tests share. ticketOrder
 * places orders straight through HttpConnectApi so that the order tasks have data to work on. The
 * server-down tests stop the server first, so each task's failure branch and its message can be
 * checked.
 */
package com.belvenix.hgs.Task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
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

import android.content.Context;

import com.belvenix.hgs.AppTestSupport;
import com.belvenix.hgs.R;
import com.belvenix.hgs.activity.HotelDetailActivity;
import com.belvenix.hgs.activity.MyCollectDetailActivity;
import com.belvenix.hgs.activity.MyOrderActivity;
import com.belvenix.hgs.activity.MyOrdersListDetailActivity;
import com.belvenix.hgs.activity.ScenicTicketsDetailActivity;
import com.belvenix.hgs.activity.XianShiTeJianListActivity;
import com.belvenix.hgs.https.HttpConnectApi;
import com.belvenix.hgs.server.LocalServer;
import com.belvenix.hgs.util.CalendarUtil;
import com.belvenix.hgs.util.GsonParser;
import com.belvenix.hgs.util.PortSignUtil;
import com.belvenix.hgs.vo.Consumer;
import com.belvenix.hgs.vo.ConsumerFavorite;
import com.belvenix.hgs.vo.Header;
import com.belvenix.hgs.vo.HttpRequestDto;
import com.belvenix.hgs.vo.MyCollect;
import com.belvenix.hgs.vo.Order;
import com.belvenix.hgs.vo.TicketDetail;
import com.belvenix.hgs.vo.TicketModel;

/**
 * Every network task against the backend replacement, with the request built as the app's callers build it:
 * the success path and the failures each task's code checks.
 */
@RunWith(RobolectricTestRunner.class)
public class NetworkTasksTest {

	/**
	 * Every account in these tests registers under this number; LocalServer.lastCode reads the
	 * check code issued for it.
	 */
	private static final String MOBILE = "13800000001";
	/**
	 * The Robolectric application context, passed to the tasks that take a Context.
	 */
	private final Context app = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() {
		AppTestSupport.startServer();
	}

	@After
	public void tearDown() {
		LocalServer.stop();
	}

	@Test
	public void loginRegisterTaskRegistersLogsInAndResetsThePassword() {
		// Check-code type 1 asks for a registration code.
		LoginRegisterTask task = account("verifyMobilePort", consumer(null, MOBILE, null, null, 1));
		assertEquals(TaskResult.OK, run(task));
		// The server reports 60 seconds before another code can be requested.
		assertEquals("60", task.getmConsumer().getSecsLeft());

		// A wrong check code fails registration with the server's message.
		task = account("consumerRegPort", consumer(MOBILE, MOBILE, "secret1", "000000x", 0));
		assertEquals(TaskResult.FAILED, run(task));
		assertEquals("验证码错误", task.getMessage());
		// lastCode gives the code the verify call issued, so this registration succeeds and logs
		// the user in.
		task = account("consumerRegPort", consumer(MOBILE, MOBILE, "secret1", LocalServer.lastCode(MOBILE), 0));
		assertEquals(TaskResult.OK, run(task));
		assertEquals("登录成功", task.getMessage());
		assertFalse(task.getmConsumer().getUserId().isEmpty());

		task = account("consumerLoginPort", consumer(MOBILE, null, "wrong", null, 0));
		assertEquals(TaskResult.FAILED, run(task));
		assertEquals("用户名或密码错误", task.getMessage());

		// Check-code type 2 issues a fresh code for the password reset; the reset below uses it
		// together with the new password.
		run(account("verifyMobilePort", consumer(null, MOBILE, null, null, 2)));
		Consumer reset = consumer(null, MOBILE, null, LocalServer.lastCode(MOBILE), 0);
		reset.setNewPass("secret2");
		task = account("securePassRetrievePort", reset);
		// After the reset, logging in with secret2 must work.
		assertEquals(TaskResult.OK, run(task));
		assertEquals("新密码已经修改成功", task.getMessage());
		task = account("consumerLoginPort", consumer(MOBILE, null, "secret2", null, 0));
		assertEquals(TaskResult.OK, run(task));
		assertEquals("登录成功", task.getMessage());
	}

	@Test
	public void changePasswordTaskNeedsTheOldPassword() {
		// The old password is wrong first, so the task must fail before it succeeds with secret1,
		// the password register sets.
		Consumer change = consumer(null, null, "wrong", null, 0);
		change.setUserId(register());
		change.setNewPass("secret2");
		// ChangePassActivity sends this appVer, with its double quote
		ChangePasswordTask task = new ChangePasswordTask(app, request("consumerPassPort", header(change), "appVer:1.0\"012"));
		assertEquals(TaskResult.FAILED, run(task));
		assertEquals("原密码错误", task.getMsg());

		// The same Consumer is reused with only the old password corrected, so this second attempt
		// differs from the first in that field alone.
		change.setPass("secret1");
		task = new ChangePasswordTask(app, request("consumerPassPort", header(change), "appVer:1.0\"012"));
		assertEquals(TaskResult.OK, run(task));
		assertEquals(TaskResult.OK, run(account("consumerLoginPort", consumer(MOBILE, null, "secret2", null, 0))));
	}

	@Test
	public void aRequestWhoseSignDoesNotMatchIsRefused() {
		register();
		// The request is signed with appVer 1.0 and then changed to 2.0 without signing again, so
		// the server's sign check no longer matches.
		HttpRequestDto dto = request("consumerLoginPort", header(consumer(MOBILE, null, "secret1", null, 0)), "1.0");
		dto.setAppVer("2.0");
		LoginRegisterTask task = new LoginRegisterTask(app, dto);
		assertEquals(TaskResult.FAILED, run(task));
		assertEquals("签名错误", task.getMessage());
		// A refused request leaves the task without a consumer.
		assertNull(task.getmConsumer());
	}

	@Test
	public void favouriteTasksListShowDetailAndDelete() {
		String userId = register();
		// added as BaseFragmentActivity.setupCollectTask sends it
		for (String[] f : new String[][] { { "1", "l1" }, { "2", "z1" } }) {
			// Adds one favourite of type 1 and one of type 2 straight through HttpConnectApi; only
			// the response code is checked.
			Header add = favourite(userId, f[0], f[1]);
			assertEquals("SUCCESS", HttpConnectApi.getDataResponseFromNet(app, request("consumerFavoritePort", add, "1.0")).getCode());
		}
		List<MyCollect> list = favourites(userId);
		assertEquals(2, list.size());
		// The list comes back in the order the favourites were added.
		assertEquals("<贵阳出发>龙宫天星桥一日游", list.get(0).getTitle());
		assertEquals("2", list.get(1).getTypeId());
		// The picture path is relative to the server, starting with "/".
		assertTrue(list.get(1).getPicture().startsWith("/"));
		// An account with no favourites fails, and the task then holds no list rather than an
		// empty one.
		MyShouCangListTask nobody = new MyShouCangListTask(app, request("myFavoritePort", favourite("U999", null, null), "appVer:1.0\"012"));
		assertEquals(TaskResult.FAILED, run(nobody));
		assertNull(nobody.getCollects());

		// The activity is built but not set up; it only serves as the task's context.
		MyCollectDetailActivity detail = Robolectric.buildActivity(MyCollectDetailActivity.class).get();
		CollectDetailTask task = new CollectDetailTask(detail, request("favoriteDetailPort", favourite(null, "2", "z1"), "appVer:1.0\"012"));
		assertEquals(TaskResult.OK, run(task));
		assertEquals("龙宫+安顺国际饭店二日自由行", task.getCollectDetail().getZyxName());
		task = new CollectDetailTask(detail, request("favoriteDetailPort", favourite(null, "1", "nothing"), "appVer:1.0\"012"));
		assertEquals(TaskResult.FAILED, run(task));
		assertEquals("收藏的内容不存在", task.getMsg());

		ConsumerFavorite del = new ConsumerFavorite();
		del.setAccountId(userId);
		// Deletes by object id through a list, here with the single id l1.
		del.setObjIdList(new ArrayList<String>(Arrays.asList("l1")));
		Header h = new Header();
		h.setConsumerFavorite(del);
		assertEquals(TaskResult.OK, run(new DelShouCangListTask(app, request("delFavoritePort", h, "appVer:1.0\"012"))));
		list = favourites(userId);
		assertEquals(1, list.size());
		// Only z1 is left after the delete.
		assertEquals("z1", list.get(0).getObjectId());
	}

	@Test
	public void orderTasksListByTypeAndChargeBack() {
		String userId = register();
		// Two orders for the same user; their order numbers are used below for cancelling and
		// marking as paid.
		Order first = ticketOrder(userId);
		Order second = ticketOrder(userId);
		MyOrderActivity orders = Robolectric.buildActivity(MyOrderActivity.class).get();
		// Order type "0" lists both ticket orders, and the first one carries the ticket name of
		// T100101.
		GetOrdersListTask list = new GetOrdersListTask(request("myOrderPort", orderHeader(userId, "0"), "1.0"), orders);
		assertEquals(TaskResult.OK, run(list));
		assertEquals(2, list.getOrdersList().getOrderList().size());
		assertEquals("成人票", list.getOrdersList().getOrderList().get(0).getTicketDetail().getTicketName());
		// Type "1" has no orders, which the task reports as a failure with the server's message.
		list = new GetOrdersListTask(request("myOrderPort", orderHeader(userId, "1"), "1.0"), orders);
		assertEquals(TaskResult.FAILED, run(list));
		assertEquals("没有订单数据", list.getMsg());

		MyOrdersListDetailActivity detail = Robolectric.buildActivity(MyOrdersListDetailActivity.class).get();
		ChargeBackOrderTask back = new ChargeBackOrderTask(request("ticketCancelPort", cancelHeader(first.getOutOrderNo()), "1.0"), detail);
		assertEquals(TaskResult.OK, run(back));
		// The second order is marked paid on the server before it is cancelled, so the two cancels
		// take different paths.
		LocalServer.markPaid(second.getOrderNo());
		back = new ChargeBackOrderTask(request("ticketCancelPort", cancelHeader(second.getOutOrderNo()), "1.0"), detail);
		assertEquals(TaskResult.OK, run(back));
		list = new GetOrdersListTask(request("myOrderPort", orderHeader(userId, "0"), "1.0"), orders);
		run(list);
		// After the cancels, the order cancelled while unpaid and the order cancelled after
		// payment end with different pay statuses; the assertions pin the exact values.
		assertEquals("1", list.getOrdersList().getOrderList().get(0).getPayStatus());
		assertEquals("4", list.getOrdersList().getOrderList().get(0).getStatus());
		assertEquals("2", list.getOrdersList().getOrderList().get(1).getPayStatus());

		// Cancelling the second order again fails, and the task shows its generic warning string
		// rather than a server message.
		back = new ChargeBackOrderTask(request("ticketCancelPort", cancelHeader(second.getOutOrderNo()), "1.0"), detail);
		assertEquals(TaskResult.FAILED, run(back));
		assertEquals(app.getString(R.string.warn), back.getMsgString());
	}

	@Test
	public void catalogueTasksGiveTicketsRoomsAndSpecials() {
		ScenicTicketsDetailActivity park = Robolectric.buildActivity(ScenicTicketsDetailActivity.class).get();
		// Park P1001 has two ticket models; parkHeader also sends coordinates of 0.0.
		ParkTicketListTask tickets = new ParkTicketListTask(park, request("parkTicketModelPort", parkHeader("P1001"), "1.0"));
		assertEquals(TaskResult.OK, run(tickets));
		List<TicketModel> models = tickets.getTicketModeldata().getTicketModelList();
		assertEquals(2, models.size());
		// The first ticket has promotion status 3 and no time left; the second has status 2 with
		// time left, which is the row whose countdown ScenicJobTest checks.
		assertEquals(3, models.get(0).getPromoStatus().intValue());
		assertEquals(0L, models.get(0).getLeftTime().longValue());
		assertEquals(2, models.get(1).getPromoStatus().intValue());
		assertTrue(models.get(1).getLeftTime() > 0);
		// An unknown park fails with the server's message.
		tickets = new ParkTicketListTask(park, request("parkTicketModelPort", parkHeader("P9999"), "1.0"));
		assertEquals(TaskResult.FAILED, run(tickets));
		assertEquals("该景点暂无门票信息!", tickets.getMsg());

		HotelDetailActivity hotel = Robolectric.buildActivity(HotelDetailActivity.class).get();
		// Rooms are looked up by hotel code in the header's code field.
		HotelTicketListTask rooms = new HotelTicketListTask(hotel, request("hotelRoomInfoPort", codeHeader("H1001"), "1.0"));
		assertEquals(TaskResult.OK, run(rooms));
		assertEquals("标准间", rooms.getHotelTicketdata().get(0).getRoomName());
		assertEquals(2, rooms.getHotelTicketdata().get(0).getBreakfast());
		rooms = new HotelTicketListTask(hotel, request("hotelRoomInfoPort", codeHeader("H9999"), "1.0"));
		assertEquals(TaskResult.FAILED, run(rooms));
		assertEquals("暂无房型", rooms.getMsg());

		XianShiTeJianListActivity specials = Robolectric.buildActivity(XianShiTeJianListActivity.class).get();
		// Specials are requested with a null code and come back in four groups, each of them
		// checked here.
		XianShiTeJianTask sale = new XianShiTeJianTask(specials, request("salePort", codeHeader(null), "1.0"));
		assertEquals(TaskResult.OK, run(sale));
		assertEquals(2, sale.getXianShiTeJiandata().getHotel().size());
		assertEquals("true", sale.getXianShiTeJiandata().getHotel().get(0).getIsHot());
		assertFalse(sale.getXianShiTeJiandata().getZyx().get(0).getDeleted());
		assertEquals(2, sale.getXianShiTeJiandata().getParkInfo().size());
		assertEquals(2, sale.getXianShiTeJiandata().getTravelLine().size());
	}

	@Test
	public void checkUpdateTaskOffersOnlyANewVersion() {
		// With no update offered, version 1.0 is current, so the task fails with the up-to-date
		// message.
		CheckUpdateTask task = new CheckUpdateTask(app, request("checkUpdatePort", new Header(), "1.0"));
		assertEquals(TaskResult.FAILED, run(task));
		assertEquals("已是最新版本", task.getMsgInfo());

		// Once 1.1 is offered, the same request for 1.0 succeeds and carries the new version and
		// its file path.
		LocalServer.offerUpdate("1.1", "修复问题", "/apk/hgs-1.1.apk");
		task = new CheckUpdateTask(app, request("checkUpdatePort", new Header(), "1.0"));
		assertEquals(TaskResult.OK, run(task));
		assertEquals("1.1", task.getAppVersion().getVersion());
		assertEquals("/apk/hgs-1.1.apk", task.getAppVersion().getFilePath());
	}

	@Test
	public void downloadFileAsyncTaskSavesTheSoundFile() throws Exception {
		// A new temporary directory per run, so the downloaded file cannot come from an earlier
		// run.
		File dir = Files.createTempDirectory("sound").toFile();
		DownloadFileAsyncTask task = new DownloadFileAsyncTask();
		List<Object> progress = new ArrayList<Object>();
		TaskResult[] result = new TaskResult[1];
		// A listener of its own, rather than run, so the progress values are kept as well as the
		// result.
		task.setListener(new TaskAdapter() {
			@Override
			public void onProgressUpdate(GenericTask t, Object param) {
				progress.add(param);
			}

			@Override
			public void onPostExecute(GenericTask t, TaskResult r) {
				result[0] = r;
			}
		});
		task.execute(download("/sound/longgong.mp3", dir));
		AppTestSupport.waitFor("the download", () -> result[0] != null);
		assertEquals(TaskResult.OK, result[0]);
		// The file is named after the last segment of the requested path, and holds the body the
		// server returns for that path.
		assertEquals("placeholder /sound/longgong.mp3", new String(Files.readAllBytes(new File(dir, "longgong.mp3").toPath()), "UTF-8"));
		// The first progress value reports the total size; the 31-byte body is reported as 0K.
		assertEquals("TOTALSIZE:0K", progress.get(0));
	}

	@Test
	public void withTheServerDownTheTasksReportTheNetworkError() throws Exception {
		// Each task reports the failure with its own message: two use the network-error text,
		// CollectDetailTask its connection-error text and GetOrdersListTask the warning string.
		LocalServer.stop();
		XianShiTeJianTask sale = new XianShiTeJianTask(Robolectric.buildActivity(XianShiTeJianListActivity.class).get(),
				request("salePort", codeHeader(null), "1.0"));
		assertEquals(TaskResult.FAILED, run(sale));
		assertEquals("网络错误或服务器返回数据失败", sale.getMsgString());
		CheckUpdateTask update = new CheckUpdateTask(app, request("checkUpdatePort", new Header(), "1.0"));
		assertEquals(TaskResult.FAILED, run(update));
		assertEquals("网络错误或服务器返回数据失败", update.getMsgInfo());
		CollectDetailTask detail = new CollectDetailTask(Robolectric.buildActivity(MyCollectDetailActivity.class).get(),
				request("favoriteDetailPort", favourite(null, "2", "z1"), "1.0"));
		assertEquals(TaskResult.FAILED, run(detail));
		assertEquals("网络连接错误", detail.getMsg());
		GetOrdersListTask orders = new GetOrdersListTask(request("myOrderPort", orderHeader("U1", "0"), "1.0"),
				Robolectric.buildActivity(MyOrderActivity.class).get());
		assertEquals(TaskResult.FAILED, run(orders));
		assertEquals(app.getString(R.string.warn), orders.getMsg());
		// The download fails too; this uses the two-argument run since the task needs its params.
		assertEquals(TaskResult.FAILED, run(new DownloadFileAsyncTask(), download("/sound/longgong.mp3", Files.createTempDirectory("sound").toFile())));
	}

	@Test
	public void withTheServerDownTheAccountListAndChargeBackTasksFail() {
		// The remaining tasks are checked for the failed result only; ChargeBackOrderTask's
		// message is checked as well.
		LocalServer.stop();
		assertEquals(TaskResult.FAILED, run(account("consumerLoginPort", consumer(MOBILE, null, "secret1", null, 0))));
		Consumer change = consumer(null, null, "secret1", null, 0);
		change.setUserId("U1");
		change.setNewPass("secret2");
		assertEquals(TaskResult.FAILED, run(new ChangePasswordTask(app, request("consumerPassPort", header(change), "1.0"))));
		assertEquals(TaskResult.FAILED, run(new MyShouCangListTask(app, request("myFavoritePort", favourite("U1", null, null), "1.0"))));
		assertEquals(TaskResult.FAILED, run(new ParkTicketListTask(Robolectric.buildActivity(ScenicTicketsDetailActivity.class).get(),
				request("parkTicketModelPort", parkHeader("P1001"), "1.0"))));
		assertEquals(TaskResult.FAILED, run(new HotelTicketListTask(Robolectric.buildActivity(HotelDetailActivity.class).get(),
				request("hotelRoomInfoPort", codeHeader("H1001"), "1.0"))));
		ChargeBackOrderTask back = new ChargeBackOrderTask(request("ticketCancelPort", cancelHeader("T1"), "1.0"),
				Robolectric.buildActivity(MyOrdersListDetailActivity.class).get());
		assertEquals(TaskResult.FAILED, run(back));
		assertEquals(app.getString(R.string.warn), back.getMsgString());
	}

	// ---------------------------------------------------------------- helpers

	/** Executes the task as the app does and waits for its listener's onPostExecute. */
	private static TaskResult run(GenericTask task) {
		// Runs with empty params, which every task here except the download accepts.
		return run(task, new TaskParams());
	}

	private static TaskResult run(GenericTask task, TaskParams params) {
		// A one-element array so the anonymous listener can store the result for the waiting
		// thread.
		TaskResult[] result = new TaskResult[1];
		task.setListener(new TaskAdapter() {
			@Override
			public void onPostExecute(GenericTask t, TaskResult r) {
				result[0] = r;
			}
		});
		// execute is called exactly as the app calls it; waitFor then polls, labelled with the
		// task's class name, until onPostExecute has run.
		task.execute(params);
		AppTestSupport.waitFor(task.getClass().getSimpleName(), () -> result[0] != null);
		return result[0];
	}

	/** The request as every caller fills it. */
	private HttpRequestDto request(String method, Header header, String appVer) {
		// appVer is taken as given because the callers send different values; all other fields are
		// set as the app sets them.
		HttpRequestDto dto = new HttpRequestDto();
		dto.setAppId(app.getString(R.string.app_id));
		dto.setAppVer(appVer);
		dto.setConsumerId("");
		dto.setDataInfo(GsonParser.create().toJson(header));
		dto.setDataType("json");
		dto.setMethod(method);
		// Signed after every field except signType; a field changed afterwards breaks the sign, as
		// aRequestWhoseSignDoesNotMatchIsRefused shows.
		dto.setSign(PortSignUtil.makerSign(dto));
		dto.setSignType("md5");
		return dto;
	}

	private LoginRegisterTask account(String method, Consumer consumer) {
		// All account calls go through LoginRegisterTask with appVer 1.0.
		return new LoginRegisterTask(app, request(method, header(consumer), "1.0"));
	}

	/**
	 * Fields passed as null are set to null, so each call fills only the fields its port needs.
	 */
	private static Consumer consumer(String login, String mobile, String pass, String checkCode, int checkCodeType) {
		Consumer c = new Consumer();
		c.setLogin(login);
		c.setMobile(mobile);
		c.setPass(pass);
		c.setCheckCode(checkCode);
		c.setCheckCodeType(checkCodeType);
		return c;
	}

	private static Header header(Consumer consumer) {
		Header h = new Header();
		h.setConsumer(consumer);
		return h;
	}

	/** Registers MOBILE with password secret1 as LoginActivity does; returns the userId. */
	private String register() {
		// Must come before consumerRegPort, since lastCode reads the code this call issues; the
		// assertion stops a test at once if registration fails.
		run(account("verifyMobilePort", consumer(null, MOBILE, null, null, 1)));
		LoginRegisterTask task = account("consumerRegPort", consumer(MOBILE, MOBILE, "secret1", LocalServer.lastCode(MOBILE), 0));
		assertEquals(TaskResult.OK, run(task));
		return task.getmConsumer().getUserId();
	}

	private static Header favourite(String accountId, String typeId, String objectId) {
		ConsumerFavorite f = new ConsumerFavorite();
		f.setAccountId(accountId);
		f.setTypeId(typeId);
		f.setObjectId(objectId);
		Header h = new Header();
		h.setConsumerFavorite(f);
		return h;
	}

	private List<MyCollect> favourites(String userId) {
		// Uses the same appVer string as the app's favourite screens and asserts success, so it
		// cannot be used for a user without favourites.
		MyShouCangListTask task = new MyShouCangListTask(app, request("myFavoritePort", favourite(userId, null, null), "appVer:1.0\"012"));
		assertEquals(TaskResult.OK, run(task));
		return task.getCollects();
	}

	/** A ticket order for tomorrow, as ScenicConfirmationOrderActivity sends it. */
	private Order ticketOrder(String userId) {
		TicketDetail ticket = new TicketDetail();
		ticket.setAmount("2");
		ticket.setTicketCode("T100101");
		ticket.setParkCode("P1001");
		// Tomorrow is reached with Calendar.add, which rolls over month and year ends, for example
		// 31 December to 1 January.
		Calendar day = Calendar.getInstance();
		day.add(Calendar.DAY_OF_MONTH, 1);
		// The travel date is sent in the date-time format, not the date-only one.
		ticket.setTravelDate(CalendarUtil.getCalDateString(day, CalendarUtil.STR_FOMATER_DATA_TIME));
		Order order = new Order();
		order.setIdCard("520102199001011234");
		order.setLinkman("张三");
		order.setMobile(MOBILE);
		order.setAccountId(userId);
		order.setCreateTime(CalendarUtil.getCalDateString(Calendar.getInstance(), CalendarUtil.STR_FOMATER_DATA_TIME));
		order.setTicketDetail(ticket);
		Header h = new Header();
		h.setOrder(order);
		// Placed through HttpConnectApi directly, not through a task; the dataInfo is parsed into
		// the Order whose order numbers the cancel tests use.
		String data = HttpConnectApi.getDataInfoFromNet(app, request("ticketOrderPort", h, "1.0"));
		return GsonParser.create().fromJson(data, Order.class);
	}

	private static Header orderHeader(String userId, String type) {
		Consumer c = new Consumer();
		c.setUserId(userId);
		Header h = header(c);
		// The order type travels in the header's code field.
		h.setCode(type);
		return h;
	}

	private static Header cancelHeader(String outOrderNo) {
		Order order = new Order();
		order.setOutOrderNo(outOrderNo);
		Header h = new Header();
		h.setOrder(order);
		return h;
	}

	private static Header parkHeader(String parkCode) {
		TicketDetail ticket = new TicketDetail();
		ticket.setParkCode(parkCode);
		Order order = new Order();
		order.setTicketDetail(ticket);
		Header h = new Header();
		// Coordinates of 0.0 are sent with the park and code lookups.
		h.setLatitude(0.0);
		h.setLongitude(0.0);
		h.setOrder(order);
		return h;
	}

	private static Header codeHeader(String code) {
		Header h = new Header();
		h.setLatitude(0.0);
		h.setLongitude(0.0);
		h.setCode(code);
		return h;
	}

	/** The params MapNavigationActivity gives the sound download. */
	private TaskParams download(String soundId, File dir) {
		TaskParams params = new TaskParams();
		// The server address comes from the img_server_ip resource, the file's path from
		// FILE_NAME_KEY, and the target directory from LOCAL_DIR_KEY.
		params.put("SERVER_URL_KEY", app.getString(R.string.img_server_ip));
		params.put("FILE_NAME_KEY", soundId);
		params.put("LOCAL_DIR_KEY", dir.getPath());
		return params;
	}
}
