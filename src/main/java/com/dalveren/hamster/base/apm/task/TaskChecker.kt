package com.dalveren.hamster.base.apm.task

import com.dalveren.hamster.base.apm.api.config.HamsterConfig
import com.dalveren.hamster.base.apm.api.config.module.common.ModuleConfig

/**
 * A missing configuration does not switch a task off.
 */
internal object TaskChecker {
    /**
     * Unknown config types also count as enabled; only the two known flags can switch a task off.
     */
    fun isEnabled(config: Any?): Boolean = when (config) {
        null -> true
        is HamsterConfig -> config.sdkEnabled
        is ModuleConfig -> config.enable
        else -> true
    }
}
