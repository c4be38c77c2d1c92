/*
 * Loads, on the task's background thread, the A_Activity rows that the DAO's
 * queryListNotDelectedForAll returns from the local ORMLite database, for callers to read through
 * getActivities once the task is done.
 */
package com.belvenix.hgs.Task;

import android.content.Context;
import android.support.v4.app.FragmentActivity;

import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.belvenix.hgs.util.OrmDatabaseHelper;
import com.belvenix.hgs.vo.A_Activity;
import com.belvenix.hgs.vo.HttpRequestDto;

import java.util.List;

public class AdTask extends GenericTask{
	private Context mContext;
	private OrmDatabaseHelper mDatabaseHelper;

	public AdTask(FragmentActivity mainActivity, HttpRequestDto httpRequestDto) {
		this.mContext=mainActivity;
		this.mRequestDto=httpRequestDto;
	}

	private HttpRequestDto mRequestDto;
	private List<A_Activity> mA_Activity;
	
	public List<A_Activity>getActivities(){
		return mA_Activity;
	}

	@Override
	protected TaskResult _doInBackground(TaskParams... params) {
		// Any exception, from the helper or from the query, gives FAILED and leaves the list as it
		// was, null if it was never loaded.
		try {
			this.mA_Activity = getHelper().getActivityDao().queryListNotDelectedForAll();
			System.out.println("mA_Activity="+mA_Activity.size());
			return TaskResult.OK;
		} catch (Exception e) {
			e.printStackTrace();
			return TaskResult.FAILED;
		}
	}

	/**
	 * Get a helper for this action.
	 */
	public OrmDatabaseHelper getHelper() {
		// The helper is fetched from OpenHelperManager once and cached for later calls.
		if (mDatabaseHelper == null) {
			mDatabaseHelper = OpenHelperManager.getHelper(mContext, OrmDatabaseHelper.class);
		}
		return mDatabaseHelper;
	}
}
