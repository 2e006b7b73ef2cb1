/*
 * Gson-mapped result for rented hardware: a success flag, a device id, a status and expiry-related
 * timestamps. A new instance starts with the IMS_STATUS_NA id as its status, which Gson replaces
 * when the JSON has a status. isDifferent decides whether a fresh result should replace a stored
 * one.
 */
package com.ixtefen.android.ocha.domain.interactor.subscription.model;

import com.ixtefen.android.ocha.domain.interactor.enumdata.ImsDeviceStatus;
import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class RentalHardwareData {

    public static final Companion Companion = new Companion(null);

    private static final RentalHardwareData defaultInstance = new RentalHardwareData();

    @SerializedName("is_success")
    private boolean isSuccess;

    @SerializedName("device_id")
    private long deviceId;

    @SerializedName("status")
    private long status;

    @SerializedName("expiry")
    private long expiry;

    @SerializedName("expiry_warning_start")
    private long expiryWarningStart;

    @SerializedName("grace_period_end")
    private long gracePeriodEnd;

    public static final class Companion {

        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    public RentalHardwareData() {
        // Without this line status would default to 0 rather than the N/A status id.
        this.status = ImsDeviceStatus.IMS_STATUS_NA.id;
    }

    // Only a successful result counts; it differs when there is nothing to compare with or status/expiry/grace end changed.
    public final boolean isDifferent(RentalHardwareData rentalHardwareData) {
        // Example: with isSuccess true, stored status 1 and new status 2 gives true; with
        // isSuccess false the answer is false even against null. Changes to deviceId or
        // expiryWarningStart alone are ignored.
        return this.isSuccess && (rentalHardwareData == null || this.status != rentalHardwareData.status || this.expiry != rentalHardwareData.expiry || this.gracePeriodEnd != rentalHardwareData.gracePeriodEnd);
    }
}
