/*
 * Event that wraps a Gson-mapped free_trial object, with equals and hashCode delegating to the
 * wrapped FreeTrialData. No constructor argument or setter assigns the field, so outside Gson
 * deserialization it stays null.
 */
package com.ixtefen.android.ocha.domain.interactor.subscription.model;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

public final class FreeTrialUpdatedEvent {
    @SerializedName("free_trial")
    private FreeTrialData freeTrialData;

    public final FreeTrialData getFreeTrialData() {
        return this.freeTrialData;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof FreeTrialUpdatedEvent)) {
            return false;
        }
        // areEqual also treats two null payloads as equal.
        return Intrinsics.areEqual(this.freeTrialData, ((FreeTrialUpdatedEvent) obj).freeTrialData);
    }

    @Override
    public int hashCode() {
        FreeTrialData data = this.freeTrialData;
        // A null payload hashes to 0, which keeps hashing consistent with two events that both
        // hold null being equal.
        if (data == null) {
            return 0;
        }
        return data.hashCode();
    }

    @Override
    public String toString() {
        return "FreeTrialUpdatedEvent(freeTrialData=" + this.freeTrialData + ')';
    }
}
