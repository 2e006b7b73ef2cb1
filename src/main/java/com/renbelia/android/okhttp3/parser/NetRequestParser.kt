package com.renbelia.android.okhttp3.parser

import okhttp3.Headers
import okhttp3.MediaType
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response
import okhttp3.ResponseBody

/**
 * Reads the parts of an OkHttp call that are recorded.
 */
interface NetRequestParser {
    fun parseRequest(request: Request): Headers

    /**
     * Null when the request has no body, as with a GET.
     */
    fun requestBody(request: Request): RequestBody?

    fun parseResponseHeaders(response: Response): Headers

    /**
     * May be null, so callers must check it before reading.
     */
    fun responseBody(response: Response): ResponseBody?

    fun parseType(mediaType: MediaType?): String?

    fun parseSubType(mediaType: MediaType?): String?
}
