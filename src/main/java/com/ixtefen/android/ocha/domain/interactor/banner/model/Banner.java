/*
 * Banner record mapped by Gson: each public field is filled from the snake_case JSON key in its
 * SerializedName annotation, e.g. "image_path" into imagePath.
 */
package com.ixtefen.android.ocha.domain.interactor.banner.model;

import com.google.gson.annotations.SerializedName;

public class Banner {

    @SerializedName(value = "server_id")
    public long serverId;

    @SerializedName(value = "description")
    public String description;

    @SerializedName(value = "image_path")
    public String imagePath;

    @SerializedName(value = "redirect_url")
    public String redirectUrl;

    /**
     * Primitive fields stay 0 when their key is missing from the JSON.
     */
    @SerializedName(value = "priority")
    public int priority;

    @SerializedName(value = "last_updated_by")
    public long lastUpdatedBy;

    @SerializedName(value = "valid_from")
    public long validFrom;

    @SerializedName(value = "valid_to")
    public long validTo;

    @SerializedName(value = "status")
    public int status;
}
