/*
 * Keeps a weak reference to the most recently created or resumed activity, and a count of started
 * minus stopped activities. It acts only once it is registered as the application's lifecycle
 * callbacks.
 */
package com.dalveren.hamster.base.lifecycle

import android.app.Activity
import android.app.Application
import android.os.Bundle
import java.lang.ref.WeakReference

/**
 * Follows the activities of the app: the one on top and how many are started.
 */
object ActivityTracker : Application.ActivityLifecycleCallbacks {
    /**
     * A weak reference, so topActivity returns null once the activity is collected, as well as
     * after it is destroyed.
     */
    private var top: WeakReference<Activity>? = null

    @Volatile
    var startedCount = 0
        private set

    val topActivity: Activity?
        get() = top?.get()

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        top = WeakReference(activity)
    }

    override fun onActivityStarted(activity: Activity) {
        startedCount++
    }

    override fun onActivityResumed(activity: Activity) {
        top = WeakReference(activity)
    }

    override fun onActivityPaused(activity: Activity) {
    }

    override fun onActivityStopped(activity: Activity) {
        startedCount--
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    override fun onActivityDestroyed(activity: Activity) {
        // Clears top only when the destroyed activity is the current top, so destroying a
        // background activity leaves it unchanged.
        if (top?.get() === activity) {
            top = null
        }
    }
}
