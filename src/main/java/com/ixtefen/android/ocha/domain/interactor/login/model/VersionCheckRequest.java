package com.ixtefen.android.ocha.domain.interactor.login.model;

import com.google.gson.annotations.SerializedName;

/**
 * Asks for the latest release of this app build (environment and flavor) on a device type.
 */
public class VersionCheckRequest {
    @SerializedName("environment_index")
    public final int environmentIndex;
    @SerializedName("app_flavor")
    public final int appFlavor;
    @SerializedName("device_type")
    public final String deviceType;

    /**
     * All three fields are final and set only here; Gson writes them under the annotated keys.
     */
    public VersionCheckRequest(int environmentIndex, int appFlavor, String deviceType) {
        this.environmentIndex = environmentIndex;
        this.appFlavor = appFlavor;
        this.deviceType = deviceType;
    }
}
