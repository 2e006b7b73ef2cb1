/*
 * Request body for a payment by buyer code, holding a payment method cid, a BigDecimal amount and
 * a buyer code. Gson serializes it under the listed names, and equals, hashCode and toString all
 * work by value.
 */
package com.ixtefen.android.ocha.domain.interactor.order.model;

import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;

import kotlin.jvm.internal.Intrinsics;

public final class BsCPaymentRequestModel {
    @SerializedName(value = "order_payment_method_cid")
    private String opmCid;

    @SerializedName(value = "payment_amount")
    private BigDecimal amount;

    @SerializedName(value = "buyer_code")
    private String code;

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof BsCPaymentRequestModel) {
                // Each field must match in turn; Intrinsics.areEqual counts two nulls as equal and
                // otherwise calls equals.
                if (Intrinsics.areEqual((Object) opmCid, (Object) ((BsCPaymentRequestModel) other).opmCid)) {
                    // BigDecimal.equals also compares scale, so amounts 1.0 and 1.00 make the
                    // models unequal.
                    if (Intrinsics.areEqual(amount, ((BsCPaymentRequestModel) other).amount)) {
                        if (Intrinsics.areEqual((Object) code, (Object) ((BsCPaymentRequestModel) other).code)) {
                            return true;
                        }
                    }
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Field hashes combine in declaration order with multiplier 31.
        return (opmCid.hashCode() * 31 + amount.hashCode()) * 31 + code.hashCode();
    }

    @Override
    public String toString() {
        return "BsCPaymentRequestModel(opmCid=" + opmCid + ", amount=" + amount + ", code=" + code + ')';
    }
}
