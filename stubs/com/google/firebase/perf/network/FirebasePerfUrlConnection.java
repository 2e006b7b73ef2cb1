/*
 * Stand-in for Firebase Performance's FirebasePerfUrlConnection (com.google.firebase:firebase-perf),
 * which no registry serves here. Written from its callers: instrument() hands back the connection
 * it is given, unmeasured.
 */
package com.google.firebase.perf.network;

public final class FirebasePerfUrlConnection {
    private FirebasePerfUrlConnection() {
    }

    /**
     * Returns the connection unwrapped; Firebase wraps it to record metrics.
     */
    public static Object instrument(Object connection) {
        return connection;
    }
}
