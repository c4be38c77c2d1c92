package com.belvenix.hgs;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import java.util.concurrent.Callable;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.belvenix.hgs.fragment.HoemFragment;
import com.belvenix.hgs.server.LocalServer;
import com.belvenix.hgs.util.OrmDatabaseHelper;
import com.belvenix.hgs.util.UserPerformanceUtil;
import com.belvenix.hgs.vo.Consumer;
import com.j256.ormlite.android.apptools.OpenHelperManager;

/**
 * What the tests share: the backend replacement on 127.0.0.1:8094 (the address in res/values/strings.xml), waiting
 * for the app's AsyncTasks (they run on real threads and report on the main looper), and the start as a user makes it.
 */
public final class AppTestSupport {

	private AppTestSupport() {
	}

	/** Starts the backend replacement with fresh state; the app's database helper is opened anew for the test. */
	public static void startServer() {
		// Drops the database helper kept from an earlier test, so helper() opens a new one against
		// this test's state.
		OpenHelperManager.setHelper(null);
		// Stops any server still running before starting a new one on the same port, so each test
		// begins with the server's initial data.
		LocalServer.stop();
		LocalServer.start(8094);
	}

	/** Runs the main looper until the condition holds; fails after 20 seconds. */
	public static void waitFor(String what, Callable<Boolean> condition) {
		// The deadline is checked only after the condition, so a condition that becomes true on
		// the last pass still passes.
		long end = System.currentTimeMillis() + 20000;
		try {
			while (true) {
				// Runs what the background tasks have posted to the main looper before the
				// condition reads their results.
				shadowOf(Looper.getMainLooper()).idle();
				if (Boolean.TRUE.equals(condition.call())) {
					return;
				}
				if (System.currentTimeMillis() > end) {
					// fail throws an AssertionError, which is not an Exception, so it passes the
					// catch below unwrapped.
					fail("timed out waiting for " + what);
				}
				// The pause gives the tasks' own threads time to make progress between passes.
				Thread.sleep(20);
			}
		} catch (Exception e) {
			// Wraps an exception from the condition or an interrupted sleep, so callers need not
			// declare it.
			throw new AssertionError(e);
		}
	}

	/** Lets the main looper and the background tasks run for a while, for things that must NOT happen. */
	public static void settle(long millis) {
		long end = System.currentTimeMillis() + millis;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
		// A last pass runs whatever was posted during the final sleep before the caller asserts.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * The app's start: the launcher, which syncs the catalogue into the local tables. Waits for the sync; the local
	 * product tags are the table it writes last.
	 */
	public static ActivityController<HoemFragment> startHome() {
		ActivityController<HoemFragment> home = Robolectric.buildActivity(HoemFragment.class).setup();
		// Product tags are written last, so every table the sync fills is ready once they exist.
		waitFor("the catalogue sync", () -> helper().getLocalProductTagDao().countOf() > 0);
		return home;
	}

	/** The local database as the app opens it. */
	public static OrmDatabaseHelper helper() {
		return OpenHelperManager.getHelper(RuntimeEnvironment.getApplication(), OrmDatabaseHelper.class);
	}

	/** The next activity the given one started, or fails. */
	public static Intent nextStarted(Activity activity) {
		Intent intent = shadowOf(activity).getNextStartedActivity();
		if (intent == null) {
			fail("no activity was started by " + activity.getClass().getSimpleName());
		}
		return intent;
	}

	/** The user the app keeps as logged in. */
	public static Consumer user() {
		return UserPerformanceUtil.getUserInfo(RuntimeEnvironment.getApplication());
	}
}
