package com.ixtefen.android.ocha.framework.service.delivery.deliverycart.model;

import com.google.gson.annotations.SerializedName;

/**
 * Paging state returned by the server. Fetching continues while hasMore is true.
 */
public class DeliveryPageResult {
    /**
     * Delivery order version.
     */
    @SerializedName("delivery_order_version")
    public long deliveryOrderVersion;

    /**
     * Server id.
     */
    @SerializedName("server_id")
    public long serverId;

    /**
     * Whether there are more pages to fetch
     */
    @SerializedName("has_more")
    public boolean hasMore;
}
