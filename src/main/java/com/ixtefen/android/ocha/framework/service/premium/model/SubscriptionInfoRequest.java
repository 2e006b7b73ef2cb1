/*
 * Request body with a single long "version", set by the constructor.
 */
package com.ixtefen.android.ocha.framework.service.premium.model;

import com.google.gson.annotations.SerializedName;

public class SubscriptionInfoRequest {
    @SerializedName("version")
    public long version;

    public SubscriptionInfoRequest(long version) {
        this.version = version;
    }
}
