/*
 * Reply to a usage update. PremiumRepositoryImpl maps it to its usage field, which stays null if
 * the JSON lacks "usage".
 */
package com.ixtefen.android.ocha.framework.service.premium.model;

import com.google.gson.annotations.SerializedName;
import com.ixtefen.android.ocha.domain.interactor.premium.model.SubscriptionUsage;
import com.ixtefen.android.ocha.domain.interactor.sync.BaseResponse;

public class SubscriptionUsageResponse extends BaseResponse {
    @SerializedName("usage")
    public SubscriptionUsage usage;
}
