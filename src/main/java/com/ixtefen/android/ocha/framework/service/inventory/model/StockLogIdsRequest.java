/*
 * Page request for one stock's logs; lastLogId is a boxed Long, so it can be left null.
 */
package com.ixtefen.android.ocha.framework.service.inventory.model;

import com.google.gson.annotations.SerializedName;

public class StockLogIdsRequest {
    @SerializedName("stock_id")
    public long stockId;
    @SerializedName("limit")
    public int limit;
    @SerializedName("last_log_id")
    public Long lastLogId;
}
