package com.ixtefen.android.ocha.domain.interactor.push.model;

import com.google.gson.annotations.SerializedName;

/**
 * A remote command pushed to the device; action is itself a JSON string of a PushAction. For a
 * log upload, target is the end time and extra the split size in megabytes.
 */
public class PushCommand {

    @SerializedName("action")
    public String action;

    @SerializedName("token")
    public String token;

    @SerializedName("target")
    public long target;

    @SerializedName("extra")
    public long extra;

    @Override
    public String toString() {
        // The token is left out of this text, so logging a command does not print it.
        return "PushCommand{action='" + action + "', target='" + target + "', extra='" + extra + "'}";
    }
}
