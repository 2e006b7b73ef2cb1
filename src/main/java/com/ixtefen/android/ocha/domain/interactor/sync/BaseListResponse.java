package com.ixtefen.android.ocha.domain.interactor.sync;

import com.google.gson.annotations.SerializedName;

/**
 * A list reply that may also carry rows for the local database: data, saved by
 * LocalDataSync.saveSyncData, and sync_data, whose member accounts OrderDataStore applies.
 */
public class BaseListResponse extends BaseResponse {

    /**
     * Either field is null when the reply leaves it out, so check each one before use.
     */
    @SerializedName("data")
    public SyncListData data;

    @SerializedName("sync_data")
    public SyncResponseData syncData;
}
