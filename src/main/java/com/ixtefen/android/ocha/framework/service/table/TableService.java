/*
 * Retrofit interface for the two table endpoints, both POSTs that send their argument as the
 * request body: one sends a TablePackList with an untyped reply, the other sends a TableRequest
 * and returns a TableSyncResponse.
 */
package com.ixtefen.android.ocha.framework.service.table;

import com.ixtefen.android.ocha.framework.service.table.sync.TablePackList;
import com.ixtefen.android.ocha.framework.service.table.sync.TableRequest;
import com.ixtefen.android.ocha.framework.service.table.sync.TableSyncResponse;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

public interface TableService {
    @POST("/api/table/update/")
    Observable<Object> updateTables(@Body TablePackList tablePackList);

    @POST("/api/table/get/")
    Observable<TableSyncResponse> getTables(@Body TableRequest tableRequest);
}
