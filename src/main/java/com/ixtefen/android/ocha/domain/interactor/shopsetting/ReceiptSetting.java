/*
 * Gson model for receipt setup: a logo payload with its version, footer text, image purpose,
 * watermark, update time and dirty flag.
 */
package com.ixtefen.android.ocha.domain.interactor.shopsetting;

import com.ixtefen.android.ocha.domain.interactor.sync.SyncActionPayload;
import com.google.gson.annotations.SerializedName;

public class ReceiptSetting {
    @SerializedName("dirty")
    public boolean dirty;

    @SerializedName("logo_data")
    public SyncActionPayload logoData;
    @SerializedName("footer")
    public String footer;
    @SerializedName("image_purpose")
    public int imagePurpose;
    @SerializedName("upd_time")
    public long updateTime;
    @SerializedName("logo_version")
    public long logoVersion;
    @SerializedName("watermark")
    public Watermark watermark;
}
