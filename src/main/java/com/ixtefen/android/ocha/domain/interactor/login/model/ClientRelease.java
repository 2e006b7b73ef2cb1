package com.ixtefen.android.ocha.domain.interactor.login.model;

import com.google.gson.annotations.SerializedName;
import com.ixtefen.android.ocha.domain.interactor.sync.BaseResponse;

import java.util.List;

/**
 * The server's release info for this app: supported versions and until when the running one is
 * supported.
 */
public class ClientRelease extends BaseResponse {
    @SerializedName("support_status")
    public int supportStatus;
    @SerializedName("last_support_day")
    public long lastSupportDay;
    /**
     * One entry per supported version; null when the reply leaves out the list.
     */
    @SerializedName("version_array")
    public List<VersionUpdateInfo> versionArray;
}
