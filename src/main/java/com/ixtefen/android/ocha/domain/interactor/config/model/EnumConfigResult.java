package com.ixtefen.android.ocha.domain.interactor.config.model;

import com.google.gson.annotations.SerializedName;
import com.ixtefen.android.ocha.domain.interactor.sync.BaseResponse;

import java.util.List;

/**
 * Reply with the enum lists newer than the version asked for.
 */
public class EnumConfigResult extends BaseResponse {
    /**
     * The version the server is at. Later requests send it so only newer lists come back.
     */
    @SerializedName("version")
    public long version;
    @SerializedName("items")
    public List<ConfigItemGroup> items;
}
