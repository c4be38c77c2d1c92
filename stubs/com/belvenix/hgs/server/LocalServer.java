/*
 * A working replacement of the app's backend for local runs and tests; written for this project,
 * not the original server. It answers the app's ports (POST of an HttpRequestDto as JSON, reply
 * {code, msg, dataInfo}) from the catalogue (/catalogue.json) and keeps consumers, SMS codes, orders
 * and favourites in memory. A GET of any other path gets a placeholder file (pictures, sound, update).
 * Only the JDK's HttpServer and Gson are used, so it does not depend on the app's classes.
 */
package com.belvenix.hgs.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

public class LocalServer {

	/** Days on sale, counted from today: ticket and room prices, zyx days, tour departures. */
	private static final int SALE_DAYS = 60;
	private static final String SECS_LEFT = "60";
	private static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("yyyy-MM-dd");
	private static final DateTimeFormatter DATE_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
	private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
	private static final SecureRandom RANDOM = new SecureRandom();

	private static HttpServer server;
	private static JsonObject cat;
	private static byte[] png;

	// state, guarded by LocalServer.class
	private static final Map<String, JsonObject> consumers = new HashMap<String, JsonObject>();
	private static final Map<String, String> codes = new HashMap<String, String>(); // "type:mobile" -> code
	private static final Map<String, String> lastCodes = new HashMap<String, String>(); // mobile -> code
	private static final Map<String, List<JsonObject>> favourites = new HashMap<String, List<JsonObject>>();
	private static final List<JsonObject> orders = new ArrayList<JsonObject>();
	private static final Map<String, String> orderKinds = new HashMap<String, String>(); // orderNo -> 0/1/3/4
	private static int seq;
	private static JsonObject update;

	public static void main(String[] args) {
		System.out.println("LocalServer listening on http://127.0.0.1:" + start(8094));
	}

	/** Starts the server on 127.0.0.1 (0 = any free port); when it already runs, returns its port. */
	public static synchronized int start(int port) {
		if (server == null) {
			try {
				if (cat == null) {
					InputStream in = LocalServer.class.getResourceAsStream("/catalogue.json");
					if (in == null) {
						in = Files.newInputStream(Paths.get("stubs", "catalogue.json"));
					}
					try (InputStreamReader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
						cat = JsonParser.parseReader(reader).getAsJsonObject();
					}
					png = solidPng(64, 48);
				}
				server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
			} catch (IOException e) {
				throw new UncheckedIOException(e);
			}
			server.createContext("/", LocalServer::handle);
			server.start();
		}
		return server.getAddress().getPort();
	}

	/** Stops the server and forgets its state. */
	public static synchronized void stop() {
		if (server != null) {
			server.stop(0);
			server = null;
		}
		consumers.clear();
		codes.clear();
		lastCodes.clear();
		favourites.clear();
		orders.clear();
		orderKinds.clear();
		seq = 0;
		update = null;
	}

	/** Test only: the last SMS code sent to this mobile, or null. */
	public static synchronized String lastCode(String mobile) {
		return lastCodes.get(mobile);
	}

	/** Test only: from now on checkUpdatePort offers this version. */
	public static synchronized void offerUpdate(String version, String content, String filePath) {
		update = cat.getAsJsonObject("appSoft").deepCopy();
		update.addProperty("version", version);
		update.addProperty("content", content);
		update.addProperty("filePath", filePath);
	}

	/** Test only: marks the order as paid. */
	public static synchronized void markPaid(String orderNo) {
		for (JsonObject order : orders) {
			if (orderNo.equals(s(order, "orderNo"))) {
				order.addProperty("payStatus", "1");
				return;
			}
		}
		throw new IllegalArgumentException("no order " + orderNo);
	}

	private static void handle(HttpExchange exchange) throws IOException {
		byte[] body;
		String type;
		if ("POST".equals(exchange.getRequestMethod()) && exchange.getRequestURI().getPath().equals("/api")) {
			JsonObject reply;
			try {
				reply = api(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
			} catch (RuntimeException e) {
				e.printStackTrace();
				reply = fail("服务器错误: " + e);
			}
			body = GSON.toJson(reply).getBytes(StandardCharsets.UTF_8);
			type = "application/json; charset=utf-8";
		} else {
			String path = exchange.getRequestURI().getPath().toLowerCase();
			if (path.endsWith(".png") || path.endsWith(".jpg") || path.endsWith(".jpeg") || path.endsWith(".gif")) {
				body = png;
				type = "image/png";
			} else {
				body = ("placeholder " + path).getBytes(StandardCharsets.UTF_8);
				type = path.endsWith(".mp3") ? "audio/mpeg"
						: path.endsWith(".apk") ? "application/vnd.android.package-archive"
						: path.endsWith(".html") ? "text/html; charset=utf-8" : "application/octet-stream";
			}
		}
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(200, body.length);
		exchange.getResponseBody().write(body);
		exchange.close();
	}

	/** One API call: checks the sign, then runs the port named by method. */
	private static synchronized JsonObject api(String text) {
		JsonObject req = JsonParser.parseString(text).getAsJsonObject();
		String method = s(req, "method");
		System.out.println("LocalServer: " + method);
		String signed = s(req, "appId") + s(req, "appVer") + s(req, "consumerId") + s(req, "dataInfo")
				+ s(req, "dataType") + method;
		if (!md5(signed).equals(s(req, "sign"))) {
			return fail("签名错误");
		}
		String dataInfo = s(req, "dataInfo");
		JsonObject h = blank(dataInfo) ? new JsonObject() : JsonParser.parseString(dataInfo).getAsJsonObject();
		switch (method) {
		case "verifyMobilePort": return verifyMobile(obj(h, "consumer"));
		case "consumerRegPort": return register(obj(h, "consumer"));
		case "consumerLoginPort": return login(obj(h, "consumer"));
		case "securePassRetrievePort": return retrievePass(obj(h, "consumer"));
		case "consumerPassPort": return changePass(obj(h, "consumer"));
		case "consumerFavoritePort": return addFavourite(obj(h, "consumerFavorite"));
		case "myFavoritePort": return myFavourites(obj(h, "consumerFavorite"));
		case "delFavoritePort": return delFavourites(obj(h, "consumerFavorite"));
		case "favoriteDetailPort": return favouriteDetail(obj(h, "consumerFavorite"));
		case "salePort": return sale();
		case "parkTicketModelPort": return ticketModels(s(obj(obj(h, "order"), "ticketDetail"), "parkCode"));
		case "ticketModelSaleInfoPort": return ticketSaleInfo(s(obj(h, "ticketModel"), "ticketCode"));
		case "ticketOrderPort": return ticketOrder(obj(h, "order"));
		case "hotelRoomInfoPort": return hotelRooms(s(h, "code"));
		case "hotelRoomInfoDataPort": return roomPrices(s(obj(h, "hotelDetailXML"), "roomCode"));
		case "hotelOrderPort": return hotelOrder(obj(h, "order"));
		case "routePlanPort": return routePlan(s(h, "code"));
		case "routeOrderPort": return routeOrder(obj(h, "routeInput"));
		case "zyxInfoPort": return zyxInfo(s(h, "code"));
		case "zyxOrderPort": return zyxOrder(obj(h, "order"));
		case "ticketCancelPort": return cancelOrder(s(obj(h, "order"), "outOrderNo"));
		case "myOrderPort": return myOrders(s(obj(h, "consumer"), "userId"), s(h, "code"));
		case "checkUpdatePort": return checkUpdate(s(req, "appVer"));
		case "updateDataPort": return ok(cat.get("update"));
		default: return fail("未知接口 " + method);
		}
	}

	// ---------------------------------------------------------------- consumers

	private static JsonObject verifyMobile(JsonObject c) {
		String mobile = s(c, "mobile");
		int type = num(c, "checkCodeType");
		if (blank(mobile)) {
			return fail("请输入手机号");
		}
		if (type == 1 && byMobile(mobile) != null) {
			return fail("该手机号已注册");
		}
		if (type == 2 && byMobile(mobile) == null) {
			return fail("该手机号未注册");
		}
		String code = String.format("%06d", RANDOM.nextInt(1000000));
		codes.put(type + ":" + mobile, code);
		lastCodes.put(mobile, code);
		System.out.println("LocalServer: SMS code for " + mobile + " is " + code);
		JsonObject r = new JsonObject();
		r.addProperty("mobile", mobile);
		r.addProperty("secsLeft", SECS_LEFT);
		return ok(r);
	}

	private static JsonObject register(JsonObject c) {
		String mobile = s(c, "mobile");
		if (blank(mobile) || byMobile(mobile) != null) {
			return fail("该手机号已注册");
		}
		if (!takeCode(1, mobile, s(c, "checkCode"))) {
			return fail("验证码错误");
		}
		JsonObject u = new JsonObject();
		u.addProperty("userId", "U" + (++seq));
		u.addProperty("login", blank(s(c, "login")) ? mobile : s(c, "login"));
		u.addProperty("mobile", mobile);
		u.addProperty("email", s(c, "email"));
		u.addProperty("pass", s(c, "pass"));
		consumers.put(s(u, "userId"), u);
		return ok(pub(u));
	}

	private static JsonObject login(JsonObject c) {
		String login = s(c, "login");
		for (JsonObject u : consumers.values()) {
			if (login != null && (login.equals(s(u, "login")) || login.equals(s(u, "mobile")))
					&& java.util.Objects.equals(s(u, "pass"), s(c, "pass"))) {
				return ok(pub(u));
			}
		}
		return fail("用户名或密码错误");
	}

	private static JsonObject retrievePass(JsonObject c) {
		JsonObject u = byMobile(s(c, "mobile"));
		if (u == null) {
			return fail("该手机号未注册");
		}
		if (!takeCode(2, s(c, "mobile"), s(c, "checkCode"))) {
			return fail("验证码错误");
		}
		u.addProperty("pass", s(c, "newPass"));
		return ok(pub(u));
	}

	private static JsonObject changePass(JsonObject c) {
		JsonObject u = consumers.get(s(c, "userId"));
		if (u == null) {
			return fail("请先登录");
		}
		if (!java.util.Objects.equals(s(u, "pass"), s(c, "pass"))) {
			return fail("原密码错误");
		}
		u.addProperty("pass", s(c, "newPass"));
		return reply("SUCCESS", "", "");
	}

	private static JsonObject byMobile(String mobile) {
		for (JsonObject u : consumers.values()) {
			if (s(u, "mobile").equals(mobile)) {
				return u;
			}
		}
		return null;
	}

	/** True when the code matches the one sent for this mobile and type; a code is used once. */
	private static boolean takeCode(int type, String mobile, String code) {
		String key = type + ":" + mobile;
		if (code == null || !code.equals(codes.get(key))) {
			return false;
		}
		codes.remove(key);
		return true;
	}

	/** The consumer without its password. */
	private static JsonObject pub(JsonObject u) {
		JsonObject r = u.deepCopy();
		r.remove("pass");
		return r;
	}

	// ---------------------------------------------------------------- favourites

	private static JsonObject addFavourite(JsonObject f) {
		String account = s(f, "accountId");
		if (!consumers.containsKey(account)) {
			return fail("请先登录");
		}
		if (favouriteTarget(s(f, "typeId"), s(f, "objectId")) == null) {
			return fail("收藏的内容不存在");
		}
		List<JsonObject> list = favourites.computeIfAbsent(account, k -> new ArrayList<JsonObject>());
		for (JsonObject item : list) {
			if (s(item, "objectId").equals(s(f, "objectId"))) {
				return reply("SUCCESS", "已收藏", "");
			}
		}
		JsonObject item = new JsonObject();
		item.addProperty("objectId", s(f, "objectId"));
		item.addProperty("typeId", s(f, "typeId"));
		list.add(item);
		return reply("SUCCESS", "收藏成功", "");
	}

	private static JsonObject myFavourites(JsonObject f) {
		String account = s(f, "accountId");
		if (!consumers.containsKey(account)) {
			return fail("请先登录");
		}
		JsonArray r = new JsonArray();
		for (JsonObject item : favourites.getOrDefault(account, new ArrayList<JsonObject>())) {
			JsonObject e = favouriteTarget(s(item, "typeId"), s(item, "objectId"));
			JsonObject collect = item.deepCopy();
			collect.addProperty("title", "1".equals(s(item, "typeId")) ? s(e, "name") : s(e, "zyxName"));
			collect.addProperty("price", s(e, "price"));
			collect.addProperty("picture", s(e, "picture"));
			r.add(collect);
		}
		return ok(r);
	}

	private static JsonObject delFavourites(JsonObject f) {
		String account = s(f, "accountId");
		if (!consumers.containsKey(account)) {
			return fail("请先登录");
		}
		JsonArray ids = f.has("objIdList") ? f.getAsJsonArray("objIdList") : new JsonArray();
		favourites.getOrDefault(account, new ArrayList<JsonObject>())
				.removeIf(item -> ids.contains(item.get("objectId")));
		return reply("SUCCESS", "", "");
	}

	private static JsonObject favouriteDetail(JsonObject f) {
		JsonObject e = favouriteTarget(s(f, "typeId"), s(f, "objectId"));
		return e == null ? fail("收藏的内容不存在") : ok(e);
	}

	/** typeId "1" is a travel line, "2" a free-travel package. */
	private static JsonObject favouriteTarget(String typeId, String objectId) {
		return "1".equals(typeId) ? find("travelLineList", "id", objectId)
				: "2".equals(typeId) ? find("zyxList", "id", objectId) : null;
	}

	// ---------------------------------------------------------------- specials, tickets

	private static JsonObject sale() {
		JsonObject r = new JsonObject();
		String[][] lists = { { "hotel", "hotelList" }, { "parkInfo", "parkInfoList" },
				{ "travelLine", "travelLineList" }, { "zyx", "zyxList" } };
		for (String[] l : lists) {
			JsonArray items = new JsonArray();
			for (JsonElement special : cat.getAsJsonObject("sale").getAsJsonArray(l[0])) {
				JsonObject item = find(l[1], "id", s(special.getAsJsonObject(), "id")).deepCopy();
				for (Map.Entry<String, JsonElement> e : special.getAsJsonObject().entrySet()) {
					item.add(e.getKey(), e.getValue());
				}
				items.add(item);
			}
			r.add(l[0], items);
		}
		return ok(r);
	}

	private static JsonObject ticketModels(String parkCode) {
		JsonArray models = cat.getAsJsonObject("ticketModels").getAsJsonArray(blank(parkCode) ? "" : parkCode);
		if (models == null || models.size() == 0) {
			return fail("该景点暂无门票信息!");
		}
		JsonArray list = new JsonArray();
		for (JsonElement m : models) {
			JsonObject model = ticketModel(s(m.getAsJsonObject(), "ticketCode"));
			JsonObject t = new JsonObject();
			for (String k : new String[] { "ticketCode", "parkCode", "name", "price", "promo", "promoStatus", "begDate", "leftTime" }) {
				t.add(k, model.get(k));
			}
			list.add(t);
		}
		JsonObject r = new JsonObject();
		r.add("ticketModelList", list);
		return ok(r);
	}

	/**
	 * The ticket model with its parkCode, and its promotion state worked out from promoFrom/promoTo
	 * (days from today): promoStatus 1 not started, 2 running (leftTime = ms to the end), 3 over.
	 */
	private static JsonObject ticketModel(String ticketCode) {
		for (Map.Entry<String, JsonElement> park : cat.getAsJsonObject("ticketModels").entrySet()) {
			for (JsonElement m : park.getValue().getAsJsonArray()) {
				JsonObject model = m.getAsJsonObject().deepCopy();
				if (!s(model, "ticketCode").equals(ticketCode)) {
					continue;
				}
				model.addProperty("parkCode", park.getKey());
				int status = 3;
				long left = 0;
				String beg = "";
				if (model.get("promo").getAsBoolean()) {
					LocalDateTime now = LocalDateTime.now();
					LocalDateTime from = LocalDate.now().plusDays(num(model, "promoFrom")).atStartOfDay();
					LocalDateTime to = LocalDate.now().plusDays(num(model, "promoTo")).atStartOfDay();
					beg = from.format(DATE_TIME);
					if (now.isBefore(from)) {
						status = 1;
					} else if (now.isBefore(to)) {
						status = 2;
						left = java.time.Duration.between(now, to).toMillis();
					}
				}
				model.addProperty("promoStatus", status);
				model.addProperty("leftTime", left);
				model.addProperty("begDate", beg);
				return model;
			}
		}
		return null;
	}

	private static JsonObject ticketSaleInfo(String ticketCode) {
		JsonObject model = ticketModel(ticketCode);
		if (model == null) {
			return fail("暂无销售信息");
		}
		JsonArray list = new JsonArray();
		for (int i = 0; i < SALE_DAYS; i++) {
			JsonObject sale = new JsonObject();
			sale.addProperty("storeKey", LocalDate.now().plusDays(i).format(DATE) + " 00:00:00");
			sale.addProperty("price", s(model, "price"));
			sale.addProperty("minNum", num(model, "minNum"));
			sale.addProperty("maxNum", num(model, "maxNum"));
			list.add(sale);
		}
		JsonObject r = new JsonObject();
		r.add("saleInfoList", list);
		return ok(r);
	}

	private static JsonObject ticketOrder(JsonObject o) {
		if (!consumers.containsKey(s(o, "accountId"))) {
			return fail("请先登录");
		}
		JsonObject td = obj(o, "ticketDetail");
		JsonObject model = ticketModel(s(td, "ticketCode"));
		if (model == null) {
			return fail("门票不存在");
		}
		if (num(model, "promoStatus") == 1) {
			return fail("活动未开始");
		}
		LocalDate day = day(s(td, "travelDate"));
		if (!onSale(day, 0)) {
			return fail("游玩日期不在售票范围内");
		}
		int amount = num(td, "amount");
		if (amount < num(model, "minNum") || amount > num(model, "maxNum")) {
			return fail("购票数量须在" + num(model, "minNum") + "到" + num(model, "maxNum") + "张之间");
		}
		JsonObject detail = new JsonObject();
		detail.addProperty("ticketCode", s(model, "ticketCode"));
		detail.addProperty("parkCode", s(model, "parkCode"));
		detail.addProperty("parkName", s(find("parkInfoList", "parkCode", s(model, "parkCode")), "name"));
		detail.addProperty("ticketName", s(model, "name"));
		detail.addProperty("amount", String.valueOf(amount));
		detail.addProperty("price", s(model, "price"));
		detail.addProperty("sum", money(new BigDecimal(s(model, "price")).multiply(BigDecimal.valueOf(amount))));
		detail.addProperty("travelDate", day.format(DATE) + " 00:00:00");
		JsonObject order = newOrder(o, "0");
		order.add("ticketDetail", detail);
		return ok(order);
	}

	// ---------------------------------------------------------------- hotels

	private static JsonObject hotelRooms(String hotelCode) {
		JsonArray rooms = cat.getAsJsonObject("hotelRooms").getAsJsonArray(blank(hotelCode) ? "" : hotelCode);
		return rooms == null || rooms.size() == 0 ? fail("暂无房型") : ok(rooms);
	}

	/** The room with the hotelCode of its hotel; room codes are unique over all hotels. */
	private static JsonObject room(String roomCode) {
		for (Map.Entry<String, JsonElement> hotel : cat.getAsJsonObject("hotelRooms").entrySet()) {
			for (JsonElement r : hotel.getValue().getAsJsonArray()) {
				if (s(r.getAsJsonObject(), "roomCode").equals(roomCode)) {
					JsonObject room = r.getAsJsonObject().deepCopy();
					room.addProperty("hotelCode", hotel.getKey());
					return room;
				}
			}
		}
		return null;
	}

	private static JsonObject roomPrices(String roomCode) {
		JsonObject room = room(roomCode);
		if (room == null) {
			return fail("暂无该房型价格");
		}
		JsonArray list = new JsonArray();
		for (int i = 0; i < SALE_DAYS; i++) {
			JsonObject sale = new JsonObject();
			sale.addProperty("strDate", LocalDate.now().plusDays(i).format(DATE) + " 00:00:00");
			sale.addProperty("price", s(room, "price"));
			list.add(sale);
		}
		return ok(list);
	}

	private static JsonObject hotelOrder(JsonObject o) {
		if (!consumers.containsKey(s(o, "accountId"))) {
			return fail("请先登录");
		}
		JsonObject hd = obj(o, "hotelDetail");
		JsonObject room = room(s(hd, "roomCode"));
		if (room == null) {
			return fail("房型不存在");
		}
		int nights = num(hd, "amount");
		if (nights < 1) {
			return fail("入住天数错误");
		}
		LocalDate enter = day(s(hd, "enterDate"));
		if (!onSale(enter, 0)) {
			return fail("入住日期不在可预订范围内");
		}
		JsonObject detail = new JsonObject();
		detail.addProperty("hotelCode", s(room, "hotelCode"));
		detail.addProperty("roomCode", s(room, "roomCode"));
		detail.addProperty("hotelName", s(find("hotelList", "hotelCode", s(room, "hotelCode")), "name"));
		detail.addProperty("roomName", s(room, "roomName"));
		detail.addProperty("amount", nights);
		detail.addProperty("price", s(room, "price"));
		detail.addProperty("sum", money(new BigDecimal(s(room, "price")).multiply(BigDecimal.valueOf(nights))));
		detail.addProperty("enterDate", enter.format(DATE));
		detail.addProperty("leaveDate", enter.plusDays(nights).format(DATE));
		JsonObject order = newOrder(o, "1");
		order.add("hotelDetail", detail);
		return ok(order);
	}

	// ---------------------------------------------------------------- travel lines

	/** Departure days in the sale window: the plan's weekdays (1 Monday .. 7 Sunday), from tomorrow. */
	private static List<LocalDate> departures(JsonObject plan) {
		List<LocalDate> days = new ArrayList<LocalDate>();
		for (int i = 1; i < SALE_DAYS; i++) {
			LocalDate d = LocalDate.now().plusDays(i);
			if (plan.getAsJsonArray("weekdays").contains(new com.google.gson.JsonPrimitive(d.getDayOfWeek().getValue()))) {
				days.add(d);
			}
		}
		return days;
	}

	private static JsonObject routePlan(String lineCode) {
		JsonObject plan = cat.getAsJsonObject("routePlans").getAsJsonObject(blank(lineCode) ? "" : lineCode);
		if (plan == null) {
			return fail("暂无团期");
		}
		JsonArray list = new JsonArray();
		for (LocalDate d : departures(plan)) {
			JsonObject sale = new JsonObject();
			sale.addProperty("startDate", d.format(DATE));
			sale.addProperty("adultPrice", s(plan, "adultPrice"));
			sale.addProperty("childPrice", s(plan, "childPrice"));
			list.add(sale);
		}
		return list.size() == 0 ? fail("暂无团期") : ok(list);
	}

	private static JsonObject routeOrder(JsonObject ri) {
		String lineCode = s(ri, "lineCode");
		JsonObject plan = cat.getAsJsonObject("routePlans").getAsJsonObject(blank(lineCode) ? "" : lineCode);
		JsonObject line = find("travelLineList", "travelCode", lineCode);
		if (plan == null || line == null) {
			return fail("线路不存在");
		}
		JsonObject o = obj(ri, "order");
		if (!consumers.containsKey(s(o, "accountId"))) {
			return fail("请先登录");
		}
		LocalDate day = day(s(ri, "startDate"));
		if (day == null || !departures(plan).contains(day)) {
			return fail("该日期没有团期");
		}
		JsonArray routeDetail = new JsonArray();
		JsonArray infos = new JsonArray();
		if (ri.has("routeOrderInfoList")) {
			for (JsonElement e : ri.getAsJsonArray("routeOrderInfoList")) {
				JsonObject info = e.getAsJsonObject().deepCopy();
				int userType = num(info, "userType");
				int amount = num(info, "amount");
				if (amount < 1) {
					continue;
				}
				BigDecimal price = new BigDecimal(s(plan, userType == 2 ? "childPrice" : "adultPrice"));
				info.addProperty("price", money(price));
				infos.add(info);
				JsonObject detail = new JsonObject();
				detail.addProperty("lineName", s(line, "name"));
				detail.addProperty("userType", userType);
				detail.addProperty("amount", amount);
				detail.addProperty("price", price.doubleValue());
				detail.addProperty("sum", price.multiply(BigDecimal.valueOf(amount)).doubleValue());
				detail.addProperty("travelDate", day.format(DATE));
				routeDetail.add(detail);
			}
		}
		if (routeDetail.size() == 0) {
			return fail("请选择出游人数");
		}
		JsonObject order = newOrder(o, "4");
		order.add("routeDetail", routeDetail);
		order.add("touristInfolist", ri.has("touristInfolist") ? ri.get("touristInfolist") : new JsonArray());
		JsonObject r = new JsonObject();
		r.addProperty("lineCode", lineCode);
		r.addProperty("startDate", day.format(DATE));
		r.add("order", order);
		r.add("touristInfolist", ri.has("touristInfolist") ? ri.get("touristInfolist") : new JsonArray());
		r.add("routeOrderInfoList", infos);
		return ok(r);
	}

	// ---------------------------------------------------------------- free travel (zyx)

	/** The package's hotel rooms and park tickets, priced from the catalogue. */
	private static JsonObject zyxPackage(String zyxCode) {
		JsonObject pkg = cat.getAsJsonObject("zyxPackages").getAsJsonObject(blank(zyxCode) ? "" : zyxCode);
		JsonObject zyx = find("zyxList", "zyxCode", zyxCode);
		if (pkg == null || zyx == null) {
			return null;
		}
		BigDecimal price = BigDecimal.ZERO;
		JsonArray hotels = new JsonArray();
		for (JsonElement code : pkg.getAsJsonArray("rooms")) {
			JsonObject room = room(code.getAsString());
			JsonObject hotel = new JsonObject();
			hotel.addProperty("hotelCode", s(room, "hotelCode"));
			hotel.addProperty("hotelName", s(find("hotelList", "hotelCode", s(room, "hotelCode")), "name"));
			hotel.addProperty("roomCode", s(room, "roomCode"));
			hotel.addProperty("roomName", s(room, "roomName"));
			hotel.addProperty("price", s(room, "price"));
			hotels.add(hotel);
			price = price.add(new BigDecimal(s(room, "price")));
		}
		JsonArray tickets = new JsonArray();
		for (JsonElement code : pkg.getAsJsonArray("tickets")) {
			JsonObject model = ticketModel(code.getAsString());
			JsonObject ticket = new JsonObject();
			ticket.addProperty("parkCode", s(model, "parkCode"));
			ticket.addProperty("parkName", s(find("parkInfoList", "parkCode", s(model, "parkCode")), "name"));
			ticket.addProperty("ticketCode", s(model, "ticketCode"));
			ticket.addProperty("ticketName", s(model, "name"));
			ticket.addProperty("price", s(model, "price"));
			tickets.add(ticket);
			price = price.add(new BigDecimal(s(model, "price")));
		}
		JsonObject detail = new JsonObject();
		detail.addProperty("zyxCode", zyxCode);
		detail.addProperty("zyxname", s(zyx, "zyxName"));
		detail.addProperty("price", money(price));
		detail.addProperty("totalDay", s(pkg, "totalDay"));
		detail.addProperty("afterDay", s(pkg, "afterDay"));
		JsonObject r = new JsonObject();
		r.add("zyxDetail", detail);
		r.add("hotelDetailList", hotels);
		r.add("ticketDetailList", tickets);
		return r;
	}

	private static JsonObject zyxInfo(String zyxCode) {
		JsonObject info = zyxPackage(zyxCode);
		if (info == null) {
			return fail("暂无该自由行信息");
		}
		JsonObject detail = info.getAsJsonObject("zyxDetail");
		JsonArray days = new JsonArray();
		for (int i = Integer.parseInt(s(detail, "afterDay")); i < SALE_DAYS; i++) {
			days.add(LocalDate.now().plusDays(i).format(DATE) + " 00:00:00");
		}
		detail.add("dayList", days);
		return ok(info);
	}

	private static JsonObject zyxOrder(JsonObject o) {
		if (!consumers.containsKey(s(o, "accountId"))) {
			return fail("请先登录");
		}
		JsonObject zd = obj(o, "zyxDetail");
		JsonObject info = zyxPackage(s(zd, "zyxCode"));
		if (info == null) {
			return fail("暂无该自由行信息");
		}
		JsonObject detail = info.getAsJsonObject("zyxDetail");
		int amount = num(zd, "amount");
		if (amount < 1) {
			return fail("请选择份数");
		}
		LocalDate day = day(s(zd, "travelDate"));
		if (!onSale(day, Integer.parseInt(s(detail, "afterDay")))) {
			return fail("出发日期不可预订");
		}
		detail.addProperty("amount", amount);
		detail.addProperty("sum", money(new BigDecimal(s(detail, "price")).multiply(BigDecimal.valueOf(amount))));
		detail.addProperty("travelDate", day.format(DATE));
		JsonObject order = newOrder(o, "3");
		order.add("zyxDetail", detail);
		return ok(order);
	}

	// ---------------------------------------------------------------- orders

	/** A new unpaid order of the given kind (0 ticket, 1 hotel, 3 free travel, 4 tour), kept in memory. */
	private static JsonObject newOrder(JsonObject o, String kind) {
		seq++;
		JsonObject order = new JsonObject();
		order.addProperty("orderNo", "HGS" + LocalDate.now().format(DateTimeFormatter.BASIC_ISO_DATE) + String.format("%04d", seq));
		order.addProperty("outOrderNo", "OUT" + seq);
		order.addProperty("accountId", s(o, "accountId"));
		order.addProperty("linkman", s(o, "linkman"));
		order.addProperty("mobile", s(o, "mobile"));
		order.addProperty("idCard", s(o, "idCard"));
		order.addProperty("createTime", LocalDateTime.now().format(DATE_TIME));
		order.addProperty("payStatus", "0");
		order.addProperty("status", "0");
		order.addProperty("rsa", "local-order:" + s(order, "orderNo"));
		orders.add(order);
		orderKinds.put(s(order, "orderNo"), kind);
		return order;
	}

	private static JsonObject myOrders(String userId, String kind) {
		if (!consumers.containsKey(userId)) {
			return fail("请先登录");
		}
		JsonArray list = new JsonArray();
		for (int i = orders.size() - 1; i >= 0; i--) {
			JsonObject order = orders.get(i);
			if (userId.equals(s(order, "accountId")) && (blank(kind) || kind.equals(orderKinds.get(s(order, "orderNo"))))) {
				list.add(order);
			}
		}
		if (list.size() == 0) {
			return reply("SUCCESS", "没有订单数据", "");
		}
		JsonObject r = new JsonObject();
		r.add("orderList", list);
		return ok(r);
	}

	/** Paid: a refund is requested (status 4). Unpaid: the order is closed (payStatus 2). */
	private static JsonObject cancelOrder(String outOrderNo) {
		for (JsonObject order : orders) {
			if (s(order, "outOrderNo").equals(outOrderNo)) {
				if ("1".equals(s(order, "payStatus")) && !"4".equals(s(order, "status")) && !"5".equals(s(order, "status"))) {
					order.addProperty("status", "4");
				} else if ("0".equals(s(order, "payStatus"))) {
					order.addProperty("payStatus", "2");
				} else {
					return fail("该订单不能退单");
				}
				return ok(order);
			}
		}
		return fail("订单不存在");
	}

	private static JsonObject checkUpdate(String appVer) {
		if (update == null || s(update, "version").equals(appVer)) {
			return reply("SUCCESS", "已是最新版本", "");
		}
		return ok(update);
	}

	// ---------------------------------------------------------------- helpers

	private static JsonObject reply(String code, String msg, String dataInfo) {
		JsonObject r = new JsonObject();
		r.addProperty("code", code);
		r.addProperty("msg", msg);
		r.addProperty("dataInfo", dataInfo);
		return r;
	}

	private static JsonObject ok(JsonElement payload) {
		return reply("SUCCESS", "", GSON.toJson(payload));
	}

	private static JsonObject fail(String msg) {
		return reply("FAIL", msg, "");
	}

	/** The catalogue row of the given list whose key has this value, or null. */
	private static JsonObject find(String list, String key, String value) {
		for (JsonElement e : cat.getAsJsonObject("update").getAsJsonArray(list)) {
			if (value != null && value.equals(s(e.getAsJsonObject(), key))) {
				return e.getAsJsonObject();
			}
		}
		return null;
	}

	private static String s(JsonObject o, String key) {
		JsonElement e = o == null ? null : o.get(key);
		return e == null || e.isJsonNull() ? null : e.getAsString();
	}

	private static int num(JsonObject o, String key) {
		try {
			return o.get(key).getAsInt();
		} catch (RuntimeException e) {
			return 0;
		}
	}

	private static JsonObject obj(JsonObject o, String key) {
		JsonElement e = o.get(key);
		return e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
	}

	private static boolean blank(String text) {
		return text == null || text.trim().isEmpty();
	}

	/** The date in the first 10 characters (yyyy-MM-dd), or null. */
	private static LocalDate day(String text) {
		try {
			return LocalDate.parse(text.substring(0, 10), DATE);
		} catch (RuntimeException e) {
			return null;
		}
	}

	/** True when the day lies in the sale window, from today + fromDay to today + SALE_DAYS - 1. */
	private static boolean onSale(LocalDate day, int fromDay) {
		return day != null && !day.isBefore(LocalDate.now().plusDays(fromDay)) && day.isBefore(LocalDate.now().plusDays(SALE_DAYS));
	}

	private static String money(BigDecimal value) {
		return value.setScale(2, java.math.RoundingMode.HALF_UP).toPlainString();
	}

	/** Lower-case hex md5 of the UTF-8 text, as PortSignUtil makes it. */
	private static String md5(String text) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
			return String.format("%032x", new BigInteger(1, digest));
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}

	/** A PNG of one colour, served for every picture. */
	private static byte[] solidPng(int width, int height) {
		byte[] raw = new byte[height * (1 + width * 3)];
		for (int i = 0; i < raw.length; i++) {
			int x = i % (1 + width * 3);
			raw[i] = x == 0 ? 0 : (byte) new int[] { 0x4C, 0x82, 0xB3 }[(x - 1) % 3];
		}
		Deflater deflater = new Deflater();
		deflater.setInput(raw);
		deflater.finish();
		byte[] packed = new byte[raw.length + 64];
		packed = java.util.Arrays.copyOf(packed, deflater.deflate(packed));
		ByteBuffer out = ByteBuffer.allocate(8 + 25 + 12 + packed.length + 12);
		out.put(new byte[] { (byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n' });
		chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(width).putInt(height).put(new byte[] { 8, 2, 0, 0, 0 }).array());
		chunk(out, "IDAT", packed);
		chunk(out, "IEND", new byte[0]);
		return out.array();
	}

	private static void chunk(ByteBuffer out, String type, byte[] data) {
		CRC32 crc = new CRC32();
		crc.update(type.getBytes(StandardCharsets.US_ASCII));
		crc.update(data);
		out.putInt(data.length).put(type.getBytes(StandardCharsets.US_ASCII)).put(data).putInt((int) crc.getValue());
	}
}
