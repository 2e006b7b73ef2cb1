/*
 * Rate-limits an action by time: tryAcquire succeeds and records the current time only when more
 * than one second has passed since the last success. isRejected negates it, so each call also
 * takes a success.
 */
package com.ixtefen.android.ocha.commonui.util;

public class ClickThrottle {

    private long lastTime = 0;
    private long intervalMillis = 1000L;

    public ClickThrottle() {
    }

    public boolean tryAcquire() {
        long millis = System.currentTimeMillis();
        long durationMillis = millis - lastTime;
        // a negative duration (clock set back) is not throttled
        if (durationMillis >= 0 && durationMillis <= intervalMillis) {
            return false;
        } else {
            lastTime = millis;
            return true;
        }
    }

    public boolean isRejected() {
        return !tryAcquire();
    }
}
