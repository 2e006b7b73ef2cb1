package com.dalveren.hamster.dem.reporter.auth

/**
 * The bearer token for report uploads, set by the host app; empty until then.
 */
object AuthTokenProvider {
    @Volatile
    var token: String? = null

    fun get(): String = getToken()

    /**
     * A null token comes back as an empty string, never null.
     */
    fun getToken(refresh: Boolean = false): String = token.orEmpty()
}
