/* Stand-in for the UMeng common SDK's download listener. Not the vendor's code. */
package com.umeng.common.net;

public interface e {
    void onStart();

    void onProgressUpdate(int percent);

    void onEnd(int result, String msg);
}
