/*
 * Body of the stock list call: one version number under key version.
 */
package com.ixtefen.android.ocha.framework.service.inventory.model;

import com.google.gson.annotations.SerializedName;

public class StockListRequest {
    @SerializedName("version")
    public long version;
}
