/*
 * Request body with a payment method cid and a BigDecimal amount, serialized by Gson and compared,
 * hashed and printed by value over both fields.
 */
package com.ixtefen.android.ocha.domain.interactor.order.model;

import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;

import kotlin.jvm.internal.Intrinsics;

public final class CsBPaymentRequestModel {

    @SerializedName(value = "order_payment_method_cid")
    private String opmCid;

    @SerializedName(value = "payment_amount")
    private BigDecimal amount;

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof CsBPaymentRequestModel) {
                if (Intrinsics.areEqual((Object) opmCid, (Object) ((CsBPaymentRequestModel) other).opmCid)) {
                    // BigDecimal.equals compares scale too, so 5.0 and 5.00 do not match.
                    if (Intrinsics.areEqual(amount, ((CsBPaymentRequestModel) other).amount)) {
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
        // The cid hash times 31 plus the amount hash, keeping equal models at equal hashes.
        return opmCid.hashCode() * 31 + amount.hashCode();
    }

    @Override
    public String toString() {
        return "CsBPaymentRequestModel(opmCid=" + opmCid + ", amount=" + amount + ')';
    }
}
