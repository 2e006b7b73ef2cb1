/*
 * Groups the hardware, software, free trial and account sections of a subscription, each parsed by
 * Gson from its own key. The no-arg constructor sets all four mask bits, so every section starts
 * as null. A section stays null when its key is absent, which means the getters can return null.
 */
package com.ixtefen.android.ocha.domain.interactor.subscription;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class Subscription {
    @SerializedName("bd_info") private AccountInfo bdInfo;
    @SerializedName("free_trial") private FreeTrial freeTrial;
    @SerializedName("hardware") private HardwareInfo hardware;
    @SerializedName("software") private SoftwareLicense software;

    /**
     * The arguments come in a different order from the field declarations: hardware, software,
     * free trial, then account info.
     */
    public Subscription(HardwareInfo hardware, SoftwareLicense software, FreeTrial freeTrial, AccountInfo bdInfo) {
        this.hardware = hardware;
        this.software = software;
        this.freeTrial = freeTrial;
        this.bdInfo = bdInfo;
    }

    // Each bit set in mask replaces the matching argument with null.
    public Subscription(HardwareInfo hardwareInfo, SoftwareLicense softwareLicense, FreeTrial freeTrial, AccountInfo accountInfo, int mask, DefaultConstructorMarker marker) {
        // Bit 1 is hardware, 2 is software, 4 is free trial and 8 is account info. For example,
        // mask 5 nulls hardware and free trial and keeps the other two.
        this((mask & 1) != 0 ? null : hardwareInfo, (mask & 2) != 0 ? null : softwareLicense, (mask & 4) != 0 ? null : freeTrial, (mask & 8) != 0 ? null : accountInfo);
    }

    public Subscription() {
        this(null, null, null, null, 15, null);
    }

    public final HardwareInfo getHardware() {
        return this.hardware;
    }

    public final SoftwareLicense getSoftware() {
        return this.software;
    }

    public final FreeTrial getFreeTrial() {
        return this.freeTrial;
    }
}
