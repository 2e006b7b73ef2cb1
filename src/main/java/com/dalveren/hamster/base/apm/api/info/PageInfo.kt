/*
 * Records page timestamps; the setters are private, so only start, resume and pause change them.
 */
package com.dalveren.hamster.base.apm.api.info

import android.os.SystemClock

/**
 * Times one page: started, resumed (shown) and paused, in uptime ms.
 */
open class PageInfo {
    var pageName: String? = null
    var startTime = 0L
        private set
    var resumeTime = 0L
        private set
    var pauseTime = 0L
        private set

    open fun start() {
        startTime = SystemClock.uptimeMillis()
    }

    open fun resume(name: String? = null) {
        // A null name keeps the name from an earlier resume, so a page can be resumed again
        // without being named.
        if (name != null) {
            pageName = name
        }
        resumeTime = SystemClock.uptimeMillis()
    }

    open fun pause() {
        pauseTime = SystemClock.uptimeMillis()
    }
}
