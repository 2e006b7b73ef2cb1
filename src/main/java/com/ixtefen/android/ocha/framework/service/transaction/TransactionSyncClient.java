/*
 * Thin client that asks the server for the last transaction sync time and passes the call through
 * NetworkUtil's error and re-authentication handling.
 */
package com.ixtefen.android.ocha.framework.service.transaction;

import com.ixtefen.android.ocha.framework.service.transaction.model.LastSyncTimeResponse;
import com.ixtefen.android.ocha.framework.utils.NetworkUtil;

import rx.Observable;

public class TransactionSyncClient {
    private TransactionService service;

    public TransactionSyncClient(TransactionService transactionService) {
        this.service = transactionService;
    }

    public Observable<LastSyncTimeResponse> getLastSyncTime() {
        // The endpoint takes a body but needs no fields, so a bare Object is sent, which Gson
        // writes as an empty JSON object.
        return NetworkUtil.handleNetworkErrorsWithReauth(this.service.getLastTransactionSyncTime(new Object()));
    }
}
