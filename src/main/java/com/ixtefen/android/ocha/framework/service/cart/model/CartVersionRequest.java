/*
 * Body for the by-version id call, holding only the version.
 */
package com.ixtefen.android.ocha.framework.service.cart.model;

import com.google.gson.annotations.SerializedName;

public class CartVersionRequest {
    @SerializedName("version")
    public long version;
}
