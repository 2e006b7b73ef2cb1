/*
 * Body for the fee fetch, sending only the last sync time.
 */
package com.ixtefen.android.ocha.framework.service.extrafee.model;

import com.google.gson.annotations.SerializedName;

public class ExtraFeeRequest {
    @SerializedName("last_sync_time")
    public long lastSyncTime;
}
