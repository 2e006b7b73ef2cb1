/*
 * Push message purposes with numeric ids; only id 1, the log request, names a purpose.
 */
package com.ixtefen.android.ocha.domain.interactor.enumdata;

/**
 * Purposes of a push notification message.
 */
public enum NotificationMessagePurpose {
    NOTIFICATION_MESSAGE_PURPOSE_NA(0),
    NOTIFICATION_MESSAGE_PURPOSE_GET_LOG(1);

    public final int id;

    NotificationMessagePurpose(int id) {
        this.id = id;
    }
}
