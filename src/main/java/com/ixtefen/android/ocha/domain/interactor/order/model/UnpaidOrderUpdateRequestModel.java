/*
 * Request body carrying a list of order updates of any type and an optional receipt count, with
 * equals, hashCode and toString over both.
 */
package com.ixtefen.android.ocha.domain.interactor.order.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class UnpaidOrderUpdateRequestModel {
    @SerializedName("order_updates")
    private List<Object> orderUpdates;

    @SerializedName("receipt_count")
    private Integer receiptCount;

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof UnpaidOrderUpdateRequestModel)) {
            return false;
        }

        UnpaidOrderUpdateRequestModel that = (UnpaidOrderUpdateRequestModel) o;

        // List equality is element by element and order-sensitive, so the same updates in another
        // order are not equal.
        if (!Intrinsics.areEqual(orderUpdates, that.orderUpdates)) {
            return false;
        }
        if (!Intrinsics.areEqual(receiptCount, that.receiptCount)) {
            return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        int result = orderUpdates.hashCode();
        // A null receipt count contributes 0; otherwise the Integer hash is the count itself, e.g.
        // count 3 adds 3.
        result = 31 * result + (receiptCount != null ? receiptCount.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "UnpaidOrderUpdateRequestModel(orderDataPacks=" + orderUpdates + ", receiptCount=" + receiptCount + ')';
    }
}
