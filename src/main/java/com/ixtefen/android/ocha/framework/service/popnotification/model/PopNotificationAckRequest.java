/*
 * Gson request body that acknowledges one pop notification. The constructor sets the shop id,
 * merchant id and notification version once, and each is serialized under its snake_case JSON
 * name.
 */
package com.ixtefen.android.ocha.framework.service.popnotification.model;

import com.google.gson.annotations.SerializedName;

public class PopNotificationAckRequest {
    @SerializedName("shop_id")
    public int shopId;
    @SerializedName("merchant_id")
    public int merchantId;
    @SerializedName("notification_version")
    public long notificationVersion;

    public PopNotificationAckRequest(int shopId, int merchantId, long notificationVersion) {
        this.shopId = shopId;
        this.merchantId = merchantId;
        this.notificationVersion = notificationVersion;
    }
}
