package com.ixtefen.android.ocha.domain.interactor.sync;

import com.google.gson.annotations.SerializedName;

/**
 * A list reply that may also carry batch sync data for the local database.
 */
public class BaseListResponse extends BaseResponse {

    @SerializedName("sync_data")
    public SyncResponseData syncData;
}
