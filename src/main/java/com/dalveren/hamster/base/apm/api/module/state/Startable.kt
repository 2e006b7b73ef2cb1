/*
 * Declares the suspending start that ApmModule forwards to onStart.
 */
package com.dalveren.hamster.base.apm.api.module.state

/**
 * Suspending start.
 */
interface Startable {
    suspend fun start()
}
