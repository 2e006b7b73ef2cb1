package com.ixtefen.android.ocha.domain.interactor.notification.model;

import com.google.gson.annotations.SerializedName;

/**
 * One notification of the notification centre; also the paging cursor (its delivery time) for
 * loading the notifications after it.
 */
public class NotificationCursor {

    /**
     * Boxed, so a missing id stays null; deliveryTime is primitive and becomes 0 instead.
     */
    @SerializedName("id")
    public Long serverId;

    @SerializedName("title")
    public String title;

    @SerializedName("body")
    public String body;

    @SerializedName("delivery_time")
    public long deliveryTime;

    @SerializedName("link")
    public String link;

    @SerializedName("image")
    public String image;
}
