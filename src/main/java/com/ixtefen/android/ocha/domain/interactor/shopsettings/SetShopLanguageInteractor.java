/*
 * Builds one settings request holding language entries and saves it through the setting store only
 * when the store reports ready or the caller forces it. addLanguage appends to a request created
 * in the constructor, so entries pile up across calls for the life of the instance. The readiness
 * check runs when the observable is subscribed, not when it is built.
 */
package com.ixtefen.android.ocha.domain.interactor.shopsettings;

import com.ixtefen.android.ocha.domain.executor.BatchExecutor;
import com.ixtefen.android.ocha.domain.executor.PostExecutionThread;
import com.ixtefen.android.ocha.domain.interactor.UseCase;
import com.ixtefen.android.ocha.domain.interactor.enumdata.ShopSettingField;
import com.ixtefen.android.ocha.domain.interactor.datastore.SettingDataStore;
import com.ixtefen.android.ocha.domain.interactor.shopsetting.MiscSetting;
import com.ixtefen.android.ocha.domain.interactor.shopsetting.ShopSettings;

import java.util.ArrayList;

import rx.Observable;

public class SetShopLanguageInteractor extends UseCase<Boolean> {

    private SettingDataStore settingDataStore;
    private ShopSettings shopSettingRequest;

    private boolean forceUpdate = false;

    public SetShopLanguageInteractor(BatchExecutor executor,
                                     PostExecutionThread postExecutionThread,
                                     SettingDataStore settingDataStore) {
        super(executor, postExecutionThread);
        this.settingDataStore = settingDataStore;

        this.shopSettingRequest = new ShopSettings();
        shopSettingRequest.miscSettings = new ArrayList<>();
    }

    public void addLanguage(String language) {

        // Each call adds another entry; calling it twice with the same language adds it twice.
        shopSettingRequest.miscSettings.add(new MiscSetting(ShopSettingField.SHOP_SETTING_FIELD_LANGUAGE, language));
    }

    public void setForceUpdate(boolean forceUpdate) {
        this.forceUpdate = forceUpdate;
    }

    @Override
    protected Observable<Boolean> buildUseCaseObservable() {
        // Saves only when the store is ready, unless the update is forced
        return Observable.fromCallable(new rx.functions.Func0<Boolean>() {
             @Override
             public Boolean call() {
                 // fromCallable defers isReady until subscription, so each subscription checks
                 // readiness afresh.
                 return settingDataStore.isReady();
             }
        }).flatMap(new rx.functions.Func1<Boolean, Observable<Boolean>>() {
            @Override
            public Observable<Boolean> call(Boolean ready) {
                if (!ready && !forceUpdate) {
                    // Emitting false here means nothing was sent to the store.
                    return Observable.just(false);
                } else {
                    return settingDataStore.saveConfig(shopSettingRequest);
                }
            }
        });
    }
}
