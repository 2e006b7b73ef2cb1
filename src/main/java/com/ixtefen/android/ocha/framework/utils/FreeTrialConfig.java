/*
 * Keeps the free-trial settings, a duration and an on/off flag, in a private SharedPreferences
 * file. Instances are obtained only through Companion's SingletonHolder.
 */
package com.ixtefen.android.ocha.framework.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.ixtefen.android.ocha.domain.SingletonHolder;

public final class FreeTrialConfig {
    public static final Companion Companion = new Companion();
    private final SharedPreferences preferences;

    public static final class Companion extends SingletonHolder<FreeTrialConfig, Context> {
        private Companion() {
            super(FreeTrialConfig::new);
        }
    }

    private FreeTrialConfig(Context context) {
        // Mode 0 is Context.MODE_PRIVATE.
        SharedPreferences sharedPreferences = context.getSharedPreferences("OCHA_FREE_TRIAL_CONFIG", 0);
        this.preferences = sharedPreferences;
    }

    public final int getTrialDuration() {
        // Defaults to 14 until a duration has been stored.
        return this.preferences.getInt("OCHA_FREE_TRIAL_DURATION", 14);
    }

    public final void setTrialDuration(int trialDuration) {
        // apply() updates memory at once and writes to disk in the background.
        this.preferences.edit().putInt("OCHA_FREE_TRIAL_DURATION", trialDuration).apply();
    }

    public final boolean isTrialEnabled() {
        // The trial stays off unless it has been enabled explicitly.
        return this.preferences.getBoolean("OCHA_FREE_TRIAL_ENABLED", false);
    }

    public final void setTrialEnabled(boolean trialEnabled) {
        this.preferences.edit().putBoolean("OCHA_FREE_TRIAL_ENABLED", trialEnabled).apply();
    }
}
