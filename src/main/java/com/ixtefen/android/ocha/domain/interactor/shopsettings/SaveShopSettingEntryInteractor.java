/*
 * Uses one setting store for two steps. When an EmailSettings entry has been set, it is wrapped in
 * an otherwise empty ShopSettings and saved through saveConfig, and the verifyEmail call on
 * settingKey follows. In both branches the Booleans reaching subscribers come from verifyEmail,
 * never from the save.
 */
package com.ixtefen.android.ocha.domain.interactor.shopsettings;

import com.ixtefen.android.ocha.domain.executor.BatchExecutor;
import com.ixtefen.android.ocha.domain.executor.PostExecutionThread;
import com.ixtefen.android.ocha.domain.interactor.UseCase;
import com.ixtefen.android.ocha.domain.interactor.datastore.SettingDataStore;
import com.ixtefen.android.ocha.domain.interactor.shopsetting.EmailSettings;
import com.ixtefen.android.ocha.domain.interactor.shopsetting.ShopSettings;

import rx.Observable;

/**
 * Optionally saves email settings, then emits whether the e-mail address held in settingKey verifies.
 */
public class SaveShopSettingEntryInteractor extends UseCase<Boolean> {

    private SettingDataStore settingDataStore;
    private EmailSettings settingEntry;
    private String settingKey;

    public SaveShopSettingEntryInteractor(SettingDataStore settingDataStore,
                                          BatchExecutor executor,
                                          PostExecutionThread postExecutionThread) {
        super(executor, postExecutionThread);

        this.settingDataStore = settingDataStore;
    }

    public void setSettingKey(String settingKey) {
        this.settingKey = settingKey;
    }

    public void setSettingEntry(EmailSettings settingEntry) {
        this.settingEntry = settingEntry;
    }

    @Override
    protected Observable<Boolean> buildUseCaseObservable() {
        // With no entry nothing is saved; only the e-mail check runs.
        if (settingEntry == null) {
            return settingDataStore.verifyEmail(settingKey);
        } else {
            // A fresh ShopSettings carries only emailSetting, so every other field stays at its
            // default in what saveConfig receives.
            ShopSettings data = new ShopSettings();
            data.emailSetting = this.settingEntry;
            return settingDataStore.saveConfig(data)
                    .flatMap(new rx.functions.Func1<Boolean, Observable<Boolean>>() {
                        @Override
                        public Observable<Boolean> call(Boolean notUsed) {
                            // The save result is ignored: verification runs after each save item,
                            // whether it was true or false, while a save error ends the stream
                            // before verification.
                            return settingDataStore.verifyEmail(settingKey);
                        }
                    });
        }
    }
}
