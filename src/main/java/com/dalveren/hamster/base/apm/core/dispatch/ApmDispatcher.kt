/*
 * Looks up the registered factories for one dispatch type and hands them off in a single coroutine
 * on that type's dispatcher. Nothing is launched when the APM service is not registered or has no
 * factory of that type.
 */
package com.dalveren.hamster.base.apm.core.dispatch

import com.dalveren.android.locator.ServiceLocator
import com.dalveren.hamster.base.apm.api.module.DispatchType
import com.dalveren.hamster.base.apm.api.service.HamsterApmApi
import com.dalveren.hamster.base.apm.task.manager.dispatchIdle
import com.dalveren.hamster.base.apm.task.manager.dispatchTask
import com.dalveren.hamster.base.task.ThreadPools
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * Starts the registered modules of one dispatch type; IDLE ones start one per idle pass of the
 * main queue.
 */
object ApmDispatcher {
    fun startDispatch(type: DispatchType) {
        val factories = ServiceLocator.getService(HamsterApmApi::class.java)?.factories(type) ?: return
        if (factories.isEmpty()) {
            return
        }
        // ThreadPools.of maps IDLE to the main dispatcher, so IDLE factories are passed together
        // to dispatchIdle there, while other types go to dispatchTask one by one, in list order.
        GlobalScope.launch(ThreadPools.of(type)) {
            if (type == DispatchType.IDLE) {
                dispatchIdle(factories)
            } else {
                factories.forEach { dispatchTask(it) }
            }
        }
    }
}
