/*
 * Loads the current shop configuration and copies the names of its shop category and product
 * category into the profile's two cached strings. Alongside the two category lookups it also
 * requests an address from the LocationDataStore, passing the includeDetails flag. The four
 * streams are zipped so the callback runs once per full set. The result is the same ShopSettings
 * object the store emitted, mutated.
 */
package com.ixtefen.android.ocha.domain.interactor.shopsettings;

import com.ixtefen.android.ocha.domain.executor.BatchExecutor;
import com.ixtefen.android.ocha.domain.executor.PostExecutionThread;
import com.ixtefen.android.ocha.domain.interactor.UseCase;
import com.ixtefen.android.ocha.domain.interactor.datastore.DistrictDataStore;
import com.ixtefen.android.ocha.domain.interactor.datastore.LocationDataStore;
import com.ixtefen.android.ocha.domain.interactor.datastore.RegionDataStore;
import com.ixtefen.android.ocha.domain.interactor.datastore.SettingDataStore;
import com.ixtefen.android.ocha.domain.interactor.shopsetting.Address;
import com.ixtefen.android.ocha.domain.interactor.shopsetting.LocalizedText;
import com.ixtefen.android.ocha.domain.interactor.shopsetting.ShopSettings;
import com.ixtefen.android.ocha.domain.interactor.shopsetting.SortableLocalizedText;

import rx.Observable;
import rx.functions.Func1;
import rx.functions.Func4;

public class LoadShopWithCategoriesInteractor extends UseCase<ShopSettings> {

    private SettingDataStore shopDataStore;
    private DistrictDataStore shopCategoryDataStore;
    private RegionDataStore productCategoryDataStore;
    private LocationDataStore settingDataStore;
    /**
     * False unless setIncludeDetails is called. It is passed to getAddress when each config
     * arrives, so it must be set before execution.
     */
    private boolean includeDetails;

    public LoadShopWithCategoriesInteractor(BatchExecutor executor,
                                            PostExecutionThread postExecutionThread,
                                            SettingDataStore shopDataStore,
                                            DistrictDataStore shopCategoryDataStore,
                                            RegionDataStore productCategoryDataStore,
                                            LocationDataStore settingDataStore) {
        super(executor, postExecutionThread);
        this.shopDataStore = shopDataStore;
        this.shopCategoryDataStore = shopCategoryDataStore;
        this.productCategoryDataStore = productCategoryDataStore;
        this.settingDataStore = settingDataStore;
    }

    public void setIncludeDetails(boolean includeDetails) {
        this.includeDetails = includeDetails;
    }

    @Override
    public Observable<ShopSettings> buildUseCaseObservable() {

        return shopDataStore.getCurrentConfig()
                .flatMap(new Func1<ShopSettings, Observable<ShopSettings>>() {
                    @Override
                    public Observable<ShopSettings> call(final ShopSettings shopData) {
                        // A missing config or profile gives one null item and skips all three
                        // lookups, since the category ids live on the profile.
                        if (shopData == null || shopData.shopProfile == null) {
                            return Observable.just((ShopSettings) null);
                        }

                        // zip pairs the nth item of every source. Because the first source emits
                        // exactly one config, at most one combined result is produced, and if any
                        // lookup completes empty the result stream is empty too.
                        return Observable.zip(Observable.just(shopData), settingDataStore.getAddress(includeDetails),
                                shopCategoryDataStore.findById(shopData.shopProfile.shopCategoryId), productCategoryDataStore.findById(shopData.shopProfile.productCategoryId),
                                new Func4<ShopSettings, Address, SortableLocalizedText, LocalizedText, ShopSettings>() {
                                    @Override
                                    public ShopSettings call(ShopSettings shopDataMutable,
                                                          Address address,
                                                          SortableLocalizedText sortableData,
                                                          LocalizedText localizedData
                                    ) {
                                        // Each text is copied only when its lookup gave a non-null
                                        // record; otherwise the cached field keeps whatever the
                                        // profile already held.
                                        if (sortableData != null) {
                                            shopDataMutable.shopProfile.cachedString1 = sortableData.text;
                                        }
                                        if (localizedData != null) {
                                            shopDataMutable.shopProfile.cachedString2 = localizedData.text;
                                        }
                                        // Returns the same object that came from the store, so
                                        // anything else holding that object sees the new cached
                                        // strings.
                                        return shopDataMutable;
                                    }
                                });
                    }
                });
    }
}
