/*
 * Saves a receipt setting together with a list of misc settings through one saveSettings call on
 * the setting store and emits its Boolean result. Both values are set by the caller before the
 * observable is built.
 */
package com.ixtefen.android.ocha.domain.interactor.shopsettings;

import com.ixtefen.android.ocha.domain.executor.BatchExecutor;
import com.ixtefen.android.ocha.domain.executor.PostExecutionThread;
import com.ixtefen.android.ocha.domain.interactor.UseCase;
import com.ixtefen.android.ocha.domain.interactor.datastore.SettingDataStore;
import com.ixtefen.android.ocha.domain.interactor.shopsetting.MiscSetting;
import com.ixtefen.android.ocha.domain.interactor.shopsetting.ReceiptSetting;

import java.util.List;

import rx.Observable;

public class SaveShopSettingsInteractor extends UseCase<Boolean> {

    /**
     * Null until setSettingItems runs; the list is handed to the store by reference, not copied
     * here.
     */
    private List<MiscSetting> settingItems;
    private ReceiptSetting shopSettingsUpdate;

    private SettingDataStore settingDataStore;

    public SaveShopSettingsInteractor(BatchExecutor executor,
                                      PostExecutionThread postExecutionThread,
                                      SettingDataStore settingDataStore) {
        super(executor, postExecutionThread);
        this.settingDataStore = settingDataStore;
    }

    public void setSettingItems(List<MiscSetting> settingItems) {
        this.settingItems = settingItems;
    }

    public void setShopSettingsUpdate(ReceiptSetting shopSettingsUpdate) {
        this.shopSettingsUpdate = shopSettingsUpdate;
    }

    @Override
    protected Observable<Boolean> buildUseCaseObservable() {
        // The receipt setting is passed first and the list second, in the order saveSettings takes
        // them.
        return settingDataStore.saveSettings(shopSettingsUpdate, settingItems);
    }
}
