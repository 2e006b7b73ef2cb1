package com.dalveren.hamster.base.apm.api.module.state

/**
 * A piece of work run in a coroutine.
 */
interface StateModule {
    /**
     * Suspends until the work is done, so it must be called from a coroutine.
     */
    suspend fun run()
}
