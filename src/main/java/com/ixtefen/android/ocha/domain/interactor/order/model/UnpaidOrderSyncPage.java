/*
 * Page part of the unpaid order sync request, holding a page size and a server id that are
 * compared field by field.
 */
package com.ixtefen.android.ocha.domain.interactor.order.model;

import com.google.gson.annotations.SerializedName;

/**
 * Page for an unpaid order sync request
 */
public final class UnpaidOrderSyncPage {
    @SerializedName("page_size")
    private int pageSize;

    @SerializedName("server_id")
    private long serverId;

    @Override
    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof UnpaidOrderSyncPage) {
                // Both fields are primitives, so plain == suffices.
                if (this.pageSize == ((UnpaidOrderSyncPage) o).pageSize) {
                    if (this.serverId == ((UnpaidOrderSyncPage) o).serverId) {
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
        int pageSizeHashCode = Integer.hashCode(this.pageSize);
        int serverIdHashCode = Long.hashCode(this.serverId);
        // E.g. pageSize 20 and serverId 5 give 20 * 31 + 5 = 625; Long.hashCode folds the high and
        // low 32 bits together.
        return pageSizeHashCode * 31 + serverIdHashCode;
    }

    @Override
    public String toString() {
        return "UnpaidOrderSyncPage(size=" + pageSize + ", serverId=" + this.serverId + ')';
    }
}
