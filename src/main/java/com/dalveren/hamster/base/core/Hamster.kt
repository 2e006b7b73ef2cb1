package com.dalveren.hamster.base.core

import android.content.Context
import com.dalveren.hamster.base.apm.api.config.HamsterConfig
import com.dalveren.hamster.base.env.HamsterEnv

/**
 * What modules read of the environment: the APM configuration, the context and the debug switch.
 */
object Hamster {
    /**
     * Read through on every access, so a reassigned HamsterEnv.hamsterConfig shows at once.
     */
    val config: HamsterConfig
        get() = HamsterEnv.hamsterConfig

    val context: Context
        get() = HamsterEnv.getContext()

    val isDebug: Boolean
        get() = HamsterEnv.debug

    /**
     * Page-load detection settings: screenshots taken, ms between them, and the dominant-colour
     * share under which a page counts as loaded.
     */
    class RuntimeConfig {
        /**
         * Example: 5 screenshots 500 ms apart span about 2000 ms, with four gaps.
         */
        fun screenShotDetectCount(): Int = 5

        fun screenShotDetectInterval(): Long = 500L

        /**
         * 0.8 means a page counts as loaded once the dominant colour covers under 80% of a
         * screenshot.
         */
        fun screenShotThreshold(): Double = 0.8
    }

    class Instance {
        private val runtimeConfig = RuntimeConfig()

        fun config(): RuntimeConfig = runtimeConfig
    }

    private val instance = Instance()

    fun getInstance(): Instance = instance
}
