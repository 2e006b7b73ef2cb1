/*
 * Adapts the domain Logger interface to AppLogger2.INSTANCE. It formats printf-style messages
 * before passing them on and forwards throwables untouched.
 */
package com.ixtefen.android.ocha.framework.utils;

import com.ixtefen.android.ocha.domain.util.Logger;

import java.util.Locale;

public class AppLogger implements Logger {
    @Override
    public void error(String message, Object... params) {
        AppLogger2.INSTANCE.error(formatMessage(message, params));
    }

    @Override
    public void error(Throwable throwable) {
        AppLogger2.INSTANCE.error(throwable);
    }

    @Override
    public void debug(String message, Object... params) {
        AppLogger2.INSTANCE.debug(formatMessage(message, params));
    }

    @Override
    public void info(String message, Object... params) {
        AppLogger2.INSTANCE.info(formatMessage(message, params));
    }

    private String formatMessage(String message, Object... params) {
        // Formatting only happens when arguments are given, so a message with a literal % and no
        // arguments is passed on as it is instead of failing in String.format. Locale.ENGLISH
        // makes numbers format the same whatever the device locale is.
        if (params != null && params.length > 0) {
            return String.format(Locale.ENGLISH, message, params);
        } else {
            return message;
        }
    }
}
