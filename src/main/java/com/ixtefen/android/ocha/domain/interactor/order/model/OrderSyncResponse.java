/*
 * Sync response listing orders as plain SyncHostEntity objects, so Gson fills only that base
 * type's fields, plus an optional receipt count.
 */
package com.ixtefen.android.ocha.domain.interactor.order.model;

import com.ixtefen.android.ocha.domain.interactor.sync.BaseResponse;
import com.ixtefen.android.ocha.domain.interactor.sync.SyncHostEntity;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class OrderSyncResponse extends BaseResponse {

    @SerializedName("orders")
    public List<SyncHostEntity> orders;

    @SerializedName("receipt_count")
    public Integer receiptCount;
}
