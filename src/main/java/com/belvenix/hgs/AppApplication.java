/*
 * Application object that keeps a list of activities handed to addActivity, shows short toasts
 * through the application context, and ends the app by finishing each non-null listed activity and
 * then stopping the process.
 */
package com.belvenix.hgs;

import android.app.Activity;
import android.app.Application;
import android.widget.Toast;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * 应用程序Application
 * 
 */
public class AppApplication extends Application {

	// 内存消息栈
	private List<Activity> mActivityList = new LinkedList<Activity>();

	public void addActivity(Activity activity) {
		mActivityList.add(activity);
	}
		@Override
	public void onCreate() {
		super.onCreate();
		
	}

	/**
	 * 显示一个短Toast
	 * 
	 * @param text
	 */
	public void showToastShort(String text) {
		Toast.makeText(getApplicationContext(), text, Toast.LENGTH_SHORT).show();
	}

	/**
	 * 结束整个app
	 */
	public void exit() {
		Iterator<Activity> iterator = mActivityList.iterator();
		while (iterator.hasNext()) {
			Activity activity = iterator.next();
			if (activity != null) {
				activity.finish();
			}
		}

		// Reached only after every listed activity has been asked to finish; the process then ends
		// with status 0.
		System.exit(0);
	}

}
