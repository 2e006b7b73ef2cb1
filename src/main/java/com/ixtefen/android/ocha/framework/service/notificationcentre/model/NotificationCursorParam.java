/*
 * Cursor of a notification list request: a delivery time and the server id.
 */
package com.ixtefen.android.ocha.framework.service.notificationcentre.model;

import com.google.gson.annotations.SerializedName;

public class NotificationCursorParam {
    @SerializedName("delivery_time")
    public long deliveryTime;
    @SerializedName("id")
    public long serverId;
}
