/*
 * Event that wraps a Gson-mapped subscription object, with equals and hashCode delegating to the
 * wrapped SubscriptionV2Data. SubscriptionV2Data does not override equals or hashCode, so two
 * events are equal only when they hold the same instance or both hold null.
 */
package com.ixtefen.android.ocha.domain.interactor.subscription.model;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

public final class SubscriptionV2UpdatedEvent {
    @SerializedName("subscription")
    private SubscriptionV2Data subscriptionV2Data;

    public final SubscriptionV2Data getSubscriptionV2Data() {
        return this.subscriptionV2Data;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SubscriptionV2UpdatedEvent)) {
            return false;
        }
        return Intrinsics.areEqual(this.subscriptionV2Data, ((SubscriptionV2UpdatedEvent) obj).subscriptionV2Data);
    }

    @Override
    public int hashCode() {
        SubscriptionV2Data data = this.subscriptionV2Data;
        if (data == null) {
            // A null payload hashes to 0, matching the case where two null-holding events are
            // equal.
            return 0;
        }
        return data.hashCode();
    }

    @Override
    public String toString() {
        return "SubscriptionV2UpdatedEvent(subscriptionV2Data=" + this.subscriptionV2Data + ')';
    }
}
