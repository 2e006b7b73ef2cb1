package com.ixtefen.android.ocha.domain.interactor.config.model;

import com.google.gson.annotations.SerializedName;

/**
 * Asks for the enum lists newer than version.
 */
public class EnumConfigRequest {
    /**
     * Zero asks for every list, as the full refresh in BadgeInteractor does.
     */
    @SerializedName("version")
    public long version;
}
