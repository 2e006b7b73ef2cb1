/*
 * Writes an exception to the Android log under a tag that includes the SDK version, and skips all
 * logging while SdkConfig.testMode is set. The stack is scanned for a frame whose method is named
 * e. If one is found, only the location of the frame after it is logged as a one-line position.
 * Otherwise the full stack trace is printed into one string and logged at error level.
 */
package com.ixtefen.airpay.sdk.util;

import android.util.Log;

import com.ixtefen.airpay.sdk.AirpayClient;
import com.ixtefen.airpay.sdk.SdkConfig;
import com.ixtefen.airpay.sdk.common.APCommonConst;

import java.io.PrintWriter;
import java.io.StringWriter;

public class ExceptionLogger {
    private static String emptyPrefix = "";
    /**
     * Computed once, when the class loads, from AirpayClient.getVersion().
     */
    public static String logTag = "com.ixtefen.airpay.sdk" + '[' + AirpayClient.getVersion() + ']';
    private static boolean isProduction = SdkConfig.getEnvironment() == APCommonConst.APEnvironment.PRODUCTION;

    public static void logException(Exception exception) {
        if (SdkConfig.testMode) {
            return;
        }
        StackTraceElement[] trace = exception.getStackTrace();
        int stackTraceIndex = -1;
        // Find the frame right after the one whose method is named "e".
        for (int i = 0; i < trace.length; i++) {
            if (trace[i].getMethodName().compareTo("e") == 0) {
                stackTraceIndex = i + 1;
                break;
            }
        }

        if (stackTraceIndex >= 0) {
            String fullClassName = trace[stackTraceIndex].getClassName();
            // The simple name is the text after the last dot. For example, com.a.B gives B, which
            // produces a position such as "at com.a.B.run(B.java:42)".
            String className = fullClassName.substring(fullClassName.lastIndexOf(".") +  1);
            String position = "at " + fullClassName + "."
                    + trace[stackTraceIndex].getMethodName()
                    + "(" + className + ".java:"
                    + String.valueOf(trace[stackTraceIndex].getLineNumber()) + ")";
            Log.e(logTag + " position", position);
        } else {
            // Renders the whole trace into memory so that it goes to the log in a single call.
            StringWriter sw = new StringWriter();
            PrintWriter pw = new PrintWriter(sw);
            exception.printStackTrace(pw);
            Log.e(logTag, sw.toString());
        }
    }
}
