/*
 * Kotlin access to the private "hamster_sp" preferences, opened once on first use of instance.
 */
package com.dalveren.hamster.base.util.sp

import android.content.Context
import android.content.SharedPreferences
import com.dalveren.hamster.base.env.HamsterEnv

/**
 * Hamster's preferences ("hamster_sp"), shared with base.util.SpStore.
 */
class SpStore private constructor(private val prefs: SharedPreferences) {

    fun getLong(key: String, defValue: Long): Long = prefs.getLong(key, defValue)

    /**
     * The value is stored only when the caller applies or commits the returned editor.
     */
    fun putLong(key: String, value: Long): SharedPreferences.Editor = prefs.edit().putLong(key, value)

    companion object {
        val instance: SpStore by lazy {
            SpStore(HamsterEnv.getContext().getSharedPreferences("hamster_sp", Context.MODE_PRIVATE))
        }
    }
}
