/*
 * Sync record tying an order cid to the user id, device id and client time, on top of
 * SyncHostEntity fields.
 */
package com.ixtefen.android.ocha.domain.interactor.order.model;

import com.ixtefen.android.ocha.domain.interactor.sync.SyncHostEntity;
import com.google.gson.annotations.SerializedName;

public class OrderSyncInfo extends SyncHostEntity {

    @SerializedName("order_cid")
    public String orderId;

    @SerializedName("uid")
    public long uid;

    @SerializedName("device_id")
    public long deviceId;

    @SerializedName("client_time")
    public long clientTime;
}
