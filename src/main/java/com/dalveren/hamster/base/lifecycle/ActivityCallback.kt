package com.dalveren.hamster.base.lifecycle

import android.app.Activity

/**
 * Activity events for Hamster modules; onPause is told after onActivityPaused.
 */
abstract class ActivityCallback {
    open fun onActivityStarted(activity: Activity) {}

    open fun onActivityResumed(activity: Activity) {}

    open fun onActivityPaused(activity: Activity) {}

    /**
     * Called right after onActivityPaused for the same activity.
     */
    open fun onPause(activity: Activity) {}
}
