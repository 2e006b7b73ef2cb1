package com.ixtefen.android.ocha.framework.service.delivery.deliverycart.model;

import com.google.gson.annotations.SerializedName;

/**
 * Page position sent to the server: version, server id and the requested page size.
 */
public class DeliveryPageInfo {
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
     * Maximum items allowed per page.
     */
    @SerializedName("page_size")
    public int pageSize;
}
