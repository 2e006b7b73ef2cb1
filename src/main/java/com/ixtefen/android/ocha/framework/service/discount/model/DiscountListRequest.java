/*
 * Body for the discount fetch, holding only the last known version.
 */
package com.ixtefen.android.ocha.framework.service.discount.model;

import com.google.gson.annotations.SerializedName;

public class DiscountListRequest {
    @SerializedName("version")
    public long version;
}
