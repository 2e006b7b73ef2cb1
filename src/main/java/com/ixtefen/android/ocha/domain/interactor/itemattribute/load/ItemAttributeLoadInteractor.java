/*
 * Loads the extra-fee list either local-first or remote-first, depending on the flag passed to
 * load.
 */
package com.ixtefen.android.ocha.domain.interactor.itemattribute.load;

import com.ixtefen.android.ocha.domain.executor.BatchExecutor;
import com.ixtefen.android.ocha.domain.executor.PostExecutionThread;
import com.ixtefen.android.ocha.domain.interactor.UseCase;
import com.ixtefen.android.ocha.domain.interactor.itemattribute.store.ExtraFeeDataStore;
import com.ixtefen.android.ocha.domain.interactor.itemattribute.model.ItemAttribute;

import java.util.List;

import rx.Observable;
import rx.Subscriber;

public class ItemAttributeLoadInteractor extends UseCase<List<ItemAttribute>> {

    /**
     * buildObservable reads this field, so it must hold the caller's choice before execution.
     */
    private boolean useCache = false;

    private ExtraFeeDataStore dataStore;

    public ItemAttributeLoadInteractor(ExtraFeeDataStore dataStore, BatchExecutor batchExecutor, PostExecutionThread postExecutionThread) {
        super(batchExecutor, postExecutionThread);
        this.dataStore = dataStore;
    }

    /**
     * Stores the flag before execute, so the observable that is built uses this call's choice.
     */
    public void load(boolean useCache, Subscriber subscriber) {
        this.useCache = useCache;
        execute(subscriber);
    }

    @Override
    protected Observable<List<ItemAttribute>> buildObservable() {
        // True selects getExtraFeesLocalFirst. False selects fetchExtraFeesRemoteFirst.
        if (useCache) {
            return dataStore.getExtraFeesLocalFirst();
        }
        return dataStore.fetchExtraFeesRemoteFirst();
    }
}
