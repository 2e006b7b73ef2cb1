package com.dalveren.hamster.storage

import com.dalveren.hamster.base.apm.api.events.StorageInfo
import com.dalveren.hamster.base.apm.api.spear.ApmCallbacks
import com.dalveren.hamster.base.log.HamsterLog

/**
 * Left with ApmCallbacks so others can read the latest storage figures.
 */
internal class StorageCollectCallback(val info: StorageInfo) : ApmCallbacks.Callback {
    /**
     * Logs the figures held in info when called; it does not collect them.
     */
    override fun onCollected() {
        HamsterLog.d("StorageTask", "collected: app ${info.appSize} bytes in ${info.collectCostMs} ms")
    }
}
