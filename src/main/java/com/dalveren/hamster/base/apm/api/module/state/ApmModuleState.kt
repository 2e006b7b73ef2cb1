package com.dalveren.hamster.base.apm.api.module.state

/**
 * A module's start gate: launchTask waits until isPrepared() before starting it.
 */
interface ApmModuleState {
    /**
     * True by default, so a module that does not override this starts at once.
     */
    fun isPrepared(): Boolean = true
}
