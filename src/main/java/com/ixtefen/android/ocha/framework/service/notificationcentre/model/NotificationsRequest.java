/*
 * Body of the notification list call: the cursor and a count.
 */
package com.ixtefen.android.ocha.framework.service.notificationcentre.model;

import com.google.gson.annotations.SerializedName;

public class NotificationsRequest {
    @SerializedName("cursor")
    public NotificationCursorParam cursor;
    @SerializedName("count")
    public int count;
}
