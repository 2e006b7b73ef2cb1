/*
 * A sink must implement four methods. warn defaults to info, so a sink without its own warn logs
 * warnings at info level.
 */
package com.ixtefen.android.ocha.domain.util;

/**
 * Log sink; messages may carry String.format parameters.
 */
public interface Logger {
    void error(String message, Object... params);

    void error(Throwable throwable);

    void debug(String message, Object... params);

    void info(String message, Object... params);

    default void warn(String message, Object... params) {
        info(message, params);
    }
}
