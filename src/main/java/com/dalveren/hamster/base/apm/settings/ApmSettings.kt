package com.dalveren.hamster.base.apm.settings

import android.os.Build
import com.dalveren.hamster.base.env.HamsterEnv
import com.dalveren.hamster.base.task.Latch

/**
 * APM settings read from the configuration: which tasks are switched off, and whether this phone
 * model is excluded. settingsLatch opens once they are loaded.
 */
class ApmSettings private constructor() {

    @Volatile
    private var disabledTasks: Set<String> = emptySet()

    @Volatile
    private var phoneDisabled = false

    /**
     * Both fields are set before release, so code awaiting settingsLatch sees the loaded values. A
     * null task list enables every task.
     */
    fun init() {
        val config = HamsterEnv.hamsterConfig
        disabledTasks = config.disableTaskNames?.toSet() ?: emptySet()
        phoneDisabled = config.disablePhoneModels?.contains(Build.MODEL) == true
        settingsLatch.release()
    }

    /**
     * An excluded phone model switches every task off, whatever the task list says.
     */
    fun isTaskEnabled(name: String): Boolean = !phoneDisabled && name !in disabledTasks

    companion object {
        private val instance = ApmSettings()

        val settingsLatch = Latch()

        @JvmStatic
        fun getInstance(): ApmSettings = instance
    }
}
