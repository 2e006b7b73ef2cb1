/*
 * Stand-in for Firebase Cloud Messaging's FirebaseMessaging (com.google.firebase:firebase-messaging),
 * which no registry serves here. Written from its callers: keeps the topics this device subscribed to.
 */
package com.google.firebase.messaging;

import android.util.Log;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

public class FirebaseMessaging {
    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();
    private final Set<String> topics = Collections.synchronizedSet(new LinkedHashSet<String>());

    public static FirebaseMessaging getInstance() {
        return INSTANCE;
    }

    public void subscribeToTopic(String topic) {
        // Topics are kept only in memory here; Firebase registers them with its servers.
        if (topic != null && topics.add(topic)) {
            Log.i("FirebaseMessaging", "subscribed to topic " + topic);
        }
    }

    public void unsubscribeFromTopic(String topic) {
        topics.remove(topic);
    }
}
