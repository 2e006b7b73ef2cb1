/*
 * Stand-in for the outside logging library (com.logging.core.Logger2), which no registry serves.
 * Written from its callers in this tree: the one static facade that the logger imports
 * (Logger2, Logger, ErrorLogger, CrashLogger, CrashReporter under several packages) stand for.
 * Logs through android.util.Log.
 */
package com.logging.core;

import android.content.Context;
import android.util.Log;

import java.util.Locale;

public final class Logger2 {
    private static final String TAG = "Logger2";
    /** Master switch; nothing is logged while false. */
    public static volatile boolean enabled = true;
    /** Quiet mode drops debug and info output. */
    public static volatile boolean quiet = false;
    /** Debug output switch; debug lines are logged only while true. */
    public static volatile boolean debugOutput = true;
    private static String appTag = TAG;

    private Logger2() {
    }

    public static void init(Context context) {
        if (context != null) {
            appTag = context.getPackageName();
        }
    }

    private static String format(String msg, Object... args) {
        if (msg == null) {
            return "null";
        }
        if (args == null || args.length == 0) {
            return msg;
        }
        try {
            return String.format(Locale.US, msg, args);
        } catch (RuntimeException e) {
            return msg;
        }
    }

    private static void print(int priority, String msg, Throwable t) {
        if (!enabled) {
            return;
        }
        if (quiet && priority < Log.WARN) {
            return;
        }
        if (!debugOutput && priority == Log.DEBUG) {
            return;
        }
        Log.println(priority, appTag, t == null ? msg : msg + '\n' + Log.getStackTraceString(t));
    }

    public static void debug(String msg, Object... args) {
        print(Log.DEBUG, format(msg, args), null);
    }

    public static void info(String msg, Object... args) {
        print(Log.INFO, format(msg, args), null);
    }

    public static void warn(String msg, Object... args) {
        print(Log.WARN, format(msg, args), null);
    }

    public static void error(String msg, Object... args) {
        print(Log.ERROR, format(msg, args), null);
    }

    public static void error(String msg, Throwable t) {
        print(Log.ERROR, String.valueOf(msg), t);
    }

    public static void error(Throwable t) {
        print(Log.ERROR, String.valueOf(t), t);
    }

    public static void log(String msg, Object... args) {
        print(Log.INFO, format(msg, args), null);
    }

    public static void log(Throwable t) {
        print(Log.ERROR, String.valueOf(t), t);
    }

    public static void logException(Throwable t) {
        print(Log.ERROR, String.valueOf(t), t);
    }

    public static void exception(Throwable t) {
        logException(t);
    }

    public static void logError(Throwable t) {
        print(Log.ERROR, String.valueOf(t), t);
    }

    public static void logError(String msg, Object... args) {
        print(Log.ERROR, format(msg, args), null);
    }

    public static void logDebug(String msg, Object... args) {
        print(Log.DEBUG, format(msg, args), null);
    }

    public static void logInfo(String msg, Object... args) {
        print(Log.INFO, format(msg, args), null);
    }

    public static void logWarning(String msg, Object... args) {
        print(Log.WARN, format(msg, args), null);
    }
}
