/*
 * Passes a single factory straight to TaskManager.dispatchFactory.
 */
package com.dalveren.hamster.base.apm.task.manager

import com.dalveren.hamster.base.apm.api.module.ApmModuleFactory

internal suspend fun dispatchTask(factory: ApmModuleFactory) {
    TaskManager.dispatchFactory(factory)
}
