package com.ixtefen.android.ocha.domain.interactor.premium.model;

import com.google.gson.annotations.SerializedName;

/**
 * Whether one branch shop uses a seat of the chain's premium subscription (SubscriptionUsageStatus
 * id).
 */
public class SubscriptionUsage {

    @SerializedName("shop_id")
    public long shopId;

    /**
     * Holds a SubscriptionUsageStatus id: 1 means active, 2 means revoked.
     */
    @SerializedName("status")
    public int status;
}
