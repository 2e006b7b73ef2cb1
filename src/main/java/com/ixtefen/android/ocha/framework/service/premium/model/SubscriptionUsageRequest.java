/*
 * Request body that wraps one SubscriptionUsage under "usage". By Gson's default the key is
 * omitted when the field is null.
 */
package com.ixtefen.android.ocha.framework.service.premium.model;

import com.google.gson.annotations.SerializedName;
import com.ixtefen.android.ocha.domain.interactor.premium.model.SubscriptionUsage;

public class SubscriptionUsageRequest {
    @SerializedName("usage")
    public SubscriptionUsage usage;

    public SubscriptionUsageRequest(SubscriptionUsage usage) {
        this.usage = usage;
    }
}
