/*
 * Sends named events to Firebase Analytics and tags each event's content text with the current
 * session id.
 */
package com.ixtefen.android.ocha.framework.utils;

import android.os.Bundle;

import com.ixtefen.android.ocha.domain.util.SessionManager2;
import com.google.firebase.analytics.FirebaseAnalytics;

public class AnalyticsTracker {
    private static FirebaseAnalytics analytics;

    public static void logEvent(String eventName, String content) {
        // For example, the content "open" becomes "open " followed by the session id.
        String fullContent = content + " " + SessionManager2.getSessionId();
        Bundle params = new Bundle();
        params.putString("content", fullContent);
        // Nothing is logged while the static analytics instance is null.
        if (analytics != null) {
            analytics.logEvent(eventName, params);
        }
    }
}
