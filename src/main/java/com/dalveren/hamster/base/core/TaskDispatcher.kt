/*
 * Reports a task by passing its info to ApmReporter.
 */
package com.dalveren.hamster.base.core

import com.dalveren.hamster.base.apm.api.task.ApmTask
import com.dalveren.hamster.base.apm.core.ApmReporter

object TaskDispatcher {
    fun dispatch(task: ApmTask) {
        ApmReporter.report(task.info)
    }
}
