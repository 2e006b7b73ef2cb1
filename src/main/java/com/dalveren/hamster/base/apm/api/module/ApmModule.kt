package com.dalveren.hamster.base.apm.api.module

import com.dalveren.hamster.base.apm.api.module.state.Startable

/**
 * A module combines starting, start/stop lifecycle hooks and a config holder.
 */
interface ApmModule : Startable, Lifecycle, ConfigHolder {

    /**
     * Called before the module waits to be ready; nothing by default.
     */
    fun prepare() {
    }

    /**
     * Default start hook that delegates to the lifecycle default for onStart.
     */
    override suspend fun start() = onStart()

    /**
     * Default stop hook that delegates to the lifecycle default for onStop.
     */
    suspend fun stop() = onStop()
}
