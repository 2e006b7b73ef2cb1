/*
 * Reply body that holds the server's last sync time in seconds under "last_sync_time", next to
 * BaseResponse's fields.
 */
package com.ixtefen.android.ocha.framework.service.transaction.model;

import com.ixtefen.android.ocha.domain.interactor.sync.BaseResponse;
import com.google.gson.annotations.SerializedName;

public class LastSyncTimeResponse extends BaseResponse {
    @SerializedName("last_sync_time")
    public long lastSyncTime;
}
