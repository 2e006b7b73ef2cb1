package com.ixtefen.android.ocha.domain.interactor.push.model;

import com.google.gson.annotations.SerializedName;

/**
 * What a push command does: type UPLOAD, SWITCH or DEBUG with its value and a time.
 */
public class PushAction {

    /**
     * A plain string, so an unknown type still parses and must be handled by the caller.
     */
    @SerializedName("type")
    public String type;

    @SerializedName("value")
    public String value;

    @SerializedName("time")
    public long time;
}
