/*
 * Hands factories to TaskManager one per idle callback on the calling thread's looper, instead of
 * all at once.
 */
package com.dalveren.hamster.base.apm.task.manager

import android.os.Looper
import android.os.MessageQueue
import com.dalveren.hamster.base.apm.api.module.ApmModuleFactory

internal suspend fun dispatchIdle(factories: List<ApmModuleFactory>) {
    var index = 0
    Looper.myQueue().addIdleHandler {
        val current = index++
        factories.getOrNull(current)?.let { factory ->
            TaskManager.dispatchFactory(factory)
        }
        // keep the handler registered while factories remain
        return@addIdleHandler current < factories.size - 1
    }
}
