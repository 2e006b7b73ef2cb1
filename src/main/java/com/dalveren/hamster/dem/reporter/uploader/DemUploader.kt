/*
 * Base for uploads that POST to one fixed URL: subclasses implement upload(), and openConnection()
 * gives them a configured HttpURLConnection. A volatile retry count, starting at 1, limits how
 * often reSend() waits and calls upload() again, and setting it to 0 stops further resends.
 */
package com.dalveren.hamster.dem.reporter.uploader

import com.dalveren.hamster.base.log.HamsterLog
import com.dalveren.hamster.dem.reporter.ssl.HostnameVerifierProvider
import com.dalveren.hamster.dem.reporter.ssl.SslSocketFactoryProvider
import java.net.HttpURLConnection
import java.net.URL
import javax.net.ssl.HttpsURLConnection
import kotlinx.coroutines.delay

abstract class DemUploader(
    private var url: URL
) : UploaderBase() {

    /**
     * Volatile so that a zero set on one thread is seen by a reSend coroutine running on another.
     */
    @Volatile
    private var retriesLeft: Int = 1

    private var protocolType = getProtocolType(url)

    fun setRetriesLeft(retries: Int) {
        retriesLeft = retries
    }

    suspend fun reSend(delayTime: Long) {
        if (retriesLeft <= 0) {
            return
        }
        // The count is checked again after the delay because setRetriesLeft(0) may have run while
        // waiting.
        delay(delayTime)
        if (retriesLeft > 0) {
            retriesLeft -= 1
            upload()
        }
    }

    /**
     * Returns null if the URL gives no HttpURLConnection or if any step throws; the exception is
     * only logged.
     */
    fun openConnection(headers: HashMap<String, String>): HttpURLConnection? {
        var result: HttpURLConnection? = null;
        try {
            val conn = url.openConnection() as? HttpURLConnection
            if (conn != null) {
                conn.connectTimeout = 30 * 1000
                conn.readTimeout = 30 * 1000
                conn.doOutput = true
                conn.doInput = true
                conn.useCaches = false
                conn.requestMethod = "POST"
                //1M
                conn.setChunkedStreamingMode(1 * 1024 * 1024)
                conn.setRequestProperty("Connection", "close")
                headers.forEach {
                    conn.setRequestProperty(it.key, it.value)
                }
                if (protocolType == 1) {
                    val https = conn as? HttpsURLConnection
                    if (https != null) {
                        https.sslSocketFactory = SslSocketFactoryProvider.getSslSocketFactory()
                        /**
                         * 自定义校验HostName的策略
                         */
                        https.hostnameVerifier = HostnameVerifierProvider.INSTANCE.verifier
                        //连接方法
                        https.connect()
                    }
                }
            }
            result = conn

        } catch (e: Exception) {
            HamsterLog.e(TAG, e)
        }

        return result
    }

    companion object {
        private const val TAG = "DemUploader"
    }
}
