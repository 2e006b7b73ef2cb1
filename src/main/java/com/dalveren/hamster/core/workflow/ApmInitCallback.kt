package com.dalveren.hamster.core.workflow

import com.dalveren.hamster.base.apm.api.service.HamsterApmApi
import com.dalveren.hamster.base.log.HamsterLog

/**
 * Logs each APM module as it starts.
 */
internal object ApmInitCallback : HamsterApmApi.Callback {
    /**
     * Only logs at info level; it changes no start-up state.
     */
    override fun onModuleStarted(name: String) {
        HamsterLog.i("ApmInit", "module $name started")
    }
}
