/*
 * Polls heap and process memory on a fixed interval (2 s in debug builds, 5 s otherwise) and flags
 * low memory when the used share of the maximum heap exceeds a configured threshold.
 * isOverThreshold refreshes the pss and usedMemory fields and publishes diagnostics. run reads
 * those fields afterwards, so it must call isOverThreshold first. While over the threshold, every
 * poll dispatches a MemoryData, but only the first crossing reports it and triggers a heap dump. A
 * zeroed baseline is reported once, on the first run.
 */
package com.dalveren.hamster.memory.celling

import android.app.ActivityManager
import android.content.Context
import com.dalveren.hamster.base.apm.api.debug.MemoryDiagnostics
import com.dalveren.hamster.base.apm.api.memory.MemoryApi
import com.dalveren.hamster.base.apm.api.memory.MemoryData
import com.dalveren.hamster.base.apm.api.module.ModuleProperty
import com.dalveren.hamster.base.apm.api.module.state.ModuleState
import com.dalveren.hamster.base.apm.core.ApmReporter
import com.dalveren.hamster.base.apm.core.BaseModule
import com.dalveren.hamster.base.core.Hamster
import com.dalveren.hamster.base.log.HamsterLog
import com.dalveren.hamster.base.service.HamsterServices
import com.dalveren.hamster.base.task.ThreadPools
import com.dalveren.hamster.memorydump.MemoryDumpModule
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class MemoryCellingTask(property: ModuleProperty) : BaseModule(property),
    ModuleState {

    companion object {
        private const val TAG = "MemoryCellingTask"
    }

    @Volatile
    private var initialReported = false
    private var pss = 0L
    private var usedMemory = 0L
    /**
     * Once set it stays true within this class, so later crossings are only dispatched, never
     * reported or dumped again.
     */
    private var lowMemoryReported = false

    override val interval: Long
        get() = if (Hamster.isDebug) {
            2000
        } else {
            5000
        }

    override suspend fun run() {
        if (isOverThreshold()) {
            val memoryData = MemoryData()
            memoryData.lowMemory = 1
            memoryData.usedMemory = usedMemory
            memoryData.usedRatio = usedMemory.toDouble() / Runtime.getRuntime().maxMemory().toDouble()
            memoryData.pss = pss

            HamsterServices.get<MemoryApi>().memoryDispatcher.dispatch(memoryData)

            if (!lowMemoryReported) {
                ApmReporter.ensureTask(memoryData)
                // Launched on a background dispatcher so the dump does not hold up this poll.
                GlobalScope.launch(ThreadPools.backgroundDispatcher) {
                    MemoryDumpModule.trigger("LowMemory")
                }
            }
            lowMemoryReported = true
        }

        if (!initialReported) {
            val memoryData = MemoryData()
            memoryData.lowMemory = 0
            memoryData.usedMemory = 0L
            memoryData.usedRatio = 0.0
            ApmReporter.ensureTask(memoryData)
            initialReported = true
        }
    }

    private fun readPss(processId: Int): Long {
        var pss = 0L
        try {
            val am = Hamster.context.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager
            if (am != null) {
                val pids = intArrayOf(processId)
                val socstats = am.getProcessMemoryInfo(pids)
                if (!socstats.isNullOrEmpty()) {
                    val mi = socstats[0]
                    // totalPss is in kilobytes; multiplying by 1024 gives bytes, e.g. 51200 KB
                    // becomes 52428800. The result stays 0 if the service is missing, returns no
                    // entry, or throws.
                    pss = mi.totalPss.toLong() * 1024
                }
            }
        } catch (e: Exception) {
            HamsterLog.e(TAG, e)
        }
        return pss
    }

    private fun isOverThreshold(): Boolean {
        pss = readPss(android.os.Process.myPid())

        val runtime = Runtime.getRuntime()
        val totalMemory = runtime.totalMemory()
        val freeMemory = runtime.freeMemory()
        usedMemory = totalMemory - freeMemory

        // Example: totalMemory 200 MB and freeMemory 50 MB give 150 MB used; with a 256 MB max
        // heap, percent is about 0.59, which is not over a threshold of 0.8.
        val percent = usedMemory.toFloat() / runtime.maxMemory()
        reportMemory(totalMemory, freeMemory, percent)
        val threshold = Hamster.config.cellingConfig.threshold
        return percent > threshold
    }

    private fun reportMemory(totalMemory: Long, freeMemory: Long, percent: Float) {
        val debugInfo = HamsterServices.get<MemoryDiagnostics>()
        debugInfo.putInfo("memory_celling") {
            // The values are held in bytes and are divided by 1024 only for this text.
            val unit = 1024
            "<Memory> PSS=" + (pss / unit) + " KB HeapMax=" + (Runtime.getRuntime().maxMemory() / unit) + " KB HeapAlloc=" + (totalMemory / unit) + " KB HeapFree=" + (freeMemory / unit) + " KB"
        }
        debugInfo.putValue("memory_celling") { percent }
    }
}
