package com.ixtefen.android.ocha.domain.interactor.config.model;

import com.google.gson.annotations.SerializedName;

/**
 * Free-trial offer in the server configuration: whether it is on and how many days it lasts.
 */
public class FreeTrial {
    /**
     * Boxed, so a field left out of the reply stays null rather than false or 0.
     */
    @SerializedName("enabled")
    private Boolean enabled;
    @SerializedName("duration")
    private Integer duration;

    public Boolean getEnabled() {
        return enabled;
    }

    public Integer getDuration() {
        return duration;
    }
}
