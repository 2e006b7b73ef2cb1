/*
 * Serializable hardware section parsed by Gson, holding a name and a list of Device entries.
 * getDevices returns the stored list itself, which is null when the devices key is absent.
 */
package com.ixtefen.android.ocha.domain.interactor.subscription;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public final class HardwareInfo implements Serializable {
    @SerializedName("name") private String name;
    @SerializedName("devices") private List<Device> deviceList;

    public final List<Device> getDevices() {
        return this.deviceList;
    }
}
