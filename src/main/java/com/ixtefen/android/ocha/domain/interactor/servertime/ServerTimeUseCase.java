/*
 * Use case that yields the server's current Date by returning the observable from the injected
 * ServerTimeDataStore. The batch executor and post-execution thread go to the UseCase base class,
 * so where the work runs is decided there, not here.
 */
package com.ixtefen.android.ocha.domain.interactor.servertime;

import com.ixtefen.android.ocha.domain.executor.BatchExecutor;
import com.ixtefen.android.ocha.domain.executor.PostExecutionThread;
import com.ixtefen.android.ocha.domain.interactor.UseCase;
import com.ixtefen.android.ocha.domain.interactor.servertime.datastore.ServerTimeDataStore;

import java.util.Date;

import rx.Observable;

public class ServerTimeUseCase extends UseCase<Date> {
    private ServerTimeDataStore timeDataStore;

    public ServerTimeUseCase(BatchExecutor batchExecutor, PostExecutionThread postExecutionThread,
                             ServerTimeDataStore timeDataStore) {
        super(batchExecutor, postExecutionThread);
        this.timeDataStore = timeDataStore;
    }

    @Override
    protected Observable<Date> buildUseCaseObservable() {
        // Each build asks the data store afresh; nothing is cached in this class.
        return timeDataStore.getServerTime();
    }
}
