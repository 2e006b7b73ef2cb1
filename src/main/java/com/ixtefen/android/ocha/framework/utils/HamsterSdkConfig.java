/*
 * Keeps three SDK settings (a sampling value, an enabled flag and a device id) in a private
 * SharedPreferences file. Getters fall back to 0 or false for keys that were never written.
 * Setters save with apply(), so a new value can be read at once while the disk write runs in the
 * background. Instances come from Companion, which gives SingletonHolder the Context constructor
 * as its factory.
 */
package com.ixtefen.android.ocha.framework.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.ixtefen.android.ocha.domain.SingletonHolder;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class HamsterSdkConfig {
    public static final Companion Companion = new Companion(null);
    private final SharedPreferences prefs;

    private HamsterSdkConfig(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("OCHA_HAMSTER_SDK_CONFIG", Context.MODE_PRIVATE);
        this.prefs = sharedPreferences;
    }

    /**
     * Public route to the private constructor; the marker argument is ignored.
     */
    public HamsterSdkConfig(Context context, DefaultConstructorMarker marker) {
        this(context);
    }

    public final long getSampling() {
        return prefs.getLong("OCHA_HAMSTER_SDK_SAMPLING", 0);
    }

    public final void setSampling(long sampling) {
        prefs.edit().putLong("OCHA_HAMSTER_SDK_SAMPLING", sampling).apply();
    }

    public final boolean isEnabled() {
        return prefs.getBoolean("OCHA_HAMSTER_SDK_ENABLED", false);
    }

    public final void setEnabled(boolean enabled) {
        prefs.edit().putBoolean("OCHA_HAMSTER_SDK_ENABLED", enabled).apply();
    }

    public final long getDeviceId() {
        return prefs.getLong("OCHA_HAMSTER_SDK_DEVICE_ID", 0);
    }

    public final void setDeviceId(long deviceId) {
        prefs.edit().putLong("OCHA_HAMSTER_SDK_DEVICE_ID", deviceId).apply();
    }

    public static final class Companion extends SingletonHolder<HamsterSdkConfig, Context> {
        private Companion() {
            // The constructor reference is the factory that turns a Context into an instance.
            super((Function1<Context, HamsterSdkConfig>) HamsterSdkConfig::new);
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
