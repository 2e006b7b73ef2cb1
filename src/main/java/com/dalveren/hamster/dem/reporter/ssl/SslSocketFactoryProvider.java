package com.dalveren.hamster.dem.reporter.ssl;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

/**
 * The socket factory for report uploads; the platform default unless one is set.
 */
public final class SslSocketFactoryProvider {
    private static SSLSocketFactory factory;

    private SslSocketFactoryProvider() {
    }

    public static synchronized void setSslSocketFactory(SSLSocketFactory sslSocketFactory) {
        factory = sslSocketFactory;
    }

    public static synchronized SSLSocketFactory getSslSocketFactory() {
        return factory != null ? factory : HttpsURLConnection.getDefaultSSLSocketFactory();
    }
}
