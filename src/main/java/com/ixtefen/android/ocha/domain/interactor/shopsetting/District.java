/*
 * Gson model for a district, keyed by its own id and its parent country and region ids.
 * displayName is transient, so Gson neither reads nor writes it.
 */
package com.ixtefen.android.ocha.domain.interactor.shopsetting;

import com.google.gson.annotations.SerializedName;

public class District {
    @SerializedName("country_id")
    public long countryId;
    @SerializedName("region_id")
    public long regionId;
    @SerializedName("id")
    public long id;
    @SerializedName("name")
    public String name;
    @SerializedName("local_text")
    public String localText;
    public transient String displayName;
}
