/*
 * Emits whatever SettingDataStore.isFirstLaunch emits, with no transformation; the executor and
 * post-execution thread go to UseCase unchanged.
 */
package com.ixtefen.android.ocha.domain.interactor.shopsettings;

import com.ixtefen.android.ocha.domain.executor.BatchExecutor;
import com.ixtefen.android.ocha.domain.executor.PostExecutionThread;
import com.ixtefen.android.ocha.domain.interactor.UseCase;
import com.ixtefen.android.ocha.domain.interactor.datastore.SettingDataStore;

import rx.Observable;

public class CheckSettingsTask extends UseCase<Boolean> {

    private SettingDataStore settingDataStore;

    public CheckSettingsTask(BatchExecutor batchExecutor,
                             PostExecutionThread postExecutionThread,
                             SettingDataStore settingDataStore) {
        super(batchExecutor, postExecutionThread);
        this.settingDataStore = settingDataStore;
    }

    @Override
    protected Observable<Boolean> buildObservable() {
        // The store is called again on every build, so each built observable is its own call to
        // isFirstLaunch.
        return settingDataStore.isFirstLaunch();
    }
}
