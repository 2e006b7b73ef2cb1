/*
 * Counts Choreographer frame callbacks on the main thread. Each time at least one second of frame
 * time has passed, it publishes the count as fps.
 */
package com.dalveren.hamster.base.monitor

import android.os.Handler
import android.os.Looper
import android.view.Choreographer

/**
 * Counts drawn frames on the main thread; fps is the count of the last whole second.
 */
object FrameMonitor {
    @Volatile
    var fps = 0
        private set
    private var frames = 0
    private var windowStartNs = 0L
    private var started = false

    private val callback = object : Choreographer.FrameCallback {
        override fun doFrame(frameTimeNanos: Long) {
            if (windowStartNs == 0L) {
                windowStartNs = frameTimeNanos
            }
            frames++
            if (frameTimeNanos - windowStartNs >= 1_000_000_000L) {
                fps = frames
                frames = 0
                windowStartNs = frameTimeNanos
            }
            // Reposting on every frame keeps the count running; a frame is counted only while the
            // callback is posted.
            Choreographer.getInstance().postFrameCallback(this)
        }
    }

    fun start() {
        // started, frames and windowStartNs are touched only on the main thread, so repeated
        // start() calls post the callback once without a lock.
        Handler(Looper.getMainLooper()).post {
            if (!started) {
                started = true
                Choreographer.getInstance().postFrameCallback(callback)
            }
        }
    }
}
