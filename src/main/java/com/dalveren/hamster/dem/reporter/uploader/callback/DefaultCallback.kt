package com.dalveren.hamster.dem.reporter.uploader.callback

import com.dalveren.hamster.dem.reporter.uploader.DemUploader
import java.net.HttpURLConnection
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

internal object DefaultCallback : UploadCallback {

    override fun onSuccess(conn: HttpURLConnection?) {}

    override fun onFailure(conn: HttpURLConnection?, uploader: DemUploader?) {
        if (conn != null) {
            // A null connection means the connection could not be set up; otherwise the server
            // answered with a failure or the upload failed with an I/O error.
            GlobalScope.launch {
                uploader?.reSend(PERIODS)
            }
        } else {
            // 建联失败之后backoff
            GlobalScope.launch {
                uploader?.apply {
                    // Random whole-second backoff: random() in [0,1) gives 2 to 6 seconds, e.g.
                    // 0.7*5+2=5.5 truncates to 5000 ms.
                    val delayTime: Long = (Math.random() * 5 + 2).toLong() * 1000
                    reSend(delayTime)
                }
            }
        }
    }

    /**
     * Delay in milliseconds before resending after a failure on an open connection.
     */
    private const val PERIODS: Long = 1
}
