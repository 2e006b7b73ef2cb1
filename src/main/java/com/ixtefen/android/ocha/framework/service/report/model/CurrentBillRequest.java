/*
 * Request body that names the shop by id under "shop_id".
 */
package com.ixtefen.android.ocha.framework.service.report.model;

import com.google.gson.annotations.SerializedName;

public class CurrentBillRequest {
    @SerializedName("shop_id")
    public long shopId;
}
