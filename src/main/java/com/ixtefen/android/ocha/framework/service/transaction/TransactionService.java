/*
 * Retrofit interface that POSTs a JSON body to the transaction endpoint and emits the parsed
 * last-sync-time reply as an RxJava Observable.
 */
package com.ixtefen.android.ocha.framework.service.transaction;

import com.ixtefen.android.ocha.framework.service.transaction.model.LastSyncTimeResponse;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

public interface TransactionService {

    @POST("/api/transaction/last/")
    Observable<LastSyncTimeResponse> getLastTransactionSyncTime(@Body Object o);

}
