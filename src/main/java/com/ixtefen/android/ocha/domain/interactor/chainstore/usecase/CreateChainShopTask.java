/*
 * Creates a chain shop from a name, address, source shop id, branch owner and otp. Callers set
 * these through the setters, and buildUseCaseObservable passes them in one call to
 * ChainStoreDataStore.createChainShop, which emits a Long.
 */
package com.ixtefen.android.ocha.domain.interactor.chainstore.usecase;

import com.ixtefen.android.ocha.domain.executor.BatchExecutor;
import com.ixtefen.android.ocha.domain.executor.PostExecutionThread;
import com.ixtefen.android.ocha.domain.interactor.UseCase;
import com.ixtefen.android.ocha.domain.interactor.chainstore.datastore.ChainStoreDataStore;
import com.ixtefen.android.ocha.domain.interactor.shopsetting.Address;
import com.ixtefen.android.ocha.domain.interactor.shopsetting.BranchOwner;

import rx.Observable;

public final class CreateChainShopTask extends UseCase<Long> {
    private final ChainStoreDataStore chainStoreDataStore;

    public String shopName;

    private Address address;
    /**
     * This is a primitive, so it stays 0 when setShopId is never called. It is boxed into a
     * non-null Long at build time.
     */
    private long shopId;
    private BranchOwner owner;
    private String otp;

    public CreateChainShopTask(ChainStoreDataStore chainStoreDataStore, BatchExecutor batchExecutor, PostExecutionThread postExecutionThread) {
        super(batchExecutor, postExecutionThread);
        this.chainStoreDataStore = chainStoreDataStore;
    }

    public final String getShopName() {
        return shopName;
    }

    public final void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public final void setAddress(Address address) {
        this.address = address;
    }

    public final void setShopId(long shopId) {
        this.shopId = shopId;
    }

    public final void setOwner(BranchOwner branchOwner) {
        this.owner = branchOwner;
    }

    public final void setOtp(String otp) {
        this.otp = otp;
    }

    @Override
    protected Observable<Long> buildUseCaseObservable() {
        // No phone normalization happens here, unlike the by-mobile task. Address, owner and otp
        // go through unchanged and are null if their setters were not called.
        Observable<Long> createChainShop = this.chainStoreDataStore.createChainShop(getShopName(), this.address, this.shopId, this.owner, this.otp);
        return createChainShop;
    }
}
