/*
 * Runs screenshot detection for a resumed activity, passing it by weak reference along with its
 * cycle.
 */
package com.renbelia.android.core.job.activity.monitor

import android.app.Activity
import com.renbelia.android.core.job.activity.screen.ScreenShotDetection
import java.lang.ref.WeakReference

internal suspend fun onResumeCoroutine(activity: Activity, cycle: ActivityCycle) {
    ScreenShotDetection(WeakReference(activity), cycle).run()
}
