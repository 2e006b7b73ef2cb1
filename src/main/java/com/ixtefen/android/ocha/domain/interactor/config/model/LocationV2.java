package com.ixtefen.android.ocha.domain.interactor.config.model;

import com.google.gson.annotations.SerializedName;
import com.ixtefen.android.ocha.domain.interactor.shopsetting.Country;

import java.util.List;

/**
 * Second-version location data of the server configuration: the address tree and the wards.
 */
public class LocationV2 {
    @SerializedName("address")
    public Country address;
    @SerializedName("wards")
    public List<LocationNode> wards;
    /**
     * Matches the location_v2_version that ServiceConfigRequest sends.
     */
    @SerializedName("version")
    public long version;
}
