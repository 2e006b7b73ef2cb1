package com.dalveren.hamster.dem.reporter.uploader

import java.net.HttpURLConnection
import java.net.URL

/**
 * An upload of report data over HTTP(S).
 */
abstract class UploaderBase {
    abstract fun upload()

    /**
     * 1 for https, 0 otherwise.
     */
    fun getProtocolType(url: URL): Int = if ("https".equals(url.protocol, ignoreCase = true)) 1 else 0

    /**
     * Any 2xx is success; reading responseCode may block on the network.
     */
    fun isSuccess(conn: HttpURLConnection): Boolean = conn.responseCode in 200..299
}
