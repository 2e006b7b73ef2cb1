package com.dalveren.hamster.dem.reporter.ssl;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

/**
 * The socket factory for report uploads: the platform default.
 */
public final class SslSocketFactoryProvider {
    private SslSocketFactoryProvider() {
    }

    /**
     * Returns the current platform default on each call, so later changes to the default apply.
     */
    public static synchronized SSLSocketFactory getSslSocketFactory() {
        return HttpsURLConnection.getDefaultSSLSocketFactory();
    }
}
