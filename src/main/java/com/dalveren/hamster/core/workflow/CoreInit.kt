package com.dalveren.hamster.core.workflow

import com.dalveren.hamster.base.collector.HamsterSpearCollector
import com.dalveren.hamster.base.path.HamsterPaths
import com.dalveren.hamster.core.HamsterCore

/**
 * Deploys Hamster's parts (services and module factories, folders) and starts the core.
 */
internal object CoreInit {
    fun deploy() {
        HamsterSpearCollector.deploy()
    }

    /**
     * Resolves the log and data folders before setting the started flag; keep start last.
     */
    fun startCore() {
        HamsterPaths.logDir()
        HamsterPaths.dataDir()
        HamsterCore.start()
    }
}
