/*
 * Starts a module in a fixed order: prepare, suspend until its state is ready, start, then
 * register it with TaskManager.
 */
package com.dalveren.hamster.base.apm.task.manager

import com.dalveren.hamster.base.apm.api.module.ApmModule
import com.dalveren.hamster.base.apm.api.module.DispatchType
import com.dalveren.hamster.base.apm.api.module.state.ApmModuleState
import com.dalveren.hamster.base.log.HamsterLog
import com.dalveren.hamster.base.task.awaitReady

internal suspend fun launchTask(name: String, dispatchType: DispatchType, task: ApmModule) {
    HamsterLog.logger.info("TaskManager", "[launchTask] $name on ${dispatchType.name}")
    task.prepare()
    // The module must also be an ApmModuleState, or this cast throws before start is reached.
    awaitReady(task as ApmModuleState)
    task.start()
    TaskManager.runTask(name, task)
}
