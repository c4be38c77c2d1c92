/*
 * Every callback here does nothing, so a subclass overrides only what it uses; getName gives the
 * runtime class's simple name, which Java leaves empty for anonymous subclasses.
 */
package com.belvenix.hgs.Task;

/**
 * TaskListener 的空实现，只需覆盖用到的回调。
 */
public abstract class TaskAdapter implements TaskListener {

	@Override
	public String getName() {
		return getClass().getSimpleName();
	}

	@Override
	public void onPreExecute(GenericTask task) {
	}

	@Override
	public void onPostExecute(GenericTask task, TaskResult result) {
	}

	@Override
	public void onProgressUpdate(GenericTask task, Object param) {
	}

	@Override
	public void onCancelled(GenericTask task) {
	}
}
