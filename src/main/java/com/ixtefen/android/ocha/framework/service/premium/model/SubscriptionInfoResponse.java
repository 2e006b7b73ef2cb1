/*
 * Subscription reply whose version PremiumRepositoryImpl compares with the cached copy. The whole
 * object, inherited fields included, is what gets stored as JSON.
 */
package com.ixtefen.android.ocha.framework.service.premium.model;

import com.google.gson.annotations.SerializedName;
import com.ixtefen.android.ocha.domain.interactor.premium.model.SubscriptionDetail;
import com.ixtefen.android.ocha.domain.interactor.sync.BaseResponse;

public class SubscriptionInfoResponse extends BaseResponse {
    @SerializedName("version")
    public long version;
    @SerializedName("subscription")
    public SubscriptionDetail subscription;
}
