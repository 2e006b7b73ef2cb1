/*
 * Top-level unpaid order sync request joining a page and a filter; its equals, hashCode and
 * toString delegate to those two objects' own methods.
 */
package com.ixtefen.android.ocha.domain.interactor.order.model;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

/**
 * Model for an unpaid order sync request
 */
public final class UnpaidOrderSyncRequest {
    @SerializedName("page")
    private UnpaidOrderSyncPage page;

    @SerializedName("filter")
    private UnpaidOrderSyncFilter filter;

    @Override
    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof UnpaidOrderSyncRequest) {
                // Equality nests, so requests match only when UnpaidOrderSyncPage.equals and
                // UnpaidOrderSyncFilter.equals both hold.
                if (Intrinsics.areEqual(this.page, ((UnpaidOrderSyncRequest) o).page)) {
                    if (Intrinsics.areEqual(this.filter, ((UnpaidOrderSyncRequest) o).filter)) {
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
        // Combines the page and filter hashes with multiplier 31, keeping hashCode in line with
        // equals.
        return this.page.hashCode() * 31 + this.filter.hashCode();
    }

    @Override
    public String toString() {
        return "UnpaidOrderSyncRequest(page=" + this.page + ", filter=" + this.filter + ')';
    }
}
