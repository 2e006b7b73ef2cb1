/*
 * Wraps one flag so it is sent as a JSON object under the key value; the flag is false until
 * setValue is called.
 */
package com.ixtefen.android.ocha.domain.interactor.slave.model;

import com.google.gson.annotations.SerializedName;

/**
 * A host request carrying one flag.
 */
public final class BooleanRequest {

    @SerializedName("value")
    private boolean value;

    public boolean getValue() {
        return value;
    }

    public void setValue(boolean value) {
        this.value = value;
    }
}
