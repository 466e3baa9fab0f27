/*
 * Reports the time elapsed since a base timestamp at a fixed interval. start posts a message to
 * the Handler, which calls onTick with elapsedRealtime minus base and then reposts itself after
 * interval. This repeats until stop removes the pending message.
 */
package com.syvinor.vpn;

import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

public abstract class CountUpTimer {
    private static final int MSG = 1;

    private final long interval;
    private long base;
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            synchronized (CountUpTimer.this) {
                final long elapsed = SystemClock.elapsedRealtime() - base;
                onTick(elapsed);
                sendMessageDelayed(obtainMessage(MSG), interval) ;
            }
        }
    };

    public CountUpTimer(long interval) {
        this.interval = interval;
    }

    abstract public void onTick(long elapsed);

    /**
     * base must be on the SystemClock.elapsedRealtime clock; for example, start(elapsedRealtime()
     * - 5000) makes the first tick report about 5000 ms.
     */
    public void start(long base) {
        this.base = base;
        handler.sendMessage(handler.obtainMessage(MSG));
    }

    public void stop() {
        handler.removeMessages(MSG);
    }

    /**
     * Takes the same lock the tick handler holds, so a tick never reads base halfway through this
     * update; later ticks count again from roughly zero.
     */
    public void reset() {
        synchronized (CountUpTimer.this) {
            this.base = SystemClock.elapsedRealtime();
        }
    }
}
