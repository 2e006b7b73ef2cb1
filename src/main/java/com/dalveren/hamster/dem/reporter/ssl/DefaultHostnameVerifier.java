/*
 * Hands each host name check to the platform's default HttpsURLConnection verifier, which is read
 * again on every call.
 */
package com.dalveren.hamster.dem.reporter.ssl;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

/**
 * Checks the host name the platform's way.
 */
final class DefaultHostnameVerifier implements HostnameVerifier {
    @Override
    public boolean verify(String hostname, SSLSession session) {
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
    }
}
