/*
 * Wraps one setting-store call, sendOldPhoneOtp, as a use case. The caller sets the key first;
 * building the observable passes that key straight to the store and returns the store's Boolean
 * stream unchanged.
 */
package com.ixtefen.android.ocha.domain.interactor.shopsettings;

import com.ixtefen.android.ocha.domain.executor.BatchExecutor;
import com.ixtefen.android.ocha.domain.executor.PostExecutionThread;
import com.ixtefen.android.ocha.domain.interactor.UseCase;
import com.ixtefen.android.ocha.domain.interactor.datastore.SettingDataStore;

import rx.Observable;

/**
 * Asks the setting store to send an OTP to the held phone number (key) and emits its Boolean result.
 */
public final class GetBooleanSettingInteractor extends UseCase<Boolean> {

    /**
     * Stays null until setSettingKey is called. It is read only when the observable is built, so
     * it must be set before that.
     */
    private String settingKey;
    private final SettingDataStore settingDataStore;

    public GetBooleanSettingInteractor(SettingDataStore mSettingDataStore, BatchExecutor executor,
            PostExecutionThread postExecutionThread) {
        super(executor, postExecutionThread);

        this.settingDataStore = mSettingDataStore;
    }

    public final void setSettingKey(String settingKey) {
        this.settingKey = settingKey;
    }

    @Override
    protected Observable<Boolean> buildUseCaseObservable() {
        return settingDataStore.sendOldPhoneOtp(settingKey);
    }

}
