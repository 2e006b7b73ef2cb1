/*
 * Sends an edited ChainShop profile together with an otp to the data store. Before sending, it
 * normalizes the owner's mobile number on the shop object itself.
 */
package com.ixtefen.android.ocha.domain.interactor.chainstore.usecase;

import com.ixtefen.android.ocha.domain.executor.BatchExecutor;
import com.ixtefen.android.ocha.domain.executor.PostExecutionThread;
import com.ixtefen.android.ocha.domain.interactor.UseCase;
import com.ixtefen.android.ocha.domain.interactor.chainstore.datastore.ChainStoreDataStore;
import com.ixtefen.android.ocha.domain.interactor.chainstore.model.ChainShop;
import com.ixtefen.android.ocha.domain.util.PhoneNumberUtils;

import rx.Observable;

public final class UpdateChainShopProfileTask extends UseCase<ChainShop> {
    private final ChainStoreDataStore chainStoreDataStore;

    public ChainShop chainShop;
    private String otp;

    public UpdateChainShopProfileTask(ChainStoreDataStore chainStoreDataStore, BatchExecutor batchExecutor, PostExecutionThread postExecutionThread) {
        super(batchExecutor, postExecutionThread);
        this.chainStoreDataStore = chainStoreDataStore;
        // This starts as an empty string rather than null, so a build without setOtp still passes
        // a non-null otp.
        this.otp = "";
    }

    public final ChainShop getChainShop() {
        return this.chainShop;
    }

    public final void setChainShop(ChainShop chainShop) {
        this.chainShop = chainShop;
    }

    public final void setOtp(String otp) {
        this.otp = otp;
    }

    @Override
    protected Observable<ChainShop> buildUseCaseObservable() {
        ChainShop chainShop = getChainShop();
        // The caller's ChainShop is changed in place, and chainShop, profile and owner must all be
        // non-null here.
        chainShop.profile.owner.mobileNo = PhoneNumberUtils.normalizePhoneNumber(chainShop.profile.owner.mobileNo);
        // getChainShop returns the same instance that was just normalized, so the store receives
        // the updated mobile number.
        Observable<ChainShop> updateChainShopProfile = this.chainStoreDataStore.updateChainShopProfile(getChainShop(), this.otp);
        return updateChainShopProfile;
    }
}
