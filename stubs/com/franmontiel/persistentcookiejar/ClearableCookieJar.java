/*
 * Stand-in for PersistentCookieJar (com.github.franmontiel:PersistentCookieJar, served only by
 * JitPack, not Maven Central), on OkHttp 3's CookieJar. Written from its callers: cookies kept in
 * memory and, when persistent, in SharedPreferences.
 */
package com.franmontiel.persistentcookiejar;

import okhttp3.CookieJar;

public interface ClearableCookieJar extends CookieJar {
    /** Drops the session (non-persistent) cookies. */
    void clearSession();

    /** Drops every cookie, in memory and persisted. */
    void clear();
}
