/*
 * Records one action taken on an object within a cart, linking both by client ids and carrying
 * type and action codes, a reason, a quantity that defaults to zero, and the time, user and
 * device.
 */
package com.ixtefen.android.ocha.domain.interactor.cart.model;

import com.ixtefen.android.ocha.domain.interactor.sync.SyncHostEntity;
import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;

public class CartAction extends SyncHostEntity {

    @SerializedName("cart_cid")
    public String cartId;

    @SerializedName("object_cid")
    public String objectId;

    /**
     * Boxed so the type and action codes can be absent (null) rather than 0.
     */
    @SerializedName("object_type")
    public Integer objectType;

    @SerializedName("object_action")
    public Integer objectAction;

    @SerializedName("reason")
    public String reason;

    @SerializedName("quantity")
    public BigDecimal quantity = BigDecimal.ZERO;

    @SerializedName("client_time")
    public long clientTime;

    @SerializedName("uid")
    public long uid;

    @SerializedName("device_id")
    public long deviceId;
}
