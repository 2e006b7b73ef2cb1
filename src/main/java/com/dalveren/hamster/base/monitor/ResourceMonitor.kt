/*
 * Runs one background loop that stores used heap and Thread.activeCount in volatile fields, then
 * waits 10 s.
 */
package com.dalveren.hamster.base.monitor

import com.dalveren.hamster.base.task.ThreadPools
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Samples the Java heap and thread count every 10 s.
 */
object ResourceMonitor {
    @Volatile
    var usedHeap = 0L
        private set

    @Volatile
    var threadCount = 0
        private set

    private var job: Job? = null

    @Synchronized
    fun start() {
        // The check sits under the same lock as the assignment, so a second call returns without
        // starting another loop.
        if (job != null) {
            return
        }
        job = GlobalScope.launch(ThreadPools.background) {
            while (true) {
                val rt = Runtime.getRuntime()
                // Used bytes of the current heap. For example, a total of 64 MB with 20 MB free
                // reads 44 MB.
                usedHeap = rt.totalMemory() - rt.freeMemory()
                threadCount = Thread.activeCount()
                delay(10_000)
            }
        }
    }
}
