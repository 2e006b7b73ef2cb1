/*
 * Gson model for a region inside a country, holding its districts. displayName is transient, so
 * Gson skips it.
 */
package com.ixtefen.android.ocha.domain.interactor.shopsetting;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Region {
    @SerializedName("id")
    public long id;

    @SerializedName("country_id")
    public long countryId;

    @SerializedName("districts")
    public List<District> districts;

    @SerializedName("name")
    public String name;

    @SerializedName("local_text")
    public String localText;

    public transient String displayName;
}
