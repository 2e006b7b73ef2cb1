/*
 * Gson payload carrying a HostInfo under the JSON key "host_info".
 */
package com.ixtefen.android.ocha.framework.service.host.model;

import com.ixtefen.android.ocha.domain.interactor.host.model.HostInfo;
import com.google.gson.annotations.SerializedName;

public class HostSyncPayload {

    @SerializedName("host_info")
    public HostInfo hostInfo;
}
