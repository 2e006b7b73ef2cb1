/*
 * Wraps the Retrofit TableService for table fetches: it builds a TableRequest from a version,
 * posts it, and returns the Observable after NetworkUtil.handleNetworkErrorsWithReauth has wrapped
 * it.
 */
package com.ixtefen.android.ocha.framework.service.table;

import com.ixtefen.android.ocha.framework.service.table.sync.TableRequest;
import com.ixtefen.android.ocha.framework.service.table.sync.TableSyncResponse;
import com.ixtefen.android.ocha.framework.utils.NetworkUtil;

import rx.Observable;

public class TableApi {
    private TableService service;

    public TableApi(TableService tableService) {
        this.service = tableService;
    }

    public Observable<TableSyncResponse> fetchTables(long version) {
        TableRequest tableRequest = new TableRequest();
        // TableDataManager passes its stored table version here, read under
        // DataVersionKeys.Key.TABLE.
        tableRequest.version = version;
        Observable<TableSyncResponse> tables = this.service.getTables(tableRequest);
        Observable<TableSyncResponse> result = NetworkUtil.handleNetworkErrorsWithReauth(tables);
        return result;
    }
}
