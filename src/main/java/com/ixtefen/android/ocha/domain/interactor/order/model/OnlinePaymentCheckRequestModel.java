/*
 * Request body naming a payment method cid and an integer payment type, serialized by Gson, with
 * equals, hashCode and toString over both.
 */
package com.ixtefen.android.ocha.domain.interactor.order.model;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

public final class OnlinePaymentCheckRequestModel {
    @SerializedName("order_payment_method_cid")
    private String paymentMethodCid;

    @SerializedName("payment_type")
    private int paymentType;

    @Override
    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof OnlinePaymentCheckRequestModel) {
                // The cid comparison treats two nulls as equal; the type is a primitive and is
                // compared with ==.
                if (Intrinsics.areEqual((Object) this.paymentMethodCid, (Object) ((OnlinePaymentCheckRequestModel) o).paymentMethodCid)) {
                    if (this.paymentType == ((OnlinePaymentCheckRequestModel) o).paymentType) {
                        return true;
                    }
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Integer.hashCode returns the value itself, so cid hash h and type 2 give h * 31 + 2.
        return this.paymentMethodCid.hashCode() * 31 + Integer.hashCode(this.paymentType);
    }

    @Override
    public String toString() {
        return "OnlinePaymentCheckRequestModel(paymentMethodCid=" + this.paymentMethodCid + ", paymentType=" + this.paymentType + ')';
    }
}
