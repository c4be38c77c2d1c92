package com.belvenix.hgs.Task;

/**
 * 任务参数，与 com.belvenix.util.AsyncTask.TaskParams 相同的键值对。
 */
public class TaskParams extends com.belvenix.util.AsyncTask.TaskParams {

}
