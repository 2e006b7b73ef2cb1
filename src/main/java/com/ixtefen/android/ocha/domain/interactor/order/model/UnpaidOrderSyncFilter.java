/*
 * Filter part of the unpaid order sync request, holding an optional device id and a list of cart
 * cids, with value-based equals, hashCode and toString.
 */
package com.ixtefen.android.ocha.domain.interactor.order.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

/**
 * Filter for an unpaid order sync request
 */
public final class UnpaidOrderSyncFilter {
    @SerializedName("device_id")
    private Long deviceId;

    @SerializedName("cart_cids")
    private List<String> cartIds;

    @Override
    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof UnpaidOrderSyncFilter) {
                // Two null device ids compare equal; lists are equal when they hold equal elements
                // in the same order.
                if (Intrinsics.areEqual(this.deviceId, ((UnpaidOrderSyncFilter) o).deviceId)) {
                    if (Intrinsics.areEqual(this.cartIds, ((UnpaidOrderSyncFilter) o).cartIds)) {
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
        Long deviceId = this.deviceId;
        // A null device id hashes as 0, in line with equals treating two nulls alike.
        int deviceIdHashCode = deviceId != null ? deviceId.hashCode() : 0;
        int cartIdsHashCode = this.cartIds.hashCode();
        // E.g. device id 2 and list hash h give 2 * 31 + h.
        return deviceIdHashCode * 31 + cartIdsHashCode;
    }

    @Override
    public String toString() {
        return "UnpaidOrderSyncFilter(deviceId=" + this.deviceId + ", cartIds=" + this.cartIds + ')';
    }
}
