/*
 * Supplies server time to the domain layer by fetching the last transaction sync time and turning
 * its seconds value into a Date. The request goes through TransactionSyncClient, so network errors
 * and re-authentication are dealt with before the map step runs. The result is one Observable that
 * emits either a Date or null.
 */
package com.ixtefen.android.ocha.framework.service.transaction.datastore;

import com.ixtefen.android.ocha.domain.interactor.servertime.datastore.ServerTimeDataStore;
import com.ixtefen.android.ocha.framework.service.transaction.TransactionSyncClient;
import com.ixtefen.android.ocha.framework.service.transaction.model.LastSyncTimeResponse;

import java.util.Date;

import rx.Observable;
import rx.functions.Func1;

public class TransactionSyncTimeRepository implements ServerTimeDataStore {
    private TransactionSyncClient syncClient;

    public TransactionSyncTimeRepository(TransactionSyncClient transactionSyncClient) {
        this.syncClient = transactionSyncClient;
    }

    @Override
    public Observable<Date> getServerTime() {
        return this.syncClient.getLastSyncTime().map(new Func1<LastSyncTimeResponse, Date>() {
            // The server sends the time in seconds
            public Date toDate(LastSyncTimeResponse lastSyncTimeResponse) {
                // A missing reply, a failed reply or a time of zero or less emits null instead of
                // a Date, so subscribers must check for null.
                if (lastSyncTimeResponse == null || !lastSyncTimeResponse.isSuccess() || lastSyncTimeResponse.lastSyncTime <= 0) {
                    return null;
                }
                // Converts seconds to milliseconds: a value of 60 becomes new Date(60000). The
                // multiplication is done in long, so large values do not overflow int.
                return new Date(lastSyncTimeResponse.lastSyncTime * 1000);
            }

            @Override
            public Date call(LastSyncTimeResponse lastSyncTimeResponse) {
                return toDate(lastSyncTimeResponse);
            }
        });
    }
}
