/*
 * Creates a chain shop from a shop name and a mobile number. Callers fill the two fields through
 * the setters or directly. The UseCase base, built with the executor and post-execution thread,
 * then gets its stream from buildUseCaseObservable, which normalizes the number before handing
 * both values to the data store.
 */
package com.ixtefen.android.ocha.domain.interactor.chainstore.usecase;

import com.ixtefen.android.ocha.domain.executor.BatchExecutor;
import com.ixtefen.android.ocha.domain.executor.PostExecutionThread;
import com.ixtefen.android.ocha.domain.interactor.UseCase;
import com.ixtefen.android.ocha.domain.interactor.chainstore.datastore.ChainStoreDataStore;
import com.ixtefen.android.ocha.domain.util.PhoneNumberUtils;

import rx.Observable;

public final class CreateChainShopByMobileTask extends UseCase<Long> {
    private final ChainStoreDataStore chainStoreDataStore;

    public String mobileNumber;
    public String shopName;

    public CreateChainShopByMobileTask(ChainStoreDataStore chainStoreDataStore, BatchExecutor batchExecutor, PostExecutionThread postExecutionThread) {
        super(batchExecutor, postExecutionThread);
        this.chainStoreDataStore = chainStoreDataStore;
    }

    public final String getMobileNumber() {
        return mobileNumber;
    }

    public final void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    public final void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public final String getShopName() {
        return shopName;
    }

    @Override
    protected Observable<Long> buildUseCaseObservable() {
        // Both fields are read only when the stream is built, so the setters must run first. The
        // number is normalized here and not in the setter, so getMobileNumber still returns the
        // raw input.
        Observable<Long> createChainShopByMobile = this.chainStoreDataStore.createChainShopByMobile(getShopName(), PhoneNumberUtils.normalizePhoneNumber(getMobileNumber()));
        return createChainShopByMobile;
    }
}
