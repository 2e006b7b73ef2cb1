package com.ixtefen.android.ocha.domain.interactor.config.model;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * Request body of the configuration call; forceRefresh asks the server to skip its cache.
 */
public class FreeTrialConfigurationGetRequest {
    @SerializedName("force_refresh")
    public final boolean forceRefresh;

    public FreeTrialConfigurationGetRequest(boolean forceRefresh) {
        this.forceRefresh = forceRefresh;
    }

    /** Defaulting constructor: bit 1 of mask gives forceRefresh its default, false. */
    public FreeTrialConfigurationGetRequest(boolean forceRefresh, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? false : forceRefresh);
    }
}
