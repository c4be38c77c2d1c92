/*
 * Robolectric tests of account flows that drive the real activities against LocalServer. They
 * cover SMS-code registration, refused codes and passwords, client-side validation, password reset
 * and change, and saving a profile with a birthday picked on wheels. setUp starts the server fresh
 * for each test and tearDown stops it. Server work runs on real threads, so each step that reaches
 * the server is followed by waitFor, which idles the main looper until a visible result appears.
 * Helpers type into fields, drive the pop menu and wheels, and register users directly in the
 * server's request format.
 */
package com.belvenix.hgs;

import static com.belvenix.hgs.AppTestSupport.nextStarted;
import static com.belvenix.hgs.AppTestSupport.user;
import static com.belvenix.hgs.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.Calendar;
import java.util.GregorianCalendar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.belvenix.hgs.activity.BirthdayChooseActivity;
import com.belvenix.hgs.activity.ChangePassActivity;
import com.belvenix.hgs.activity.LoginActivity;
import com.belvenix.hgs.activity.MyOrderActivity;
import com.belvenix.hgs.activity.PeopleInfoActivity;
import com.belvenix.hgs.fragment.HoemFragment;
import com.belvenix.hgs.https.HttpConnectApi;
import com.belvenix.hgs.popwindow.WheelView;
import com.belvenix.hgs.server.LocalServer;
import com.belvenix.hgs.util.GsonParser;
import com.belvenix.hgs.util.PortSignUtil;
import com.belvenix.hgs.vo.Consumer;
import com.belvenix.hgs.vo.Header;
import com.belvenix.hgs.vo.HttpRequestDto;
import com.belvenix.hgs.widget.InputClearView;

@RunWith(RobolectricTestRunner.class)
public class AccountJobTest {

	/**
	 * Starts unregistered in every test because setUp gives the server fresh state; tests that
	 * need it registered call registerOnServer first.
	 */
	private static final String MOBILE = "13800000001";

	@Before
	public void setUp() {
		AppTestSupport.startServer();
	}

	@After
	public void tearDown() {
		LocalServer.stop();
	}

	@Test
	public void registerWithTheSmsCodeFromTheMineEntryThenItsTargetOpens() {
		HoemFragment home = AppTestSupport.startHome().get();
		home.findViewById(R.id.btnorder).performClick();
		Intent it = nextStarted(home);
		assertEquals("1", it.getStringExtra("标识"));
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class, it).setup().get();

		login.findViewById(R.id.register).performClick();
		type(login, R.id.icvname, MOBILE);
		TextView getCode = (TextView) login.findViewById(R.id.tv_get_code);
		getCode.performClick();
		// The countdown text appears only after the code request returns, so LocalServer.lastCode
		// is read after this wait.
		waitFor("the countdown", () -> getCode.getText().toString().endsWith("秒后可重发"));
		// While the countdown runs, the code button must not take clicks.
		assertFalse(getCode.isClickable());
		type(login, R.id.icvpwd, "secret1");
		type(login, R.id.icvpwdconform, "secret1");
		type(login, R.id.et_check_code, LocalServer.lastCode(MOBILE));
		login.findViewById(R.id.btnsubmit).performClick();

		// The login screen finishing is the signal that registration and login went through.
		waitFor("the login screen to close", login::isFinishing);
		assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
		assertNotNull(user().getUserId());
		assertEquals(MOBILE, user().getLogin());
		assertEquals(MyOrderActivity.class.getName(), nextStarted(login).getComponent().getClassName());
	}

	@Test
	public void aWrongCodeOrPasswordIsRefusedWithTheServersMessage() {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		login.findViewById(R.id.register).performClick();
		type(login, R.id.icvname, MOBILE);
		login.findViewById(R.id.tv_get_code).performClick();
		// The code must exist first so that a different one can be chosen below.
		waitFor("the code", () -> LocalServer.lastCode(MOBILE) != null);
		type(login, R.id.icvpwd, "secret1");
		type(login, R.id.icvpwdconform, "secret1");
		// Picks whichever of two fixed codes differs from the one the server sent, so the entered
		// code is wrong whatever the server generated.
		type(login, R.id.et_check_code, "000000".equals(LocalServer.lastCode(MOBILE)) ? "111111" : "000000");
		login.findViewById(R.id.btnsubmit).performClick();
		waitFor("the refusal", () -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(login.isFinishing());

		registerOnServer("13800000002", "secret2");
		LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
		logIn(again, "13800000002", "secret3");
		waitFor("the refusal", () -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(again.isFinishing());
		// A refused login must leave no user stored.
		assertNull(user().getUserId());
	}

	@Test
	public void anEmptyOrBadFieldIsRefusedBeforeAnythingIsSent() {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		type(login, R.id.icvname, MOBILE);
		login.findViewById(R.id.btnsubmit).performClick();
		// A field refused by validation is marked with an animation; the filled mobile field gets
		// none.
		assertNotNull(login.findViewById(R.id.icvpwd).getAnimation());
		assertNull(login.findViewById(R.id.icvname).getAnimation());

		login.findViewById(R.id.register).performClick();
		// Seven digits, too short to pass as a mobile number.
		type(login, R.id.icvname, "1380000");
		login.findViewById(R.id.tv_get_code).performClick();
		assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
		type(login, R.id.icvname, MOBILE);
		type(login, R.id.icvpwd, "secret1");
		type(login, R.id.icvpwdconform, "secret2");
		login.findViewById(R.id.btnsubmit).performClick();
		// The empty code and the mismatched confirmation are both flagged by the same submit.
		assertNotNull(login.findViewById(R.id.et_check_code).getAnimation());
		assertNotNull(login.findViewById(R.id.icvpwdconform).getAnimation());

		// settle gives any stray background work time to run. The checks below then prove nothing
		// was sent: one toast only, and no code issued.
		AppTestSupport.settle(500);
		assertEquals(1, ShadowToast.shownToastCount());
		assertNull(LocalServer.lastCode(MOBILE));
		assertFalse(login.isFinishing());
	}

	@Test
	public void aPasswordResetWithACodeLetsTheUserInWithTheNewOne() {
		// Registered straight on the server, so the app starts logged out.
		registerOnServer(MOBILE, "secret1");
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		login.findViewById(R.id.forget).performClick();
		type(login, R.id.icvname, MOBILE);
		TextView getCode = (TextView) login.findViewById(R.id.tv_get_code);
		getCode.performClick();
		waitFor("the countdown", () -> getCode.getText().toString().endsWith("秒后可重发"));
		type(login, R.id.icvpwd, "secret9");
		type(login, R.id.icvpwdconform, "secret9");
		type(login, R.id.et_check_code, LocalServer.lastCode(MOBILE));
		login.findViewById(R.id.btnsubmit).performClick();
		waitFor("the reset", login::isFinishing);
		assertEquals("新密码已经修改成功", ShadowToast.getTextOfLatestToast());

		// A fresh login with the new password proves the server stored it.
		LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
		logIn(again, MOBILE, "secret9");
		waitFor("the login", again::isFinishing);
		assertEquals(MOBILE, user().getLogin());
	}

	@Test
	public void changeThePasswordFromTheMineEntryThenLogInWithTheNewOne() {
		registerOnServer(MOBILE, "secret1");
		HoemFragment home = AppTestSupport.startHome().get();
		home.findViewById(R.id.btnchangepass).performClick();
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class, nextStarted(home)).setup().get();
		logIn(login, MOBILE, "secret1");
		waitFor("the login", login::isFinishing);
		Intent it = nextStarted(login);
		assertEquals(ChangePassActivity.class.getName(), it.getComponent().getClassName());

		ChangePassActivity change = Robolectric.buildActivity(ChangePassActivity.class, it).setup().get();
		assertEquals(MOBILE, ((TextView) change.findViewById(R.id.change_password_username)).getText().toString());
		// A wrong old password must be refused before the correct one is accepted.
		changePass(change, "secret0", "secret2");
		waitFor("the refusal", () -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()));
		changePass(change, "secret1", "secret2");
		waitFor("the change", () -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));

		LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
		// After the change, the old password must fail and the new one succeed.
		logIn(again, MOBILE, "secret1");
		waitFor("the old password refused", () -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
		logIn(again, MOBILE, "secret2");
		waitFor("the login", again::isFinishing);
	}

	@Test
	public void theProfileWithTheBirthdayPickedOnTheWheelsIsKept() {
		HoemFragment home = AppTestSupport.startHome().get();
		home.findViewById(R.id.btnpeopleinfo).performClick();
		Intent open = nextStarted(home);
		PeopleInfoActivity info = Robolectric.buildActivity(PeopleInfoActivity.class, open).setup().get();
		setText(info, R.id.personal_info_name, "张三");
		setText(info, R.id.personal_info_idcard, "520102199001011234");
		setText(info, R.id.personal_info_mobile, MOBILE);
		setText(info, R.id.personal_info_email, "zhang@example.com");
		info.findViewById(R.id.personal_info_sex).performClick();
		clickPopupItem("男");
		// Saving without a birthday is refused in a dialog, and the screen stays open.
		info.findViewById(R.id.personal_info_confirm).performClick();
		assertEquals("出生日期不能为空",
				((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog)).getText().toString());
		assertFalse(info.isFinishing());

		info.findViewById(R.id.personal_info_birthday).performClick();
		// The birthday field opens BirthdayChooseActivity for a result; the request code must
		// equal the one the profile screen expects back.
		ShadowActivity.IntentForResult ask = shadowOf(info).getNextStartedActivityForResult();
		assertEquals(11550, ask.requestCode);
		BirthdayChooseActivity pick = Robolectric.buildActivity(BirthdayChooseActivity.class, ask.intent).setup().get();
		WheelView year = (WheelView) pick.findViewById(R.id.year);
		WheelView month = (WheelView) pick.findViewById(R.id.month);
		WheelView day = (WheelView) pick.findViewById(R.id.day);
		drag(year, 400);
		// Year items count from 1900, so item thisYear - 1900 is the current year, and the
		// downward drag must land earlier.
		assertTrue(year.getCurrentItem() < Calendar.getInstance().get(Calendar.YEAR) - 1900);
		// Rebuilds the text the picker returns: indices plus their bases without zero padding, so
		// month index 0 becomes 1.
		String picked = (1900 + year.getCurrentItem()) + "-" + (month.getCurrentItem() + 1) + "-"
				+ (day.getCurrentItem() + 1);
		pick.findViewById(R.id.confirm).performClick();
		assertEquals(Activity.RESULT_OK, shadowOf(pick).getResultCode());
		Intent result = shadowOf(pick).getResultIntent();
		assertEquals(picked, result.getStringExtra("birthday"));
		// Delivers the picker's result to the profile screen as the system would.
		shadowOf(info).receiveResult(ask.intent, Activity.RESULT_OK, result);
		info.findViewById(R.id.personal_info_confirm).performClick();
		assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
		assertTrue(info.isFinishing());

		// Reopening with the same intent checks that every field was stored and loaded back.
		PeopleInfoActivity reopened = Robolectric.buildActivity(PeopleInfoActivity.class, open).setup().get();
		assertEquals("张三", text(reopened, R.id.personal_info_name));
		assertEquals("520102199001011234", text(reopened, R.id.personal_info_idcard));
		assertEquals(picked, text(reopened, R.id.personal_info_birthday));
		assertEquals(MOBILE, text(reopened, R.id.personal_info_mobile));
		assertEquals("zhang@example.com", text(reopened, R.id.personal_info_email));
		assertEquals("男", text(reopened, R.id.personal_info_sex));
	}

	@Test
	public void theBirthdayWheelsStartOnTodayAndAShorterMonthKeepsTheDayInIt() {
		BirthdayChooseActivity pick = Robolectric.buildActivity(BirthdayChooseActivity.class).setup().get();
		WheelView year = (WheelView) pick.findViewById(R.id.year);
		WheelView month = (WheelView) pick.findViewById(R.id.month);
		WheelView day = (WheelView) pick.findViewById(R.id.day);
		Calendar today = Calendar.getInstance();
		int thisYear = today.get(Calendar.YEAR);
		// The year wheel opens on the current year.
		assertEquals(thisYear - 1900, year.getCurrentItem());
		// a drag of one item's height (as WheelView measures it) moves one item
		int item = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 20,
				pick.getResources().getDisplayMetrics()) * 2);
		// Dragging down by the current month index, in items, walks the month wheel back to
		// January.
		drag(month, today.get(Calendar.MONTH) * item);
		// A negative drag of (30 - current item) items moves the day wheel up to item 30, the
		// 31st.
		drag(day, -(30 - day.getCurrentItem()) * item);
		assertEquals(30, day.getCurrentItem());
		// from January 31st on to February
		drag(month, -item);
		pick.findViewById(R.id.confirm).performClick();
		// February's last day this year is 28 or 29, so the day wheel must have been pulled back
		// into range from 31.
		int last = new GregorianCalendar(thisYear, Calendar.FEBRUARY, 1).getActualMaximum(Calendar.DAY_OF_MONTH);
		assertEquals(thisYear + "-2-" + last, shadowOf(pick).getResultIntent().getStringExtra("birthday"));
	}

	/**
	 * Login fields are InputClearView wrappers, so text goes in through setETText.
	 */
	private static void type(Activity activity, int id, String text) {
		((InputClearView) activity.findViewById(id)).setETText(text);
	}

	private static void setText(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/**
	 * Fills only mobile and password and submits; it does not switch the screen's mode.
	 */
	private static void logIn(LoginActivity login, String mobile, String pass) {
		type(login, R.id.icvname, mobile);
		type(login, R.id.icvpwd, pass);
		login.findViewById(R.id.btnsubmit).performClick();
	}

	private static void changePass(ChangePassActivity change, String old, String pass) {
		setText(change, R.id.change_password_old, old);
		setText(change, R.id.change_password_new, pass);
		setText(change, R.id.change_password_double, pass);
		change.findViewById(R.id.change_password_confirm).performClick();
	}

	/** Taps the item with this title in the pop menu that is showing. */
	private static void clickPopupItem(String title) {
		// Expects the latest popup's content view to hold a ViewGroup first, with one TextView per
		// menu item.
		ViewGroup items = (ViewGroup) ((ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
				.getContentView()).getChildAt(0);
		for (int i = 0; i < items.getChildCount(); i++) {
			View item = items.getChildAt(i);
			if (title.equals(((TextView) item).getText().toString())) {
				item.performClick();
				return;
			}
		}
		// Reached only when no item text matched the title.
		throw new AssertionError("no pop menu item " + title);
	}

	/** Drags the wheel down by this many pixels, as a finger does. */
	private static void drag(View wheel, float dy) {
		// All three events share the down time t, as one gesture needs, and y moves from 10 to 10
		// + dy.
		long t = SystemClock.uptimeMillis();
		wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
		wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 10, 10 + dy, 0));
		wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 10, 10 + dy, 0));
	}

	/** A user registered through the server's own ports (code from LocalServer), not logged in here. */
	private static void registerOnServer(String mobile, String pass) {
		// Asks for a code with checkCodeType 1, then registers with the code LocalServer recorded;
		// the server must answer SUCCESS.
		Consumer ask = new Consumer();
		ask.setMobile(mobile);
		ask.setCheckCodeType(1);
		call("verifyMobilePort", ask);
		Consumer reg = new Consumer();
		reg.setLogin(mobile);
		reg.setMobile(mobile);
		reg.setPass(pass);
		reg.setCheckCode(LocalServer.lastCode(mobile));
		assertEquals("SUCCESS", call("consumerRegPort", reg));
	}

	private static String call(String method, Consumer consumer) {
		// Builds a request as the app does: the Consumer is wrapped in a Header and serialized to
		// JSON, the app id comes from resources and the consumer id is empty.
		Header header = new Header();
		header.setConsumer(consumer);
		HttpRequestDto dto = new HttpRequestDto();
		dto.setAppId(RuntimeEnvironment.getApplication().getString(R.string.app_id));
		dto.setAppVer("1.0");
		dto.setConsumerId("");
		dto.setDataInfo(GsonParser.create().toJson(header));
		dto.setDataType("json");
		dto.setMethod(method);
		// The sign is made from the dto as filled so far; signType is added only after it.
		dto.setSign(PortSignUtil.makerSign(dto));
		dto.setSignType("md5");
		// Only the response code is returned, which registerOnServer compares with SUCCESS.
		return HttpConnectApi.getDataResponseFromNet(RuntimeEnvironment.getApplication(), dto).getCode();
	}
}
