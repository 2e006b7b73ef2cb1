/*
 * Provides the dispatchers that Hamster work runs on and picks one for each dispatch type, with
 * several aliases for the main and IO ones.
 */
package com.dalveren.hamster.base.task

import com.dalveren.hamster.base.apm.api.module.DispatchType
import java.util.concurrent.Executors
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.asCoroutineDispatcher

/**
 * The dispatchers Hamster's work runs on.
 */
object ThreadPools {
    val main: CoroutineDispatcher get() = Dispatchers.Main
    fun mainDispatcher(): CoroutineDispatcher = Dispatchers.Main
    val background: CoroutineDispatcher = Dispatchers.IO
    val backgroundDispatcher: CoroutineDispatcher get() = background
    val dispatcher: CoroutineDispatcher = Dispatchers.Default
    /**
     * A single daemon thread runs SINGLE work in submission order.
     */
    val single: CoroutineDispatcher = Executors.newSingleThreadExecutor { r ->
        Thread(r, "hamster-single").apply { isDaemon = true }
    }.asCoroutineDispatcher()

    fun of(type: DispatchType): CoroutineDispatcher = when (type) {
        // IDLE work also runs on the main dispatcher; only MAIN and IDLE share it.
        DispatchType.MAIN, DispatchType.IDLE -> main
        DispatchType.COMPUTE -> dispatcher
        DispatchType.IO -> background
        DispatchType.SINGLE -> single
    }
}
