/*
 * Reads the current shop configuration from the setting store and turns it into a TaxInfo built
 * from its shop profile. Unlike the other interactors here, it extends BaseInteractor and hands
 * that base an EventBus along with the executor and post-execution thread.
 */
package com.ixtefen.android.ocha.domain.interactor.shopsettings;

import com.ixtefen.android.ocha.domain.communication.EventBus;
import com.ixtefen.android.ocha.domain.executor.BatchExecutor;
import com.ixtefen.android.ocha.domain.executor.PostExecutionThread;
import com.ixtefen.android.ocha.domain.interactor.BaseInteractor;
import com.ixtefen.android.ocha.domain.interactor.datastore.SettingDataStore;
import com.ixtefen.android.ocha.domain.interactor.shopsetting.ShopProfile;
import com.ixtefen.android.ocha.domain.interactor.shopsetting.ShopSettings;
import com.ixtefen.android.ocha.domain.interactor.shopsetting.TaxInfo;

import rx.Observable;
import rx.functions.Func1;

public class GetShopProfileInteractor extends BaseInteractor<TaxInfo> {

    private SettingDataStore shopDataStore;

    public GetShopProfileInteractor(BatchExecutor executor,
                                    PostExecutionThread postExecutionThread,
                                    EventBus eventBus,
                                    SettingDataStore shopDataStore) {
        super(eventBus, executor, postExecutionThread);
        this.shopDataStore = shopDataStore;
    }

    @Override
    protected Observable<TaxInfo> buildUseCaseObservable() {
        return shopDataStore.getCurrentConfig()
                .map(new Func1<ShopSettings, TaxInfo>() {
                    @Override
                    public TaxInfo call(ShopSettings shopData) {
                        // A null config, or a config without a profile, maps to a null item rather
                        // than an error, so subscribers must handle a null TaxInfo.
                        if (shopData == null || shopData.shopProfile == null) {
                            return null;
                        }
                        ShopProfile shopProfile = shopData.shopProfile;
                        // TaxInfo is built from the whole profile; no other field of the settings
                        // is carried over.
                        TaxInfo shopProfileWrapper = new TaxInfo(shopProfile);

                        return shopProfileWrapper;
                    }
                });
    }
}
