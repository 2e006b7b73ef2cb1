package com.dalveren.hamster.base.apm.api.module.state

/**
 * Reports whether a module is active, ready, and how long it waits between runs.
 */
interface ModuleState {
    /**
     * Both defaults report true, so a module counts as active and ready unless it overrides them.
     */
    val isActive: Boolean
        get() = true

    val isReady: Boolean
        get() = true

    /**
     * No default, so every implementor must give its own wait between runs.
     */
    val interval: Long
}
