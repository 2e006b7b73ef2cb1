/*
 * One request recorder is shared by a monitor and a reporter. The reporter appends the cost and
 * success of each request, and the monitor grades the records now kept, so a report counts towards
 * the next grade at once. The monitor also maps the active network to a NetType.
 */
package com.dalveren.hamster.netquality

import com.dalveren.hamster.netquality.ext.netTypeOf
import com.dalveren.hamster.netquality.recorder.RequestRecorder
import com.dalveren.hamster.netquality.status.NetType
import com.dalveren.hamster.netquality.utils.activeNetworkInfo

/**
 * The current network and its quality, judged from the recent requests' results and times.
 */
object NetQualityManager {

    enum class Quality(private val info: String) {
        UNKNOWN("unknown"), GOOD("good"), MODERATE("moderate"), POOR("poor");

        fun getInfo(): String = info
    }

    class Monitor(private val recorder: RequestRecorder) {
        /**
         * Gives NONE when there is no active network; netTypeOf also turns a disconnected one into
         * NONE. It throws before NetQuality.init.
         */
        fun getCurrentNetwork(): NetType = activeNetworkInfo()?.let { netTypeOf(it) } ?: NetType.NONE

        fun getQuality(): Quality {
            val records = recorder.records()
            // With no records, for example at start or after a clear, there is nothing to judge.
            if (records.isEmpty()) {
                return Quality.UNKNOWN
            }
            val failRatio = records.count { !it.success }.toDouble() / records.size
            val avgCost = records.map { it.costMs }.average()
            // Example: 10 records with 2 failures and an 800 ms average. A ratio of 0.2 is not
            // above 0.3 and 800 is not above 3000, so not POOR; 0.2 is above 0.1, so MODERATE.
            return when {
                failRatio > 0.3 || avgCost > 3000 -> Quality.POOR
                failRatio > 0.1 || avgCost > 1000 -> Quality.MODERATE
                else -> Quality.GOOD
            }
        }
    }

    class Reporter(private val recorder: RequestRecorder) {
        fun report(url: String?, method: String?, success: Boolean, costMs: Long = 0) {
            recorder.record(costMs, success)
        }
    }

    private val recorder = RequestRecorder()
    private val monitor = Monitor(recorder)
    private val reporter = Reporter(recorder)

    fun isInit(): Boolean = NetQuality.isReady()

    fun getMonitor(): Monitor = monitor

    fun getReporter(): Reporter = reporter
}
