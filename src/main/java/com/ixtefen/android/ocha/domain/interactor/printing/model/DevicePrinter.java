package com.ixtefen.android.ocha.domain.interactor.printing.model;

import com.ixtefen.android.ocha.domain.interactor.sync.SyncEntity;
import com.google.gson.annotations.SerializedName;

/**
 * Binds a printer to the device that drives it.
 */
public class DevicePrinter extends SyncEntity {

    /**
     * The printer's client id, read and written under printer_cid.
     */
    @SerializedName("printer_cid")
    public String printerId;

    @SerializedName("device_key")
    public String deviceKey;

    @SerializedName("status")
    public int status;
}
