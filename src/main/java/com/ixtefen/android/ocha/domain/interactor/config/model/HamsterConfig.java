package com.ixtefen.android.ocha.domain.interactor.config.model;

import com.google.gson.annotations.SerializedName;

/**
 * Settings of the app-performance (Hamster) library from the server: on or off, and the sampling.
 */
public class HamsterConfig {
    /**
     * Boxed, so a field left out of the reply stays null instead of false or 0.
     */
    @SerializedName("enabled")
    private Boolean enabled;
    @SerializedName("sampling")
    private Long sampling;

    public Boolean getEnabled() {
        return enabled;
    }

    public Long getSampling() {
        return sampling;
    }
}
