package com.ixtefen.android.ocha.framework.di.modules;

import com.ixtefen.android.ocha.domain.util.AppLogger;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * Logs every response that is not a 2xx with its request path; the response itself is passed on
 * unchanged (errors are mapped later by NetworkUtil).
 */
public class ResponseInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        // isSuccessful means codes 200 to 299. The body is left unread, so callers can still
        // consume it.
        Response response = chain.proceed(chain.request());
        if (!response.isSuccessful()) {
            // encodedPath leaves out the query string, so query parameters never reach the log.
            AppLogger.warn("HTTP " + response.code() + " " + chain.request().url().encodedPath());
        }
        return response;
    }
}
