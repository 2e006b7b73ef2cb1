/*
 * Each level reads the volatile delegate once into a local, so the null check and the call see the
 * same delegate even if setDelegate runs at the same time. With a delegate, the message and params
 * are forwarded unformatted. Without one, the message is formatted and printed to standard out for
 * debug, info and warn, or to standard error for error, after a one-letter level prefix. The many
 * short names all funnel into debug, info, warn or one of the two error methods.
 */
package com.ixtefen.android.ocha.domain.util;

/**
 * Static logging entry for the domain layer; forwards to the delegate the app sets, or to the
 * console before one is set.
 */
public final class AppLogger {
    /**
     * Null until setDelegate is called; volatile so a delegate set on one thread is seen by
     * logging calls on others.
     */
    private static volatile LogDelegate delegate;

    private AppLogger() {
    }

    public static void setDelegate(LogDelegate logDelegate) {
        delegate = logDelegate;
    }

    public static void debug(String message, Object... params) {
        LogDelegate d = delegate;
        if (d != null) {
            d.debug(message, params);
        } else {
            System.out.println("D " + format(message, params));
        }
    }

    public static void info(String message, Object... params) {
        LogDelegate d = delegate;
        if (d != null) {
            d.info(message, params);
        } else {
            System.out.println("I " + format(message, params));
        }
    }

    public static void warn(String message, Object... params) {
        LogDelegate d = delegate;
        if (d != null) {
            d.warn(message, params);
        } else {
            System.out.println("W " + format(message, params));
        }
    }

    public static void error(String message, Object... params) {
        LogDelegate d = delegate;
        if (d != null) {
            d.error(message, params);
        } else {
            System.err.println("E " + format(message, params));
        }
    }

    /**
     * With no delegate, a null throwable is dropped and nothing is printed; a delegate receives it
     * as given.
     */
    public static void error(Throwable throwable) {
        LogDelegate d = delegate;
        if (d != null) {
            d.error(throwable);
        } else if (throwable != null) {
            throwable.printStackTrace();
        }
    }

    /**
     * Logs two entries, the message and then the throwable. The message goes through the varargs
     * error with no params, so without a delegate it is printed as given and not formatted.
     */
    public static void error(String message, Throwable throwable) {
        error(message);
        error(throwable);
    }

    public static void errorWithCause(String message, Throwable cause) {
        error(message, cause);
    }

    public static void log(String message, Object... params) {
        debug(message, params);
    }

    public static void log(Throwable throwable) {
        error(throwable);
    }

    public static void d(String message, Object... params) {
        debug(message, params);
    }

    public static void e(String message, Object... params) {
        error(message, params);
    }

    public static void e(Throwable throwable) {
        error(throwable);
    }

    public static void logInfo(String message, Object... params) {
        info(message, params);
    }

    /** Tag-and-message form. */
    public static void logInfo(String tag, String message) {
        // Joins the tag and message into one string passed with no params; tag "Sync" and message
        // "done" log "Sync: done".
        info(tag + ": " + message);
    }

    public static void logError(String message) {
        error(message);
    }

    public static void logError(Throwable throwable) {
        error(throwable);
    }

    public static void logError(String message, Throwable throwable) {
        error(message, throwable);
    }

    public static void logException(Throwable throwable) {
        error(throwable);
    }

    /**
     * Formats only when params are given, so a message containing % with no params prints
     * unchanged. String.format throws IllegalFormatException when the pattern and the params do
     * not match. ENGLISH keeps digits and separators the same on every device.
     */
    private static String format(String message, Object... params) {
        if (params != null && params.length > 0 && message != null) {
            return String.format(java.util.Locale.ENGLISH, message, params);
        }
        return message;
    }
}
