/*
 * Polls the activity's screen a configured number of times, waiting a configured interval before
 * each attempt, and passes each screenshot verdict to the ActivityCycle. Every round calls
 * setEndType with that round's result. A successful load also records the capture timestamp. A
 * cancel, which happens when the activity is gone, stops the loop, and any other result moves on
 * to the next round.
 */
package com.renbelia.android.core.job.activity.screen

import android.app.Activity
import com.renbelia.android.core.job.activity.monitor.ActivityCycle
import com.renbelia.android.core.job.activity.monitor.DetectEndType
import com.dalveren.hamster.base.apm.api.log.HamsterLogState
import com.dalveren.hamster.base.apm.api.module.state.StateModule
import com.dalveren.hamster.base.core.Hamster
import com.dalveren.hamster.base.log.HamsterLog
import kotlinx.coroutines.delay
import java.lang.ref.WeakReference

/**
 * 截图预测,根据截图判断页面是否加载完成
 */
internal class ScreenShotDetection(
    private val activityRef: WeakReference<Activity>,
    private val cycle: ActivityCycle
) : StateModule {

    /**
     * If this is zero or negative the loop never runs, so run returns without touching the cycle.
     */
    private val count = Hamster.getInstance().config().screenShotDetectCount()
    private val intervalMillis = Hamster.getInstance().config().screenShotDetectInterval()

    override suspend fun run() {
        HamsterLog.info(TAG, "run is called")
        for (i in 0 until count) {
            delay(intervalMillis)

            if (HamsterLog.logLevel() >= HamsterLogState.DEBUG.value) {
                HamsterLog.logger().debug(TAG, "run: $i/$count")
            }

            val result = ScreenShotUtil.parseScreenshot(activityRef)

            val endType = result.detectEndType
            cycle.setEndType(endType)

            // LOAD_SUCCESS does not break, so polling carries on and later rounds call setEndType
            // and recordTimestamp again.
            when (endType) {
                DetectEndType.LOAD_SUCCESS -> {
                    cycle.recordTimestamp(result.timestamp)
                }
                // ScreenShotUtil reports DETECT_CANCEL only when the weak reference no longer
                // holds an activity.
                DetectEndType.DETECT_CANCEL -> break
                else -> {
                    continue
                }
            }
        }
    }

    companion object {
        private const val TAG = "ScreenShotDetection"
    }
}
