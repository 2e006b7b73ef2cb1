/*
 * Updates an existing chain shop using a shop id and a mobile number. Callers set both, and
 * buildUseCaseObservable normalizes the number with PhoneNumberUtils before passing both to the
 * data store's updateChainShopName, which emits a Long.
 */
package com.ixtefen.android.ocha.domain.interactor.chainstore.usecase;

import com.ixtefen.android.ocha.domain.executor.BatchExecutor;
import com.ixtefen.android.ocha.domain.executor.PostExecutionThread;
import com.ixtefen.android.ocha.domain.interactor.UseCase;
import com.ixtefen.android.ocha.domain.interactor.chainstore.datastore.ChainStoreDataStore;
import com.ixtefen.android.ocha.domain.util.PhoneNumberUtils;

import rx.Observable;

public final class UpdateChainShopMobileTask extends UseCase<Long> {
    private final ChainStoreDataStore chainStoreDataStore;

    public String mobileNumber;
    /**
     * This is a primitive, so it is 0 until setShopId is called, and it is boxed into a non-null
     * Long at build.
     */
    private long shopId;

    public UpdateChainShopMobileTask(ChainStoreDataStore chainStoreDataStore, BatchExecutor batchExecutor, PostExecutionThread postExecutionThread) {
        super(batchExecutor, postExecutionThread);
        this.chainStoreDataStore = chainStoreDataStore;
    }

    public final void setShopId(long shopId) {
        this.shopId = shopId;
    }

    public final String getMobileNumber() {
        return mobileNumber;
    }

    public final void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    @Override
    protected Observable<Long> buildUseCaseObservable() {
        // The number is normalized only at build time, so getMobileNumber keeps returning the raw
        // value the caller set.
        Observable<Long> updateChainShopName = this.chainStoreDataStore.updateChainShopName(Long.valueOf(this.shopId), PhoneNumberUtils.normalizePhoneNumber(getMobileNumber()));
        return updateChainShopName;
    }
}
