package com.dalveren.hamster.base.task

import com.dalveren.hamster.base.apm.api.module.state.ApmModuleState
import kotlinx.coroutines.delay

/**
 * Suspends until the module says it is prepared, checking every 50 ms.
 */
suspend fun awaitReady(state: ApmModuleState) {
    // No timeout: waits until prepared or until the coroutine is cancelled at a delay.
    while (!state.isPrepared()) {
        delay(50)
    }
}
