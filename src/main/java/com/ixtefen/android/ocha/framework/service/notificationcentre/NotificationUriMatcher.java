/*
 * Holds one process-wide Android UriMatcher that registers a path for every UriType constant under
 * a single fixed authority, using each constant's ordinal as its match code.
 */
package com.ixtefen.android.ocha.framework.service.notificationcentre;

import android.content.UriMatcher;

public final class NotificationUriMatcher {
    public static final NotificationUriMatcher INSTANCE = new NotificationUriMatcher();
    /**
     * -1 is UriMatcher.NO_MATCH, the code the matcher uses for the root URI.
     */
    private static final UriMatcher matcher = new UriMatcher(-1);

    static {
        UriType[] uriTypes = UriType.values();
        int length = uriTypes.length;
        int i = 0;
        while (i < length) {
            UriType uriType = uriTypes[i];
            i++;
            // Match codes are ordinals, so reordering or inserting UriType constants changes the
            // codes.
            matcher.addURI("pos.example", uriType.getKey(), uriType.ordinal());
        }
    }

    private NotificationUriMatcher() {
    }

    public final UriMatcher getMatcher() {
        return matcher;
    }
}
