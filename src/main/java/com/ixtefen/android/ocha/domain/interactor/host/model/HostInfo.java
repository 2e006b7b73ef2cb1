/*
 * Serializable sync entity holding a host's name, IP, port, enable status and previous-host flag,
 * mapped by Gson from host_name, ip, port, status and is_host. The two int flags read as true only
 * when equal to 1. isSameAs compares all five fields to tell whether stored host details differ.
 */
package com.ixtefen.android.ocha.domain.interactor.host.model;

import com.google.gson.annotations.SerializedName;
import com.ixtefen.android.ocha.domain.interactor.sync.SyncEntity;

import java.io.Serializable;
import java.util.Objects;

public class HostInfo extends SyncEntity implements Serializable {

    @SerializedName("host_name")
    public String hostName;

    @SerializedName("ip")
    public String hostIP;

    @SerializedName("port")
    public int hostPort;

    @SerializedName("status")
    public int hostEnableSwitch;

    @SerializedName("is_host")
    public int isPreviuosHost;

    public HostInfo() {
    }

    public HostInfo(String hostIP, int hostPort, int hostEnableSwitch, int isPreviuosHost) {
        this.hostIP = hostIP;
        this.hostPort = hostPort;
        this.hostEnableSwitch = hostEnableSwitch;
        this.isPreviuosHost = isPreviuosHost;
    }

    public boolean isEnabled() {
        // Any value other than 1, such as 0 or 2, counts as disabled.
        return hostEnableSwitch == 1;
    }

    public boolean isPreviousHost() {
        return isPreviuosHost == 1;
    }

    public boolean isSameAs(HostInfo hostInfo) {
        if (hostInfo == null) {
            return false;
        }

        // Fields inherited from SyncEntity are not compared. Either string may be null, and
        // Objects.equals treats two nulls as equal.
        return Objects.equals(hostIP, hostInfo.hostIP) &&
                hostPort == hostInfo.hostPort &&
                hostEnableSwitch == hostInfo.hostEnableSwitch &&
                isPreviuosHost == hostInfo.isPreviuosHost &&
                Objects.equals(hostName, hostInfo.hostName);
    }
}
