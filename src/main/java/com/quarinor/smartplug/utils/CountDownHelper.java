/*
 * Runs one countdown of the set number of seconds and reports it to the given Handler. Each tick
 * posts what 666 with the whole seconds left, and the end posts what 999.
 */
package com.quarinor.smartplug.utils;

import android.os.CountDownTimer;
import android.os.Handler;

public class CountDownHelper {
    private CountDownTimer timer;
    private Handler mHandler;
    private int seconds = 60;

    public CountDownHelper(Handler handler) {
        mHandler = handler;
    }

    public void start() {
        // A call while a countdown runs is ignored, so setSeconds takes effect only on the next
        // start.
        if (timer == null) {
            timer = new CountDownTimer(seconds * 1000L, 1000L) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // Integer division truncates, e.g. 42500 ms left posts 42.
                    mHandler.sendMessage(mHandler.obtainMessage(666, millisUntilFinished / 1000L));
                }

                @Override
                public void onFinish() {
                    timer = null;
                    mHandler.sendMessage(mHandler.obtainMessage(999));
                }
            }.start();
        }
    }

    public void setSeconds(int sec) {
        seconds = sec;
    }

    public void stop() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }


}
