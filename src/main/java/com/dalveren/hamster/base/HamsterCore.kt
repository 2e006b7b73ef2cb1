package com.dalveren.hamster.base

import android.content.Context
import com.dalveren.hamster.base.apm.api.config.module.LeakConfig
import com.dalveren.hamster.base.env.HamsterEnv

/**
 * The configuration and context as the memory modules read them.
 */
object HamsterCore {
    class CoreConfig {
        /**
         * Read on each call, so it follows the current HamsterEnv.hamsterConfig.
         */
        fun getMemoryConfig(): LeakConfig = HamsterEnv.hamsterConfig.leakConfig
    }

    /**
     * A new holder each call; it keeps no state.
     */
    fun getConfig(): CoreConfig = CoreConfig()

    fun getContext(): Context = HamsterEnv.getContext()
}
