/*
 * Use case that exposes the store's mall list as its observable, adding no filtering or mapping of
 * its own.
 */
package com.ixtefen.android.ocha.domain.interactor.kitchenprint3;

import com.ixtefen.android.ocha.domain.executor.BatchExecutor;
import com.ixtefen.android.ocha.domain.executor.PostExecutionThread;
import com.ixtefen.android.ocha.domain.interactor.UseCase;
import com.ixtefen.android.ocha.domain.interactor.posmall.store.PosMallDataStore;
import com.ixtefen.android.ocha.domain.interactor.subscription.Product;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import rx.Observable;

public final class PosMallLoader extends UseCase<List<? extends Product>> {
    private final PosMallDataStore posMallDataStore;

    /**
     * The not-null checks throw on a null argument before the field is assigned; the superclass
     * constructor has already run by then.
     */
    public PosMallLoader(PosMallDataStore posMallDataStore, BatchExecutor batchExecutor, PostExecutionThread postExecutionThread) {
        super(batchExecutor, postExecutionThread);
        Intrinsics.checkNotNullParameter(posMallDataStore, "posMallDataStore");
        Intrinsics.checkNotNullParameter(batchExecutor, "batchExecutor");
        Intrinsics.checkNotNullParameter(postExecutionThread, "postExecutionThread");
        this.posMallDataStore = posMallDataStore;
    }

    @Override
    public Observable<List<? extends Product>> createObservable() {
        // The raw cast only widens the store's observable to the use case's element type; nothing
        // is converted at run time.
        return (Observable) this.posMallDataStore.loadMalls();
    }
}
