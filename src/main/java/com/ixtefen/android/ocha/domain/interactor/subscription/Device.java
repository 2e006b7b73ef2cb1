/*
 * Serializable device entry parsed by Gson, with a name, last payment time, expiry and serial
 * number. Devices compare by expiry, so lists of them can be sorted. The no-arg constructor sets
 * every mask bit, which gives empty strings, expiry 0 and a null last payment time. When Gson uses
 * that constructor, any key missing from the JSON keeps those defaults.
 */
package com.ixtefen.android.ocha.domain.interactor.subscription;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class Device implements Serializable, Comparable {
    @SerializedName("name") private String name;
    /**
     * A boxed Long, so a missing last_payment_time stays null, unlike expiry, which falls back to
     * 0.
     */
    @SerializedName("last_payment_time") private Long lastPayDate;
    @SerializedName("expiry") private long expiry;
    @SerializedName("serial_number") private String serialNumber;

    public Device(String serialNumber, long expiry, Long lastPayDate, String name) {
        this.serialNumber = serialNumber;
        this.expiry = expiry;
        this.lastPayDate = lastPayDate;
        this.name = name;
    }

    // Each bit set in mask replaces the matching argument with its default value.
    public Device(String serialNumber, long expiry, Long lastPayDate, String name, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? "" : serialNumber, (mask & 2) != 0 ? 0L : expiry, (mask & 4) != 0 ? null : lastPayDate, (mask & 8) != 0 ? "" : name);
    }

    public Device() {
        // Mask 15 sets bits 1, 2, 4 and 8, so all four null or zero arguments are replaced by
        // their defaults.
        this(null, 0L, null, null, 15, null);
    }

    @Override
    public int compareTo(Object o) {
        // The cast is unchecked, so comparing with anything but a Device throws
        // ClassCastException.
        return this.compareByExpiry((Device)o);
    }

    public final long getExpiry() {
        return this.expiry;
    }

    public int compareByExpiry(Device other) {
        // Long.compareTo gives a signed result with no subtraction: expiry 5 against 9 gives a
        // negative value, so this device sorts first.
        return Long.valueOf(this.expiry).compareTo(other.expiry);
    }
}
