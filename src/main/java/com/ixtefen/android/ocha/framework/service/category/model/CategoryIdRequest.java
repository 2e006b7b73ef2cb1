/*
 * Body for the category fetch, holding only the last known version.
 */
package com.ixtefen.android.ocha.framework.service.category.model;

import com.google.gson.annotations.SerializedName;

public class CategoryIdRequest {
    @SerializedName("version")
    public long version;
}
