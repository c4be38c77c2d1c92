/*
 * Outcome of a task run; the tasks shown return only OK or FAILED.
 */
package com.belvenix.hgs.Task;

public enum TaskResult { 
	OK,
	FAILED,
	CANCELLED,
	NOT_FOLLOWED_ERROR,
	IO_ERROR,
	AUTH_ERROR
}
