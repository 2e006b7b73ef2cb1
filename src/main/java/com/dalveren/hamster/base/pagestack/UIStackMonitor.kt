/*
 * Installs one lifecycle listener that counts started minus stopped activities. It flips state
 * between BACKGROUND and FOREGROUND when that count leaves or returns to zero. Each flip keeps the
 * old state, stores the new one, and runs a ToStateCoroutine with both.
 */
package com.dalveren.hamster.base.pagestack

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.dalveren.hamster.base.env.HamsterEnv
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Tells listeners when the app goes to the foreground (first activity started) or the
 * background (last activity stopped).
 */
object UIStackMonitor {

    interface Listener {
        fun onStateChanged(origin: UIStackState, target: UIStackState)
    }

    /**
     * Copy-on-write, and added through addIfAbsent, so each listener is held once.
     */
    val listeners = CopyOnWriteArrayList<Listener>()

    @Volatile
    var state = UIStackState.BACKGROUND
        private set

    /**
     * Changed only in lifecycle callbacks, which Android delivers on the main thread.
     */
    private var started = 0
    private var installed = false

    fun addListener(listener: Listener) {
        listeners.addIfAbsent(listener)
    }

    @Synchronized
    fun install() {
        if (installed) {
            return
        }
        installed = true
        HamsterEnv.getApplication().registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityStarted(activity: Activity) {
                // Post-increment, so only the start that takes the count from 0 to 1 moves to
                // FOREGROUND. Switching from A to B starts B before A stops, so the count goes 1,
                // 2, 1 and no flip happens.
                if (started++ == 0) {
                    moveTo(UIStackState.FOREGROUND)
                }
            }

            override fun onActivityStopped(activity: Activity) {
                // Pre-decrement, so the stop that brings the count to 0 moves to BACKGROUND.
                if (--started == 0) {
                    moveTo(UIStackState.BACKGROUND)
                }
            }

            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
            override fun onActivityResumed(activity: Activity) {}
            override fun onActivityPaused(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
            override fun onActivityDestroyed(activity: Activity) {}
        })
    }

    private fun moveTo(target: UIStackState) {
        // Origin is read before the write, so the pair passed on is, for example, BACKGROUND then
        // FOREGROUND.
        val origin = state
        state = target
        ToStateCoroutine(origin, target).invoke()
    }
}
