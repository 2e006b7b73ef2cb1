/*
 * Opens the private "hamster_sp" preferences once, on first request, and exposes long reads and
 * writes.
 */
package com.dalveren.hamster.base.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.dalveren.hamster.base.env.HamsterEnv;

/**
 * Hamster's own preferences file ("hamster_sp").
 */
public final class SpStore {
    private static volatile SpStore instance;
    private final SharedPreferences prefs;

    private SpStore(Context context) {
        prefs = context.getSharedPreferences("hamster_sp", Context.MODE_PRIVATE);
    }

    public static SpStore getInstance() {
        // Double-checked locking: the volatile field makes the built instance visible to other
        // threads once it is assigned.
        if (instance == null) {
            synchronized (SpStore.class) {
                if (instance == null) {
                    instance = new SpStore(HamsterEnv.getContext());
                }
            }
        }
        return instance;
    }

    public long getLong(String key, long defValue) {
        return prefs.getLong(key, defValue);
    }

    public SharedPreferences.Editor putLong(String key, long value) {
        // Returns an editor that has not been saved. The caller must call apply or commit on it,
        // or the value is lost.
        return prefs.edit().putLong(key, value);
    }
}
