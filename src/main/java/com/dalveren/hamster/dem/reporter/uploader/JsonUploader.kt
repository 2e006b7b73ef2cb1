/*
 * Sends one JSON string as a gzip-compressed POST with a bearer token, over the connection from
 * openConnection, and reports the result to an optional callback. Exceptions on an open connection
 * reach onFailure along with this uploader, so the callback can call reSend. Memory errors and
 * other non-Exception throwables set the retry count to 0 and notify nobody. If no connection
 * opens, no callback runs.
 */
package com.dalveren.hamster.dem.reporter.uploader

import com.dalveren.hamster.base.apm.api.log.HamsterLogState
import com.dalveren.hamster.base.log.HamsterLog
import com.dalveren.hamster.dem.reporter.auth.AuthTokenProvider
import com.dalveren.hamster.dem.reporter.uploader.callback.UploadCallback
import java.io.DataOutputStream
import java.net.URL
import java.util.zip.GZIPOutputStream

class JsonUploader(
    private var reportData: String,
    url: URL,
    private var callback: UploadCallback?
) : DemUploader(url) {

    override fun upload() {
        val headers: HashMap<String, String> = HashMap<String, String>()
        headers["Content-Type"] = "application/json"
        headers["Content-Encoding"] = "gzip"
        headers["Authorization"] = "Bearer " + AuthTokenProvider.get()
        // The payload string is built only at this log level, so large reports are not copied
        // otherwise.
        if (HamsterLog.getLevel() >= HamsterLogState.DEBUG.value) {
            val info = StringBuilder()
            info.append("The report data is ").append(reportData)
            HamsterLog.logger.d(TAG, "[dem_report] $info")
        }
        val conn = openConnection(headers)

        if (conn != null) {
            try {
                val dataOutputStream = DataOutputStream(conn.outputStream)
                // use closes the gzip stream and, through it, the connection's output stream,
                // which ends the chunked body; finish() writes the gzip trailer first.
                GZIPOutputStream(dataOutputStream).use {
                    it.write(reportData.toByteArray(charset("utf-8")))
                    it.finish()
                }
                if (!isSuccess(conn)) {
                    callback?.onFailure(conn, this)
                } else {
                    callback?.onSuccess(conn)
                }
            } catch (e: OutOfMemoryError) {
                // No callback runs here, so nothing is rescheduled, and the zero count also stops
                // a reSend already waiting.
                setRetriesLeft(0)
                try {
                    HamsterLog.e(TAG, "data is $reportData \n", e)
                } catch (logError: Exception) {
                    HamsterLog.e(TAG, "data is $reportData \n", logError)
                } catch (logError: OutOfMemoryError) {
                    HamsterLog.e(TAG, "data is $reportData \n", logError)
                }
            } catch (e: Exception) {
                HamsterLog.e(TAG, "data is $reportData \n", e)
                callback?.onFailure(conn, this)
            } catch (e: Throwable) {
                HamsterLog.e(TAG, "data is $reportData \n", e)
                setRetriesLeft(0)
            } finally {
                // Runs after the callback returns, so a callback must read what it needs from conn
                // before returning.
                conn.disconnect()
            }
        }
    }

    companion object {
        private const val TAG = "JsonUploader"
    }

}
