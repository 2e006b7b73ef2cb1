/*
 * Body naming the stock logs to fetch by their ids.
 */
package com.ixtefen.android.ocha.framework.service.inventory.model;

import com.google.gson.annotations.SerializedName;
import java.util.List;

public class StockLogsRequest {
    @SerializedName("ids")
    public List<Long> ids;
}
