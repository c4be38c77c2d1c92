/*
 * Possible outcomes of a task, handed to TaskListener.onPostExecute.
 */
package com.belvenix.util.AsyncTask;

/**
 * 名称：TaskResult.java
 * 描述：任务进行的各种结果。
 *
 */
public enum TaskResult {
    OK,
    FAILED,
    CANCELLED,
    NOT_FOLLOWED_ERROR,
    IO_ERROR,
    AUTH_ERROR
}
