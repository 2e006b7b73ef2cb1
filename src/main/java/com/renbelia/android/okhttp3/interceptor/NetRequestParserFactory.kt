package com.renbelia.android.okhttp3.interceptor

import com.renbelia.android.okhttp3.parser.NetRequestParser
import okhttp3.Headers
import okhttp3.MediaType
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response
import okhttp3.ResponseBody

/**
 * The parser for OkHttp 3 calls.
 */
internal class NetRequestParserFactory : NetRequestParser {
    /**
     * OkHttp 3 exposes these parts as methods, not as Kotlin properties.
     */
    override fun parseRequest(request: Request): Headers = request.headers()

    override fun requestBody(request: Request): RequestBody? = request.body()

    override fun parseResponseHeaders(response: Response): Headers = response.headers()

    override fun responseBody(response: Response): ResponseBody? = response.body()

    /**
     * For "application/json; charset=utf-8" the type is "application" and the subtype "json". A
     * null media type gives null for both.
     */
    override fun parseType(mediaType: MediaType?): String? = mediaType?.type()

    override fun parseSubType(mediaType: MediaType?): String? = mediaType?.subtype()
}
