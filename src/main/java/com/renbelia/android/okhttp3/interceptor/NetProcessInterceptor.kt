/*
 * Records each OkHttp call's request and response details into a per-call process object taken
 * from NetProcessManager, then reports success or failure to the net quality module. The intercept
 * method proceeds down the chain and records on both success and exception, rethrowing the latter.
 * Response bodies are read only for JSON, through a peeked copy. Return-code parsing of that body
 * runs on a background dispatcher.
 */
package com.renbelia.android.okhttp3.interceptor

import com.renbelia.android.okhttp3.error.NetErrorClassifier
import com.renbelia.android.okhttp3.parser.NetRequestParser
import com.dalveren.hamster.base.apm.api.meta.ReturnCodeParser
import com.dalveren.hamster.base.extension.createLazy
import com.dalveren.hamster.base.log.HamsterLog
import com.dalveren.hamster.base.task.ThreadPools
import com.dalveren.hamster.netquality.NetQualityManager
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import okhttp3.Call
import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.ResponseBody
import okio.Buffer
import java.io.IOException
import java.io.PrintWriter
import java.io.StringWriter

class NetProcessInterceptor(
    private val processManager: NetProcessManager,
    private val returnCodeParser: ReturnCodeParser
) : Interceptor {

    private val parser: NetRequestParser by createLazy { NetRequestParserFactory() }

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val call = chain.call()
        // The exception is rethrown after recording, so callers see the same failure.
        return try {
            chain.proceed(chain.request()).also {
                record(call, it, null)
            }
        } catch (ex: Exception) {
            record(call, null, ex)
            throw ex
        }
    }

    private fun record(call: Call, response: Response?, exception: Exception?) {
        val request = call.request()
        // Calls without a tracked process are not recorded.
        val process = processManager.getProcess(call) ?: return
        // request header
        process.setRequestHeader(parser.parseRequest(request).toMultimap())
        // request body
        val requestBody: String? = try {
            val buffer = Buffer()
            parser.requestBody(request)?.writeTo(buffer)
            // With no request body, the empty buffer yields an empty string, while a write failure
            // yields null.
            buffer.readUtf8()
        } catch (e: Exception) {
            null
        }

        process.setRequestBody(requestBody)

        // response header
        process.setResponseHeader(response?.let { parser.parseResponseHeaders(it) }?.toMultimap())

        // response body
        process.setResponseBody(parseResponseBody(response))

        // exception stack
        if (null != exception) {
            val stringWriter = StringWriter()
            val printWriter = PrintWriter(stringWriter)
            exception.printStackTrace(printWriter)
            process.setExceptionStack(stringWriter.toString())
        }

        // report to netquality module
        if (NetQualityManager.isInit()) {
            // Success is true unless an exception is classified as a network error: with no
            // exception the check is null != true, which gives true.
            NetQualityManager.getReporter().report(
                process.getNetInfo().url,
                process.getNetInfo().method,
                exception?.let { NetErrorClassifier.isNetworkError(it) } != true
            )
        } else {
            HamsterLog.d("NetQualityManager", "call before init")
        }

        // retain is called before launching and release at the coroutine's end, bracketing the
        // background use of process.
        process.retain()
        GlobalScope.launch(ThreadPools.dispatcher) {
            val responseBody = process.getResponseBody()
            if (null != responseBody) process.getNetInfo().setReturnCode(returnCodeParser.parse(responseBody))
            process.release()
        }
    }

    private fun parseResponseBody(response: Response?): String? {
        response ?: return null

        val body = parser.responseBody(response) ?: return null

        val type = parser.parseType(body.contentType())
        val subType = parser.parseSubType(body.contentType())

        // Other types return a marker; for example, type text and subType html yield "[cancel
        // parse by type:text subType:html]".
        if ("application".equals(type, true) && "json".equals(subType, true)) {
            return copyResponseBody(response)?.let {
                try {
                    it.source().readUtf8()
                } catch (e: Exception) {
                    null
                }
            }
        }
        return "[cancel parse by type:$type subType:$subType]"
    }

    /**
     * Peeks up to Long.MAX_VALUE bytes into a separate body, leaving the original response body
     * readable downstream; an IOException is logged and gives null.
     */
    private fun copyResponseBody(response: Response): ResponseBody? {
        return try {
            // 该操作无需关闭response
            return response.peekBody(Long.MAX_VALUE)
        } catch (e: IOException) {
            HamsterLog.e(TAG, "[copyResponseBody] error: ${e.message}")
            null
        }
    }

    companion object {
        private const val TAG = "NetProcessInterceptor"
    }

}
