/*
 * Starts LocalServer on port 8094, opens the home screen under Robolectric and waits until its
 * recommendation list has at least one row. After a further settle of 1000 ms it prints the
 * visible text of the whole window as an indented tree, then stops the server.
 */
package com.belvenix.hgs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.belvenix.hgs.fragment.HoemFragment;
import com.belvenix.hgs.server.LocalServer;

/**
 * The start (see README): the backend replacement on 127.0.0.1:8094, then the launcher under Robolectric, the app's
 * host here; prints what the home screen shows. Not one of the tests: run it by name.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void start() {
		LocalServer.start(8094);
		HoemFragment home = AppTestSupport.startHome().get();
		AdapterView<?> rows = (AdapterView<?>) home.findViewById(R.id.lvrecommend);
		AppTestSupport.waitFor("the home's rows", () -> rows.getAdapter() != null && rows.getAdapter().getCount() > 0);
		// Lets work still pending after the first rows arrive finish before printing.
		AppTestSupport.settle(1000);
		System.out.println("== home screen ==");
		print(home.getWindow().getDecorView(), "");
		LocalServer.stop();
	}

	/**
	 * Walks the tree depth first and skips any hidden view together with its children. Non-empty
	 * TextViews print their text, and each list row is built with getView and printed under a
	 * heading numbered from 1, indented two more spaces.
	 */
	private static void print(View view, String indent) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println(indent + ((TextView) view).getText());
		} else if (view instanceof AdapterView && ((AdapterView<?>) view).getAdapter() != null) {
			AdapterView<?> list = (AdapterView<?>) view;
			for (int i = 0; i < list.getAdapter().getCount(); i++) {
				System.out.println(indent + "row " + (i + 1) + ":");
				print(list.getAdapter().getView(i, null, list), indent + "  ");
			}
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i), indent);
			}
		}
	}
}
