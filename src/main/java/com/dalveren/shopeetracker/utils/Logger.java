package com.dalveren.shopeetracker.utils;

import android.util.Log;

/** The tracker's own debug log, silent unless DEBUG is set. */
public final class Logger {
    /**
     * Not volatile, so a change may reach other threads late.
     */
    public static boolean DEBUG = false;

    private Logger() {
    }

    public static void debug(String tag, String msg) {
        if (DEBUG) {
            Log.d(tag, String.valueOf(msg));
        }
    }
}
