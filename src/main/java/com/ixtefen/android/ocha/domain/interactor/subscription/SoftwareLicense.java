/*
 * Gson-parsed software license with a status, expiry, grace period end, name and last payment
 * time. Only the status, expiry and grace period end have getters, and each of them defaults to 0
 * when its key is missing.
 */
package com.ixtefen.android.ocha.domain.interactor.subscription;

import com.google.gson.annotations.SerializedName;

public final class SoftwareLicense {

    @SerializedName("status")
    private int status;
    @SerializedName("expiry")
    private long expiry;
    @SerializedName("grace_period_end")
    private long gracePeriodEnd;
    @SerializedName("name")
    private String name;
    /**
     * A boxed Long, so a missing last_payment_time stays null rather than 0.
     */
    @SerializedName("last_payment_time")
    private Long lastPaymentTime;

    public final long getExpiry() {
        return this.expiry;
    }

    public final int getStatus() {
        return this.status;
    }

    public final long getGracePeriodEnd() {
        return this.gracePeriodEnd;
    }
}
