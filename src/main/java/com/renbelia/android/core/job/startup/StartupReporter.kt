package com.renbelia.android.core.job.startup

import android.os.SystemClock
import com.dalveren.hamster.base.apm.core.ApmReporter
import com.google.gson.annotations.SerializedName
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Reports the start-up: pages resumed with their times, and the launch key.
 */
object StartupReporter {
    /**
     * Copy-on-write, so a pause can append while finish maps a snapshot. The list is never cleared
     * here, so a second finish reports the same pages again.
     */
    internal val pages = CopyOnWriteArrayList<Pair<String, Long>>()

    /**
     * SerializedName keeps the JSON keys fixed even if the properties are renamed.
     */
    class StartupInfo(
        @SerializedName("key") val key: String?,
        @SerializedName("packageName") val packageName: String?,
        @SerializedName("pages") val pages: List<String>,
        @SerializedName("finishTime") val finishTime: Long
    )

    /**
     * Each page is sent as "name@resumeTime", e.g. "MainActivity@1520". finishTime uses the same
     * uptime clock as the resume times.
     */
    fun finish() {
        ApmReporter.ensureTask(
            StartupInfo(StartupModule.key, StartupModule.packageName, pages.map { "${it.first}@${it.second}" }, SystemClock.uptimeMillis())
        )
    }
}
