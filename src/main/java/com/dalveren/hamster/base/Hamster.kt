package com.dalveren.hamster.base

import android.content.Context
import com.dalveren.hamster.base.apm.api.config.HamsterConfig
import com.dalveren.hamster.base.apm.api.config.module.common.ModuleConfig
import com.dalveren.hamster.base.env.HamsterEnv

/**
 * Static access to the Hamster environment for the base utilities.
 */
class Hamster private constructor() {
    /**
     * The APM configuration and its per-task configurations by task name.
     */
    class Config(private val config: HamsterConfig) {
        fun apmConfig(): HamsterConfig = config

        /**
         * Built from the config on each call.
         */
        fun tasks(): Map<String, ModuleConfig?> = config.toMap()
    }

    companion object {
        fun isEnabled(): Boolean = HamsterEnv.isEnabled()

        /**
         * Reads HamsterEnv.hamsterConfig on each call; a Config keeps the instance it was given.
         */
        fun config(): Config = Config(HamsterEnv.hamsterConfig)

        fun context(): Context = HamsterEnv.getContext()
    }
}
