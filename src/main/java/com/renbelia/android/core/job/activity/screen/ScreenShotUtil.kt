/*
 * Captures an activity's decor view and judges whether the page looks loaded by how much one
 * colour dominates the middle of the image. getScreenShotFromDecorView chooses the capture path by
 * API level. Below 26 it draws the view on the main thread once that thread's queue goes idle.
 * From 26 on it uses PixelCopy into a downscaled RGB_565 bitmap, with the callback delivered on a
 * main-looper handler. parseScreenshot then compares the dominant swatch's share of the palette
 * with a configured threshold. A missing activity yields DETECT_CANCEL, and a present activity
 * without a bitmap yields DETECT_FAILED.
 */
package com.renbelia.android.core.job.activity.screen

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Rect
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.view.PixelCopy
import android.view.Window
import androidx.annotation.RequiresApi
import androidx.core.view.drawToBitmap
import androidx.palette.graphics.Palette
import com.renbelia.android.core.job.activity.monitor.DetectEndType
import com.dalveren.hamster.base.apm.api.log.HamsterLogState
import com.dalveren.hamster.base.core.Hamster
import com.dalveren.hamster.base.extension.createLazy
import com.dalveren.hamster.base.log.HamsterLog
import com.dalveren.hamster.base.task.ThreadPools
import kotlinx.coroutines.withContext
import java.lang.ref.WeakReference
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * 截图预测,基于截图像素
 */
internal object ScreenShotUtil {

    private const val TAG = "ScreenShotUtil"

    /**
     * Created on first use and bound to the main looper; it only receives PixelCopy callbacks.
     */
    private val handler: Handler by createLazy { Handler(Looper.getMainLooper()) }

    /**
     * 获取截图
     */
    suspend fun parseScreenshot(activityRef: WeakReference<Activity>): ScreenShotResult {
        val result = getScreenShotFromDecorView(activityRef)
        // Returns the result unchanged, keeping the DETECT_CANCEL or DETECT_FAILED chosen by
        // endTypeFor.
        val bitmap = result.bitmap ?: run {
            HamsterLog.error(TAG, "Failed to get screenshot")
            return result
        }

        // For a 2000px tall bitmap this gives rows 400 to 1800, so the top 20% and bottom 10% are
        // ignored.
        val startY = bitmap.height * 2 / 10
        val endY = bitmap.height * 9 / 10

        // clearFilters drops Palette's default filter that skips near-white and near-black
        // colours, so a blank screen still counts toward the dominant colour.
        val palette = Palette.from(bitmap).maximumColorCount(256)
            .clearFilters()
            .setRegion(0, startY, bitmap.width, endY)
            .generate()

        // The dominant swatch is the one with the largest population; with no swatch it counts as
        // 0.
        val domColor = palette.dominantSwatch?.population?.toDouble() ?: 0.0

        var totalColor = 0.0
        for (swatch in palette.swatches) {
            totalColor += swatch.population.toDouble()
        }

        // Example: 30000 dominant pixels out of 50000 gives 0.6, which is below a threshold of 0.8
        // and so means LOAD_SUCCESS. With no swatches this is 0/0 = NaN, which fails the
        // comparison and gives LOAD_FAILED.
        val ratio = domColor / totalColor

        val thresholds = Hamster.getInstance().config().screenShotThreshold()

        // 主色占比低于阈值视为加载完成
        result.detectEndType = if (ratio < thresholds) {
            DetectEndType.LOAD_SUCCESS
        } else {
            DetectEndType.LOAD_FAILED
        }
        if (HamsterLog.logLevel() >= HamsterLogState.DEBUG.value) {
            HamsterLog.logger().debug(
                TAG, "[parseScreenshot] ratio=$ratio dominant=$domColor total=$totalColor"
                        + " threshold=$thresholds"
                        + " bitmapSize=${bitmap.byteCount.toFloat() / 1048576}M result=${result.detectEndType.name}"
            )
        }
        return result
    }

    internal suspend fun getScreenShotFromDecorView(activityRef: WeakReference<Activity>): ScreenShotResult {
        return if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            // Taken before switching threads, so the logged delay includes both the dispatch and
            // the wait for idle.
            val idleStart = SystemClock.uptimeMillis()
            withContext(ThreadPools.mainDispatcher()) {
                // Drawing the view runs on the main thread only after its message queue has
                // drained.
                runOnIdle {
                    val finish = SystemClock.uptimeMillis()
                    if (HamsterLog.logLevel() >= HamsterLogState.DEBUG.value) {
                        HamsterLog.logger().debug(
                            TAG,
                            "getScreenShotV1 takes ${(finish - idleStart)}ms to start from idle"
                        )
                    }
                    val activity = activityRef.get()
                    val bitmap = activity?.captureDecorView()
                    if (HamsterLog.logLevel() >= HamsterLogState.DEBUG.value) {
                        HamsterLog.logger().debug(
                            TAG,
                            "getScreenShotV1 running for ${(SystemClock.uptimeMillis() - finish)}ms"
                        )
                    }
                    // The timestamp is when the idle callback fired, taken before drawing.
                    ScreenShotResult(finish, activity.endTypeFor(), bitmap)
                }
            }
        } else {
            // The timestamp is taken before the copy starts, not when it completes.
            val finish = SystemClock.uptimeMillis()
            val activity = activityRef.get()
            val bitmap = activity?.captureV26()
            ScreenShotResult(finish, activity.endTypeFor(), bitmap)
        }
    }

    private fun Activity.captureDecorView(): Bitmap? {
        val decorView = window?.decorView ?: return null
        if (HamsterLog.logLevel() >= HamsterLogState.DEBUG.value) {
            HamsterLog.logger().debug(TAG, "getScreenShotKt")
        }
        return decorView.drawToBitmap(Bitmap.Config.RGB_565)
    }

    private suspend fun Activity.captureV26(): Bitmap? {
        val window = window ?: return null
        val decorView = window.decorView

        // For 1080x2400: 2592000 / 82944 = 31, so the bitmap is 34x77.
        val scale = calculateScale(decorView.width, decorView.height)
        val bitmap = Bitmap.createBitmap(
            decorView.width / scale,
            decorView.height / scale, Bitmap.Config.RGB_565
        )

        val location = IntArray(2)
        // The rect is in window coordinates; PixelCopy scales this full-size region down into the
        // smaller bitmap.
        decorView.getLocationInWindow(location)

        try {
            val rect = Rect(
                location[0],
                location[1],
                location[0] + decorView.width,
                location[1] + decorView.height
            )
            return when (requestPixelCopy(window, rect, bitmap)) {
                true -> {
                    if (HamsterLog.logLevel() >= HamsterLogState.DEBUG.value) {
                        HamsterLog.logger().debug(
                            TAG,
                            "getScreenShotV26() scale=$scale, maxArea=$MAX_AREA"
                        )
                    }
                    bitmap
                }
                false -> {
                    HamsterLog.warn(
                        TAG,
                        "PixelCopy failed with error code: ${false}"
                    )
                    null
                }
            }
        } catch (e: IllegalArgumentException) {
            HamsterLog.exception(TAG, e)
        }
        return null
    }

    @RequiresApi(Build.VERSION_CODES.O)
    internal suspend fun requestPixelCopy(
        window: Window,
        rect: Rect,
        bitmap: Bitmap
    ) = suspendCoroutine<Boolean> { continuation ->
        PixelCopy.request(
            window, rect, bitmap, {
                // Any result code other than SUCCESS resumes with false.
                continuation.resume(it == PixelCopy.SUCCESS)
            }, handler
        )
    }

    /**
     * The idle handler is added to the calling thread's queue, so this must run on a looper
     * thread, here the main dispatcher. Returning false removes the handler, so block runs and
     * resumes exactly once.
     */
    internal suspend fun <T> runOnIdle(block: () -> T) = suspendCoroutine<T> { continuation ->
        Looper.myQueue().addIdleHandler {
            continuation.resume(block())
            false
        }
    }

    private const val MAX_AREA = 288 * 288

    private fun calculateScale(width: Int, height: Int): Int {
        // The scale is at least 1, so views smaller than MAX_AREA are copied at full size.
        return ((width * height) / MAX_AREA).coerceAtLeast(1)
    }

    /**
     * detectEndType is mutable so parseScreenshot can replace the provisional value after
     * analysing the bitmap.
     */
    class ScreenShotResult(
        val timestamp: Long,
        var detectEndType: DetectEndType,
        val bitmap: Bitmap?
    )

    /**
     * DETECT_FAILED is provisional; parseScreenshot overwrites it whenever a bitmap was obtained.
     */
    private fun Activity?.endTypeFor() =
        if (this == null) DetectEndType.DETECT_CANCEL else DetectEndType.DETECT_FAILED
}
