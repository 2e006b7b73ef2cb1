/*
 * Answers whether a task name is enabled, by asking ApmSettings.
 */
package com.dalveren.hamster.base.apm.task

import com.dalveren.hamster.base.apm.settings.ApmSettings

internal object ApmFilter {
    fun isEnabled(taskName: String): Boolean = ApmSettings.getInstance().isTaskEnabled(taskName)
}
