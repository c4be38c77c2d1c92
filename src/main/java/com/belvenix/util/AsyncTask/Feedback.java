/*
 * Contract for a progress display: a task reports start, success, failure or cancel with a
 * message, switches indeterminate mode and pushes update values.
 */
package com.belvenix.util.AsyncTask;

/**
 * 名称：Feedback.java
 * 描述：用户反馈界面的接口。
 *
 */
public interface Feedback {

    public void start(final CharSequence message);
    
    public void success(final CharSequence message);
    
    public void failed(final CharSequence message);
    
    public void cancel(final CharSequence message);
    
    public void setIndeterminate(final boolean indeterminate);
    
    public boolean isAvailable();
    
    public void update(final Object value);
}
