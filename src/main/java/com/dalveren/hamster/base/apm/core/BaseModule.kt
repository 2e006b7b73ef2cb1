package com.dalveren.hamster.base.apm.core

import com.dalveren.hamster.base.apm.api.module.ApmModule
import com.dalveren.hamster.base.apm.api.module.ModuleConfig
import com.dalveren.hamster.base.apm.api.module.state.ApmModuleState

/**
 * Stores a required config and uses the default start and stop hooks, which finish at once.
 * run() is the module's work, called by TaskManager once, or every interval for a ModuleState.
 */
abstract class BaseModule(
    // A null config fails here, at construction, and not on a later getConfig call.
    private val propertyArg: ModuleConfig
) : ApmModule, ApmModuleState {

    override fun getConfig(): ModuleConfig = propertyArg

    /**
     * A run that throws an Exception is logged by TaskManager.runOnce, so it does not end a
     * ModuleState's loop.
     */
    abstract suspend fun run()
}
