/*
 * Keeps one offset between the server clock and the device clock: setServerTime records it,
 * getServerTimeMillis, getServerTimeSeconds and now add it to the device clock on every call, and
 * getLocalTimeMillis, currentTime and getStartOfDayMillis ignore it.
 */
package com.ixtefen.android.ocha.domain.util;

import java.util.Calendar;

/**
 * Server-aligned clock: the offset to the server is taken from the login reply's server time.
 */
public final class TimeUtils {
    /**
     * Zero until setServerTime runs, so server time equals device time before then; volatile lets
     * a value written on one thread be seen by readers on others.
     */
    private static volatile long serverOffsetMillis;

    private TimeUtils() {
    }

    public static void setServerTime(long serverTimeMillis) {
        // Example: server 1,000,000 against device 999,000 stores +1,000, so a later device
        // reading of 1,005,000 gives server time 1,006,000.
        serverOffsetMillis = serverTimeMillis - System.currentTimeMillis();
    }

    public static long getServerTimeMillis() {
        return System.currentTimeMillis() + serverOffsetMillis;
    }

    public static long getServerTimeSeconds() {
        return getServerTimeMillis() / 1000L;
    }

    public static long now() {
        return getServerTimeMillis();
    }

    public static long getLocalTimeMillis() {
        return System.currentTimeMillis();
    }

    public static long currentTime() {
        return System.currentTimeMillis();
    }

    /** Local midnight of today, in milliseconds. */
    public static long getStartOfDayMillis() {
        // Uses the device clock and default time zone, not the server offset.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }
}
