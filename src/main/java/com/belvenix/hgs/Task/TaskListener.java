/*
 * Callbacks for each stage of a GenericTask run: start, progress, finish with a TaskResult, and
 * cancellation, plus a name.
 */
package com.belvenix.hgs.Task;

/**
 * 
 * 描述：异步操作事件监听
 * 功能：异步操作事件监听，由上层对该事件进行实现处理
 */
public interface TaskListener {
	public abstract String getName();//get task name

	public abstract void onPreExecute(GenericTask task);

	public abstract void onPostExecute(GenericTask task, TaskResult result);

	public abstract void onProgressUpdate(GenericTask task, Object param);

	public abstract void onCancelled(GenericTask task);

}
