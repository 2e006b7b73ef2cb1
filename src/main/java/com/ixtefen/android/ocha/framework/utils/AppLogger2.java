/*
 * Routes log messages to Android logcat and to FileLogger through one shared instance. The short
 * entry points (info, debug, warn, error) put a fixed prefix on the tag and expand format
 * arguments, then pass the text to logInfo, logDebug, logWarning or logError, which decide where
 * it goes. Logcat gets a line only while the static debugMode flag is false. File output does not
 * depend on that flag, and debug-level messages never reach the file. init installs a LogAdapter
 * as the delegate of the domain-layer AppLogger, sets the flag and initializes FileLogger.
 */
package com.ixtefen.android.ocha.framework.utils;

import android.app.Application;
import android.util.Log;

import com.ixtefen.android.ocha.domain.util.LogDelegate;
import com.ixtefen.android.ocha.framework.monitor.FileLogger;

import java.util.Arrays;
import java.util.Locale;

public final class AppLogger2 {
    public static final AppLogger2 INSTANCE = new AppLogger2();
    // Logcat output is written only while this flag is false.
    private static boolean debugMode = true;

    private AppLogger2() {
    }

    public final void setDebugMode(boolean debugMode) {
        // The flag is static, so this changes logcat output for every caller at once.
        AppLogger2.debugMode = debugMode;
    }

    /**
     * Joins the fixed prefix and the tag with '-'. An empty tag yields the prefix alone, and
     * "sync" yields prefix + "-sync", so every tag from this class starts the same way.
     */
    private final String prefixTag(String tag) {
        StringBuilder builder;
        String result;
        if (((CharSequence) tag).length() == 0) {
            result = "garena";
        } else {
            builder = new StringBuilder();
            builder.append("garena");
            builder.append('-');
            builder.append(tag);
            result = builder.toString();
        }

        return result;
    }

    /**
     * Formats with Locale.ENGLISH so numbers look the same whatever the device language; ("%.2f",
     * 1.5) gives "1.50", never "1,50". The text is always treated as a format string here, so a
     * literal percent sign must be written as %%.
     */
    private final String format2(String format, Object... args) {
        Locale locale = Locale.ENGLISH;
        Object[] copy = Arrays.copyOf(args, args.length);
        String formatted = String.format(locale, format, Arrays.copyOf(copy, copy.length));
        return formatted;
    }

    /**
     * Builds the file line as "tag: msg". When a throwable is given, it appends "\n throwable: "
     * and the full stack trace from Log.getStackTraceString. The second block runs only when
     * throwable is null.
     */
    private final String buildMessage(String tag, String msg, Throwable throwable) {
        String message;
        if (throwable == null) {
            message = null;
        } else {
            StringBuilder builder = new StringBuilder();
            builder.append(tag);
            builder.append(": ");
            builder.append(msg);
            builder.append("\n throwable: ");
            String stackTrace = Log.getStackTraceString(throwable);
            builder.append(stackTrace);
            message = builder.toString();
        }

        if (message == null) {
            StringBuilder builder = new StringBuilder();
            builder.append(tag);
            builder.append(": ");
            builder.append(msg);
            message = builder.toString();
        }

        return message;
    }

    // Finds the frame that called the logger, skipping this class and the log adapter frames.
    private final String callerLocation() {
        StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
        int callerIndex = -1;
        for (int index = 0; index < stackTrace.length; ++index) {
            if (stackTrace[index].getClassName().equals(getClass().getName())) {
                // The first frame of this class is callerLocation itself. Three frames further on
                // is the code that called a wrapper such as debug(msg), reached through logDebug.
                // If that frame is LogAdapter, two more frames are skipped to reach the code that
                // called the domain logger.
                callerIndex = index + 3;
                if (callerIndex < stackTrace.length
                        && stackTrace[callerIndex].getClassName().equals(LogAdapter.class.getName())) {
                    callerIndex += 2;
                }
                break;
            }
        }

        // Produces a "method(File.java:line): " prefix, or an empty string when no frame of this
        // class was found or the offset runs past the end of the stack.
        if (callerIndex != -1 && callerIndex < stackTrace.length) {
            StackTraceElement element = stackTrace[callerIndex];
            StringBuilder builder = new StringBuilder();
            builder.append(element.getMethodName());
            builder.append('(');
            builder.append(element.getFileName());
            builder.append(':');
            builder.append(element.getLineNumber());
            builder.append("): ");
            return builder.toString();
        } else {
            return "";
        }
    }

    private final void writeToFile(String tag, String msg, Throwable throwable) {
        FileLogger.Companion.writeLog(this.buildMessage(tag, msg, throwable));
    }

    public final void logInfo(String tag, String msg, Object... args) {
        // Arguments are expanded only when present. So info(msg) passes text containing a percent
        // sign through unchanged, while info(tag, msg, args) has already formatted the text and
        // passes no arguments.
        if (args.length > 0) {
            msg = format2(msg, args);
        }
        if (!debugMode) {
            Log.i(tag, msg);
        }

        writeToFile(tag, msg, (Throwable) null);
    }

    /**
     * Unlike the other levels, this writes nothing to the file; it only adds the caller location
     * to the logcat line.
     */
    public final void logDebug(String tag, String msg) {
        if (!debugMode) {
            StringBuilder builder = new StringBuilder();
            builder.append(this.callerLocation());
            builder.append(msg);
            Log.d(tag, builder.toString());
        }

    }

    public final void logWarning(String tag, String msg) {
        if (!debugMode) {
            Log.w(tag, msg);
        }

        writeToFile(tag, msg, (Throwable) null);
    }

    /**
     * Every error overload ends here. A null throwable gives a plain "tag: msg" line in the file,
     * and Log.e accepts the null.
     */
    public final void logError(String tag, String msg, Throwable throwable) {
        if (!debugMode) {
            Log.e(tag, msg, throwable);
        }

        writeToFile(tag, msg, throwable);
    }

    public final void logError(String tag, String msg) {
        logError(tag, msg, (Throwable) null);
    }

    /**
     * Logs with an empty message, so the file line reads "tag: " followed by the stack trace.
     */
    public final void logException(String tag, Throwable throwable) {
        logError(tag, "", throwable);
    }

    public final void info(String msg) {
        this.logInfo(this.prefixTag(""), msg);
    }

    public final void info(String tag, String msg, Object... args) {
        this.logInfo(this.prefixTag(tag), this.format2(msg, Arrays.copyOf(args, args.length)));
    }

    public final void debug(String msg) {
        this.logDebug(this.prefixTag(""), msg);
    }

    public final void debug(String tag, String msg, Object... args) {
        this.logDebug(this.prefixTag(tag), this.format2(msg, Arrays.copyOf(args, args.length)));
    }

    public final void warn(String tag, String msg, Object... args) {
        this.logWarning(this.prefixTag(tag), this.format2(msg, Arrays.copyOf(args, args.length)));
    }

    public final void error(String msg) {
        this.logError(this.prefixTag(""), msg, (Throwable) null);
    }

    public final void error(Throwable throwable) {
        this.logError(this.prefixTag(""), "", throwable);
    }

    public final void error(String tag, String msg, Object... args) {
        this.logError(this.prefixTag(tag), this.format2(msg, Arrays.copyOf(args, args.length)), (Throwable) null);
    }

    public final void error(String msg, Throwable throwable) {
        this.logError(this.prefixTag(""), msg, throwable);
    }

    public final void error(String tag, String msg, Throwable throwable) {
        this.logError(this.prefixTag(tag), msg, throwable);
    }

    /**
     * Setting the delegate is what sends domain-layer AppLogger calls through LogAdapter, whose
     * frames callerLocation skips.
     */
    public final void init(Application application, boolean debugMode) {
        com.ixtefen.android.ocha.domain.util.AppLogger.setDelegate((LogDelegate) (new LogAdapter()));
        AppLogger2.debugMode = debugMode;
        FileLogger.Companion.init(application);
    }
}
