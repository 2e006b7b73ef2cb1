/*
 * Each level forwards to the AppLogger2 singleton, choosing between two of its overloads by
 * whether params is empty. Throwables go through their own overload.
 */
package com.ixtefen.android.ocha.framework.utils;

import com.ixtefen.android.ocha.domain.util.LogDelegate;

/**
 * Routes the domain AppLogger into AppLogger2; messages without parameters are not formatted.
 */
final class LogAdapter implements LogDelegate {

    @Override
    public void error(String message, Object... params) {
        if (params.length == 0) {
            AppLogger2.INSTANCE.error(message);
        } else {
            // When params are given, an empty first argument goes ahead of the message and its
            // params.
            AppLogger2.INSTANCE.error("", message, params);
        }
    }

    @Override
    public void error(Throwable throwable) {
        AppLogger2.INSTANCE.error(throwable);
    }

    @Override
    public void debug(String message, Object... params) {
        if (params.length == 0) {
            AppLogger2.INSTANCE.debug(message);
        } else {
            AppLogger2.INSTANCE.debug("", message, params);
        }
    }

    @Override
    public void info(String message, Object... params) {
        if (params.length == 0) {
            AppLogger2.INSTANCE.info(message);
        } else {
            AppLogger2.INSTANCE.info("", message, params);
        }
    }

    @Override
    public void warn(String message, Object... params) {
        // warn has no branch for empty params and always uses the three-argument form.
        AppLogger2.INSTANCE.warn("", message, params);
    }
}
