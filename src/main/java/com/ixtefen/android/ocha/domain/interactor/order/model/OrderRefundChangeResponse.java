/*
 * Response body exposing a single order pack, which Gson reads into a private field that has only
 * a getter. Equality, hashing and the text form look at that pack alone, so fields from
 * BaseResponse play no part in them.
 */
package com.ixtefen.android.ocha.domain.interactor.order.model;

import com.ixtefen.android.ocha.domain.interactor.sync.BaseResponse;
import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

/**
 * Response model carrying the order pack after a refund change.
 */
public final class OrderRefundChangeResponse extends BaseResponse {

    @SerializedName("order_pack")
    private OrderBundle orderPack;

    /**
     * No setter exists, so the value comes only from deserialization.
     */
    public final OrderBundle getOrderPack() {
        return orderPack;
    }

    @Override
    public boolean equals(Object object) {
        if (this != object) {
            if (object instanceof OrderRefundChangeResponse) {
                OrderRefundChangeResponse that = (OrderRefundChangeResponse) object;
                // null safe
                if (!Intrinsics.areEqual(this.orderPack, that.orderPack)) {
                    return false;
                }
                return true;
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int temp;
        // Delegates wholly to the pack's own hashCode, consistent with equals comparing only the
        // pack.
        temp = this.orderPack.hashCode();
        return temp;
    }

    @Override
    public String toString() {
        return "OrderRefundChangeResponseModel(orderDataPack=" + this.orderPack + ')';
    }
}
