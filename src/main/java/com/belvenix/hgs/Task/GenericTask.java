/*
 * Base class for background tasks: AsyncTask runs the subclass's _doInBackground off the main
 * thread. The start, progress, result and cancel callbacks run on the main thread, and each one is
 * passed on to the TaskListener given to setListener. The listener must be set before execute(),
 * or onPreExecute reaches no one.
 */
package com.belvenix.hgs.Task;

import android.os.AsyncTask;

/**
 * 名称：GenericTask.java（hgs 版，类型为本包的 TaskParams/TaskResult/TaskListener）
 * 描述：异步任务基类，后台执行 _doInBackground，其余各阶段转给 TaskListener（未设置时不通知）。
 */
public abstract class GenericTask extends AsyncTask<TaskParams, Object, TaskResult> {

	private TaskListener mListener = null;

	public void setListener(TaskListener listener) {
		mListener = listener;
	}

	protected abstract TaskResult _doInBackground(TaskParams... params);

	@Override
	protected TaskResult doInBackground(TaskParams... params) {
		return _doInBackground(params);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		if (mListener != null) {
			mListener.onPreExecute(this);
		}
	}

	@Override
	protected void onProgressUpdate(Object... values) {
		super.onProgressUpdate(values);
		if (mListener != null) {
			// Only the first progress value reaches the listener, so publishProgress needs at
			// least one argument.
			mListener.onProgressUpdate(this, values[0]);
		}
	}

	@Override
	protected void onPostExecute(TaskResult result) {
		super.onPostExecute(result);
		if (mListener != null) {
			mListener.onPostExecute(this, result);
		}
	}

	@Override
	protected void onCancelled() {
		super.onCancelled();
		if (mListener != null) {
			mListener.onCancelled(this);
		}
	}
}
