/*
 * Keeps a list of ActivityCallback objects. The first register installs one lifecycle listener on
 * the application, which forwards started, resumed and paused events to each of them.
 */
package com.dalveren.hamster.base.lifecycle

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.dalveren.hamster.base.env.HamsterEnv
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Passes the app's activity events to the registered callbacks.
 */
object ActivityCallbackManager {
    /**
     * Copy-on-write, so callbacks can unregister while an event is being forwarded.
     */
    private val callbacks = CopyOnWriteArrayList<ActivityCallback>()
    /**
     * Guarded by the synchronized register. Once set, the listener is not installed again, even
     * after every callback unregisters.
     */
    private var installed = false

    @Synchronized
    fun register(callback: ActivityCallback) {
        // A callback already present is not added a second time, so it gets each event once.
        callbacks.addIfAbsent(callback)
        if (!installed) {
            installed = true
            // Needs HamsterEnv.init to have run, since getApplication throws otherwise.
            HamsterEnv.getApplication().registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
                override fun onActivityStarted(activity: Activity) = callbacks.forEach { it.onActivityStarted(activity) }
                override fun onActivityResumed(activity: Activity) = callbacks.forEach { it.onActivityResumed(activity) }
                // Each callback gets onActivityPaused and then onPause before the next callback is
                // called.
                override fun onActivityPaused(activity: Activity) = callbacks.forEach {
                    it.onActivityPaused(activity)
                    it.onPause(activity)
                }
                override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
                override fun onActivityStopped(activity: Activity) {}
                override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
                override fun onActivityDestroyed(activity: Activity) {}
            })
        }
    }

    fun unregister(callback: ActivityCallback) {
        callbacks.remove(callback)
    }
}
