package com.ixtefen.android.ocha.domain.interactor.slave.model;

import com.ixtefen.android.ocha.domain.interactor.sync.BaseResponse;
import com.google.gson.annotations.SerializedName;

/**
 * The host's shutdown push as a slave reads it (written by the host as ShutDownPush).
 */
public final class ShutdownPayload extends BaseResponse {

    /**
     * The JSON keys must stay the same as ShutDownPush's, because the host writes this push with
     * that class.
     */
    @SerializedName("is_logout")
    private boolean logout;

    /**
     * This is null when the push carries no host name.
     */
    @SerializedName("host")
    private String host;

    public boolean isLogout() {
        return logout;
    }

    public String getHost() {
        return host;
    }
}
