/*
 * Body of the item list call: the shop id as shop_id.
 */
package com.ixtefen.android.ocha.framework.service.item.model;

import com.google.gson.annotations.SerializedName;

public class GetItemsRequest {
    @SerializedName("shop_id")
    public long shopId;
}
