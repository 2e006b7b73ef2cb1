/*
 * Wraps one slave id, fixed at construction, in a Gson body whose only key is "slave_id".
 */
package com.ixtefen.android.ocha.domain.interactor.slave.model;

import com.google.gson.annotations.SerializedName;

/**
 * A host request naming one slave.
 */
public final class SlaveIdRequest {

    @SerializedName("slave_id")
    private final long slaveId;

    public SlaveIdRequest(long slaveId) {
        this.slaveId = slaveId;
    }

    public long getSlaveId() {
        return slaveId;
    }
}
