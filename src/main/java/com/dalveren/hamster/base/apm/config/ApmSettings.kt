package com.dalveren.hamster.base.apm.config

import com.dalveren.hamster.base.task.Latch

/**
 * The settings signal as the network module sees it: opens when the APM settings are loaded.
 */
object ApmSettings {
    /**
     * The full package name is needed because this object is also called ApmSettings.
     */
    fun initSignal(): Latch = com.dalveren.hamster.base.apm.settings.ApmSettings.settingsLatch
}
