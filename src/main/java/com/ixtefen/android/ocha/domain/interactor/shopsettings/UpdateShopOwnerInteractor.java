/*
 * Saves a ShopSettings through the setting store and, when the save reports true, runs
 * GetShopOwnerNameInteractor on the saved profile so its role-dependent recording of the owner
 * name happens. The caller sets the data, optionally with useOverride, which switches the first
 * step from saveConfig to isConfigSaved. The owner-name step's own output is dropped; subscribers
 * get only the save result.
 */
package com.ixtefen.android.ocha.domain.interactor.shopsettings;

import com.ixtefen.android.ocha.domain.executor.BatchExecutor;
import com.ixtefen.android.ocha.domain.executor.PostExecutionThread;
import com.ixtefen.android.ocha.domain.interactor.UseCase;
import com.ixtefen.android.ocha.domain.interactor.datastore.SettingDataStore;
import com.ixtefen.android.ocha.domain.interactor.shopsetting.ShopSettings;

import rx.Observable;

public class UpdateShopOwnerInteractor extends UseCase<Boolean> {

    private SettingDataStore shopDataStore;
    private ShopSettings shopProfileData;
    /**
     * Used as a helper here, not executed on its own: only its observable is built and chained
     * inside this use case.
     */
    private GetShopOwnerNameInteractor ownerNameInteractor;

    private boolean useOverride = false;

    public UpdateShopOwnerInteractor(GetShopOwnerNameInteractor ownerNameInteractor,
                                     BatchExecutor executor,
                                     PostExecutionThread postExecutionThread,
                                SettingDataStore shopDataStore
    ) {
        super(executor, postExecutionThread);
        this.shopDataStore = shopDataStore;
        this.ownerNameInteractor = ownerNameInteractor;
    }

    public void setShopProfileData(ShopSettings shopProfileData) {
        this.shopProfileData = shopProfileData;
    }

    /**
     * useOverride keeps its last value; the one-argument setter leaves it unchanged.
     */
    public void setShopProfileData(ShopSettings shopProfileData, boolean useOverride) {
        this.shopProfileData = shopProfileData;
        this.useOverride = useOverride;
    }

    @Override
    protected Observable<Boolean> buildUseCaseObservable() {
        Observable<Boolean> saveActionObservable = useOverride ?
                shopDataStore.isConfigSaved(shopProfileData) :
                shopDataStore.saveConfig(shopProfileData);

        // After a successful save the owner name is refreshed, the save result is still emitted
        return saveActionObservable
                .flatMap(new rx.functions.Func1<Boolean, Observable<Boolean>>() {
                    @Override
                    public Observable<Boolean> call(final Boolean saved) {
                        if (saved) {
                            // The helper's profile field is overwritten with the saved profile
                            // before its observable is built, since that observable reads the
                            // profile at build time.
                            ownerNameInteractor.setShopProfile(shopProfileData.shopProfile);
                            return ownerNameInteractor.buildUseCaseObservable()
                                    .map(new rx.functions.Func1<String, Boolean>() {
                                        @Override
                                        public Boolean call(String notUsed) {
                                            // The name is discarded and the save result is
                                            // re-emitted, once per name item.
                                            return saved;
                                        }
                                    });
                        } else {
                            return Observable.just(saved);
                        }
                    }
                });
    }
}
