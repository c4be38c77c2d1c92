/*
 * Contract for reporting an operation's lifecycle: start, failure, success and cancel each with a
 * message, value updates, an availability check and an indeterminate flag.
 */
package com.belvenix.hgs.Task;

public interface Feedback {
    void start(final CharSequence message);

    void failed(final CharSequence message);

    void success(final CharSequence message);

    void cancel(final CharSequence message);

    void update(final Object value);

    boolean isAvailable();

    void setIndeterminate(boolean bool);
}
