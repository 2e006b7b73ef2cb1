package com.renbelia.android.core.job.activity.monitor

import android.os.SystemClock

/**
 * One visit of an activity: when it was resumed, when its content was detected as loaded, and
 * how the detection ended.
 */
class ActivityCycle(val pageName: String) {
    /**
     * Taken when the object is built, on the uptime clock, which does not count deep sleep.
     * Timestamps given to recordTimestamp must come from the same clock.
     */
    val resumeTime: Long = SystemClock.uptimeMillis()

    /**
     * Volatile, so a value set on one thread is seen by readers on another.
     */
    @Volatile
    var endType: DetectEndType = DetectEndType.NONE
        private set

    @Volatile
    var loadedTime: Long = 0
        private set

    fun setEndType(type: DetectEndType) {
        endType = type
    }

    fun recordTimestamp(timestamp: Long) {
        loadedTime = timestamp
    }

    /**
     * Milliseconds from resume to load: resumed at 1000 and loaded at 1350 gives 350. Gives -1
     * while no positive timestamp has been recorded.
     */
    fun loadCost(): Long = if (loadedTime > 0) loadedTime - resumeTime else -1
}
