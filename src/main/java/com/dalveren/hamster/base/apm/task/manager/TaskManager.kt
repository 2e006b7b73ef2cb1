/*
 * Keeps a map of running modules by name and drives them. dispatchFactory creates a module on its
 * type's dispatcher and passes it to launchTask. runTask records the module, reports its start
 * through the APM callback, then runs it once, or loops while it is active. A failed run is logged
 * and does not stop the loop.
 */
package com.dalveren.hamster.base.apm.task.manager

import com.dalveren.android.locator.ServiceLocator
import com.dalveren.hamster.base.apm.api.module.ApmModule
import com.dalveren.hamster.base.apm.api.module.ApmModuleFactory
import com.dalveren.hamster.base.apm.api.module.state.ModuleState
import com.dalveren.hamster.base.apm.api.service.HamsterApmApi
import com.dalveren.hamster.base.apm.core.BaseModule
import com.dalveren.hamster.base.apm.settings.ApmSettings
import com.dalveren.hamster.base.log.HamsterLog
import com.dalveren.hamster.base.task.ThreadPools
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Creates and launches modules, then runs them: once, or while active every interval for a
 * ModuleState.
 */
internal object TaskManager {
    /**
     * Maps names to modules handed to runTask. A ModuleState module is removed when its loop ends;
     * a one-shot module stays in the map.
     */
    val running = ConcurrentHashMap<String, ApmModule>()

    fun dispatchFactory(factory: ApmModuleFactory) {
        // A name already in running, or one switched off in ApmSettings, is skipped before any
        // module is created.
        if (running.containsKey(factory.name) || !ApmSettings.getInstance().isTaskEnabled(factory.name)) {
            return
        }
        GlobalScope.launch(ThreadPools.of(factory.dispatchType)) {
            launchTask(factory.name, factory.dispatchType, factory.create())
        }
    }

    suspend fun runTask(name: String, task: ApmModule) {
        running[name] = task
        ServiceLocator.getService(HamsterApmApi::class.java)?.getCallback()?.onModuleStarted(name)
        // A module that is not a BaseModule is only recorded and announced, since it has no run()
        // to call.
        if (task !is BaseModule) {
            return
        }
        if (task !is ModuleState) {
            runOnce(name, task)
            return
        }
        // The delay follows each run, so with an interval of 1000 and a run taking 200 ms, starts
        // come about 1200 ms apart.
        while (task.isActive) {
            runOnce(name, task)
            delay(task.interval)
        }
        task.stop()
        running.remove(name)
    }

    private suspend fun runOnce(name: String, task: BaseModule) {
        try {
            task.run()
        } catch (e: Exception) {
            HamsterLog.e("TaskManager", "[runTask] $name failed", e)
        }
    }
}
