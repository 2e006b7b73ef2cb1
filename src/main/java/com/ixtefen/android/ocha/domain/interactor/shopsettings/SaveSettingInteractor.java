/*
 * Passes a key and a value set by the caller to the setting store's updateNewPhone call and
 * returns its Boolean stream as is.
 */
package com.ixtefen.android.ocha.domain.interactor.shopsettings;

import com.ixtefen.android.ocha.domain.executor.BatchExecutor;
import com.ixtefen.android.ocha.domain.executor.PostExecutionThread;
import com.ixtefen.android.ocha.domain.interactor.UseCase;
import com.ixtefen.android.ocha.domain.interactor.datastore.SettingDataStore;

import rx.Observable;

/**
 * Sends the new phone number (key) and its OTP token (value) through the setting store and emits
 * its Boolean result.
 */
public final class SaveSettingInteractor extends UseCase<Boolean> {

    /**
     * Both fields start null and are read only when the observable is built, so both setters must
     * run first for the store to receive values.
     */
    private String settingKey;
    private String settingValue;
    private final SettingDataStore settingDataStore;

    public SaveSettingInteractor(SettingDataStore mSettingDataStore, BatchExecutor executor, PostExecutionThread postExecutionThread) {
        super(executor, postExecutionThread);

        this.settingDataStore = mSettingDataStore;
    }

    public final void setSettingKey(String settingKey) {
        this.settingKey = settingKey;
    }

    public final void setSettingValue(String settingValue) {
        this.settingValue = settingValue;
    }

    @Override
    protected Observable<Boolean> buildUseCaseObservable() {
        // The key goes first and the value second, matching the order updateNewPhone takes them.
        return settingDataStore.updateNewPhone(settingKey, settingValue);
    }

}
