/*
 * Reports an ApmInfo in the background. A coroutine waits on the settings latch, then drops the
 * report if the name filter, the apm config or the per-name task config rejects it. Otherwise it
 * collects device info and dispatches an ApmTask.
 */
package com.dalveren.hamster.base.apm.task

import com.dalveren.hamster.base.Hamster
import com.dalveren.hamster.base.apm.api.info.ApmInfo
import com.dalveren.hamster.base.apm.api.task.ApmTask
import com.dalveren.hamster.base.apm.settings.ApmSettings
import com.dalveren.hamster.base.core.ApmProviders
import com.dalveren.hamster.base.core.TaskDispatcher
import com.dalveren.hamster.base.log.HamsterLog
import com.dalveren.hamster.base.task.ThreadPools
import com.dalveren.hamster.base.zip.DeviceInfoCollector
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

fun ApmInfo.report() {
    val taskChecker = TaskChecker
    val taskName = name

    // launch returns at once, so report comes back before the latch is awaited or any check runs.
    GlobalScope.launch(ThreadPools.dispatcher) {
        ApmSettings.settingsLatch.await()
        // skip tasks rejected by the filter
        if (!ApmFilter.isEnabled(taskName)){
            HamsterLog.logger.info("BaseInfoExt", "[ensureTask] name:$taskName false")
            return@launch
        }

        // skip when the apm config or the task config is disabled
        if (!taskChecker.isEnabled(Hamster.config().apmConfig())) {
            return@launch
        }
        val taskConfig = Hamster.config().tasks()[this@report.name]
        if (!taskChecker.isEnabled(taskConfig)) {
            return@launch
        }

        val extra = ApmProviders.infoProvider
        // Overwrites info on this same ApmInfo, so the ApmTask below carries the fresh device
        // data.
        this@report.info = DeviceInfoCollector.collect(Hamster.context())
        TaskDispatcher.dispatch(ApmTask(this@report.name, this@report, extra, taskConfig))
    }
}
