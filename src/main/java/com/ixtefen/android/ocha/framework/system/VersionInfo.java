package com.ixtefen.android.ocha.framework.system;

import android.os.Build;

/**
 * Version of the device's Android system, sent as device_version with the push login.
 */
public final class VersionInfo {
    /**
     * Static helper only, so it cannot be instantiated.
     */
    private VersionInfo() {
    }

    public static String getVersion() {
        // The user-visible release string, such as "13", not the numeric API level.
        return Build.VERSION.RELEASE;
    }
}
