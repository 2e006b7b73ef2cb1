package com.dalveren.hamster.base.apm.control

import com.dalveren.hamster.base.apm.settings.ApmSettings
import com.dalveren.hamster.base.env.HamsterEnv

/**
 * Whether a module may do its heavy work (heap dumps...) in an environment: its task must be on,
 * and outside debug builds ("debug") the device must be sampled.
 */
object ApmSwitch {
    /**
     * Outside "debug", an unsampled device stays off even when its task is enabled.
     */
    fun isEnabled(name: String, environment: String): Boolean =
        ApmSettings.getInstance().isTaskEnabled(name) && (environment == "debug" || HamsterEnv.sampled)
}
