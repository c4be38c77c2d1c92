/*
 * Receives a GenericTask's lifecycle: before it runs, progress values, cancellation, and
 * completion with a TaskResult.
 */
package com.belvenix.util.AsyncTask;

/**
 * 名称：TaskListener.java
 * 描述：任务的监听者。
 *
 */
public interface TaskListener {
    
    public String getName();
    
    public void onPreExecute(GenericTask task);
    
    public void onProgressUpdate(GenericTask task, Object param);
    
    public void onCancelled(GenericTask task);
    
    public void onPostExecute(GenericTask task, TaskResult result);
 }
