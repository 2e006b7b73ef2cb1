package com.dalveren.hamster.base.apm.core

import com.dalveren.hamster.base.apm.settings.ApmSettings

/**
 * Whether records of a type are taken.
 */
object ApmFilter {
    /**
     * Uses the same per-task switch as ApmSwitch, but with no sampling check.
     */
    fun accept(type: String): Boolean = ApmSettings.getInstance().isTaskEnabled(type)
}
