/*
 * Stores the data protocol version in a private SharedPreferences file whose name includes the
 * session id. Instances can only be reached through Companion, which hands the private constructor
 * to SingletonHolder.
 */
package com.ixtefen.android.ocha.framework.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.ixtefen.android.ocha.domain.SingletonHolder;
import com.ixtefen.android.ocha.domain.util.SessionManager2;

public final class AppConfigPrefs {
    public static final Companion Companion = new Companion();
    /**
     * Computed once when the class loads, so a later change of session id does not change the file
     * name.
     */
    private static String configName = "OCHA_APP_CONFIG" + SessionManager2.getSessionId();
    private final SharedPreferences preferences;

    public static final class Companion extends SingletonHolder<AppConfigPrefs, Context> {
        private Companion() {
            super(AppConfigPrefs::new);
        }
    }

    private AppConfigPrefs(Context context) {
        this.preferences = context.getSharedPreferences(configName, Context.MODE_PRIVATE);
    }

    public final int getProtocolVersion() {
        // Returns 1 until a value has been stored.
        return this.preferences.getInt("ENUM_CONFIG_DATA_PROTOCOL_VERSION", 1);
    }

    public final void setProtocolVersion(int protocolVersion) {
        // apply() updates memory at once and writes to disk in the background, so a following get
        // sees the new value.
        this.preferences.edit().putInt("ENUM_CONFIG_DATA_PROTOCOL_VERSION", protocolVersion).apply();
    }
}
