/*
 * Wraps SettingDataStore.verifyOldPhoneOtp as a use case, passing the stored settingKey as the
 * token when the observable is built.
 */
package com.ixtefen.android.ocha.domain.interactor.shopsettings;

import com.ixtefen.android.ocha.domain.executor.BatchExecutor;
import com.ixtefen.android.ocha.domain.executor.PostExecutionThread;
import com.ixtefen.android.ocha.domain.interactor.UseCase;
import com.ixtefen.android.ocha.domain.interactor.datastore.SettingDataStore;

import rx.Observable;

/**
 * Emits whether the OTP token held in settingKey verifies the old phone number.
 */
public final class LoadSettingFlagTask extends UseCase<Boolean> {

    /**
     * Null until setSettingKey runs; the value in place at build time is the one that is sent.
     */
    private String settingKey;
    private final SettingDataStore settingDataStore;

    public LoadSettingFlagTask(SettingDataStore mSettingDataStore, BatchExecutor batchExecutor, PostExecutionThread postExecutionThread) {
        super(batchExecutor, postExecutionThread);
        this.settingDataStore = mSettingDataStore;
    }

    public final void setSettingKey(String s) {
        settingKey = s;
    }

    @Override
    protected Observable<Boolean> buildObservable() {
        return settingDataStore.verifyOldPhoneOtp(settingKey);
    }
}
