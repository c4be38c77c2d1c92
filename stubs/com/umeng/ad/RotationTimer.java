/* Stand-in for the UMeng ad SDK's rotation timer: after the interval it calls timeup() on the main thread. Not the vendor's code. */
package com.umeng.ad;

import android.os.Handler;
import android.os.Looper;

public class RotationTimer extends Thread {
    private final TimeUpListener target;
    private final long interval;

    public RotationTimer(TimeUpListener target, long interval) {
        this.target = target;
        this.interval = interval;
    }

    @Override
    public void run() {
        try {
            sleep(interval);
        } catch (InterruptedException e) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                target.timeup();
            }
        });
    }
}
