/*
 * Extends the shared cart model with delivery fields read from JSON and a transient link to its
 * order detail. It reads or updates the delivery status and provider reference through that detail
 * and falls back to defaults when the detail is absent.
 */
package com.ixtefen.android.ocha.domain.interactor.delivery.order.model;

import com.ixtefen.android.ocha.domain.interactor.cart.model.Cart;
import com.google.gson.annotations.SerializedName;

public class OrderCart extends Cart {
    @SerializedName(value = "order_time") private long orderTime;
    @SerializedName(value = "delivery_id") private long deliveryId;
    /** Delivery status of the cart; 6 is cancelled. */
    @SerializedName(value = "status") private int status;
    /**
     * Gson skips transient fields, so orderDetail, unseen and autoAccept are never filled from
     * JSON and must be assigned after parsing.
     */
    public transient OrderDetail2 orderDetail;
    public transient boolean unseen;
    private transient boolean autoAccept;

    public OrderDetail2 getOrderDetail() {
        return this.orderDetail;
    }

    /**
     * Returns 0 when there is no detail or no delivery block.
     */
    public int getDeliveryCode() {
        if (this.orderDetail != null && this.orderDetail.getDelivery() != null) {
            return this.orderDetail.getDelivery().getDeliveryStatus();
        } else return 0;
    }

    public String getDeliveryNote() {
        if (this.orderDetail != null && this.orderDetail.deliveryData != null) {
            return this.orderDetail.deliveryData.getProviderReferenceCode();
        } else return "";
    }

    /**
     * Does nothing when the detail or its delivery block is missing.
     */
    public void setDeliveryCode(int deliveryCode) {
        if (this.orderDetail != null && this.orderDetail.getDelivery() != null) {
            this.orderDetail.getDelivery().setDeliveryStatus(deliveryCode);
        }
    }

    /**
     * String concatenation: clientId "A1" and serverId 42 give "A142", and a null clientId gives
     * "null42".
     */
    public String getCartKey() {
        return clientId + serverId;
    }

    public long getDeliveryId() {
        return deliveryId;
    }

    public int getStatus() {
        return status;
    }

    public long getId() {
        return serverId;
    }

    public long getOrderTime() {
        return orderTime;
    }

    public void setOrderTime(long orderTime) {
        this.orderTime = orderTime;
    }

    public void setAutoAccept(boolean autoAccept) {this.autoAccept = autoAccept;}

    public boolean isAutoAccept() { return autoAccept;}
}
