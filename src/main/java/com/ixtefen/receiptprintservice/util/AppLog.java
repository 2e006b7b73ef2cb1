package com.ixtefen.receiptprintservice.util;

import android.util.Log;

public final class AppLog {
    private AppLog() {
    }

    /**
     * Logs at debug level. A null msg is logged as the text "null" rather than passed on as null.
     */
    public static void log(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }
}
