package com.renbelia.android.okhttp3.error

import java.io.IOException
import java.net.ConnectException
import java.net.NoRouteToHostException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import javax.net.ssl.SSLException

/**
 * Tells network failures (no route, timeouts, TLS, I/O) from other errors.
 */
object NetErrorClassifier {
    /**
     * Subclasses of the listed types also count. Among other IOExceptions only the exact class
     * IOException does, so a subclass such as EOFException is not a network error.
     */
    fun isNetworkError(e: Throwable): Boolean = when (e) {
        is UnknownHostException, is ConnectException, is NoRouteToHostException,
        is SocketTimeoutException, is SSLException -> true
        else -> e is IOException && e.javaClass == IOException::class.java
    }
}
