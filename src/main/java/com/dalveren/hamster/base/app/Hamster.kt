/*
 * Exposes the Hamster environment through getters that read HamsterEnv on each access; apm wraps
 * the current configuration anew, so storage follows the latest one.
 */
package com.dalveren.hamster.base.app

import android.app.Application
import android.content.Context
import com.dalveren.hamster.base.apm.api.config.HamsterConfig
import com.dalveren.hamster.base.env.HamsterEnv

/**
 * The environment as the storage module reads it.
 */
object Hamster {
    val apm: Apm
        get() = Apm(HamsterEnv.hamsterConfig)

    val context: Context
        get() = HamsterEnv.getContext()

    val application: Application
        get() = HamsterEnv.getApplication()

    class Apm(config: HamsterConfig) {
        val storage = config.storageConfig
    }
}
