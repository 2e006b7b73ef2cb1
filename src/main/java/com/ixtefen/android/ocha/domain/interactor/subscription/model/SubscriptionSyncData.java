/*
 * Sync reply that extends BaseResponse with three parts, each read through a getter: subscription,
 * rental hardware and free trial. Any part missing from the JSON stays null, and
 * SubscriptionSyncUseCase checks each for null before posting its event.
 */
package com.ixtefen.android.ocha.domain.interactor.subscription.model;

import com.ixtefen.android.ocha.domain.interactor.sync.BaseResponse;
import com.google.gson.annotations.SerializedName;

public final class SubscriptionSyncData extends BaseResponse {

    @SerializedName("subscription")
    private SubscriptionV2Data subscription;

    @SerializedName("rental_hardware")
    private RentalHardwareData rentalHardware;

    @SerializedName("free_trial")
    private FreeTrialData freeTrial;

    public final SubscriptionV2Data getSubscription() {
        return this.subscription;
    }

    public final RentalHardwareData getRentalHardware() {
        return this.rentalHardware;
    }

    public final FreeTrialData getFreeTrial() {
        return this.freeTrial;
    }
}
