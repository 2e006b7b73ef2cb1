/*
 * Wraps an HttpLoggingInterceptor created from the caller's logger and forwards every call to it,
 * so callers configure and use it like an ordinary interceptor.
 */
package com.ixtefen.android.ocha.framework.di.modules;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

/**
 * OkHttp's logging interceptor (final in OkHttp 3) behind a chainable setter, writing to the given
 * logger.
 */
public class OcHttpLoggingInterceptor implements Interceptor {
    /**
     * The wrapped interceptor owns the logger and the level. Its default level is NONE, so nothing
     * is logged until setLevel is called.
     */
    private final HttpLoggingInterceptor delegate;

    public OcHttpLoggingInterceptor(HttpLoggingInterceptor.Logger logger) {
        this.delegate = new HttpLoggingInterceptor(logger);
    }

    /**
     * Returns this so that construction and level setting fit into one expression when the
     * interceptor is added to a client builder.
     */
    public OcHttpLoggingInterceptor setLevel(HttpLoggingInterceptor.Level level) {
        delegate.setLevel(level);
        return this;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        // All logging happens inside the delegate, at whatever level was last set.
        return delegate.intercept(chain);
    }
}
