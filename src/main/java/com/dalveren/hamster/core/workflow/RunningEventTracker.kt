/*
 * Stores the uptime in ms at which each start-up step is tracked, and logs it; tracking a step
 * again overwrites its time.
 */
package com.dalveren.hamster.core.workflow

import android.os.SystemClock
import com.dalveren.hamster.base.log.HamsterLog
import java.util.concurrent.ConcurrentHashMap

/**
 * Keeps when each start-up step happened (uptime ms).
 */
object RunningEventTracker {
    val events = ConcurrentHashMap<HamsterRunningEvent, Long>()

    fun track(event: HamsterRunningEvent) {
        // Uptime ignores wall-clock changes, so the differences between steps stay comparable.
        val now = SystemClock.uptimeMillis()
        events[event] = now
        HamsterLog.i("RunningEventTracker", "$event at $now")
    }
}
