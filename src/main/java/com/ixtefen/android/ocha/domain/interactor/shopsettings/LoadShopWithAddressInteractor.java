/*
 * Loads the current shop configuration and enriches its profile with two category texts and
 * readable region and district names for its address. The config comes from the setting store.
 * Three more lookups (all regions with their districts, the shop-category record and the
 * product-category record) are combined with it, and one callback copies their texts into the
 * profile before emitting the same ShopSettings object. setIncludeDetails chooses between each
 * region's and district's localText and name.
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
import com.ixtefen.android.ocha.domain.interactor.shopsetting.District;
import com.ixtefen.android.ocha.domain.interactor.shopsetting.LocalizedText;
import com.ixtefen.android.ocha.domain.interactor.shopsetting.Region;
import com.ixtefen.android.ocha.domain.interactor.shopsetting.ShopSettings;
import com.ixtefen.android.ocha.domain.interactor.shopsetting.SortableLocalizedText;

import java.util.List;

import rx.Observable;
import rx.functions.Func1;
import rx.functions.Func4;

public class LoadShopWithAddressInteractor extends UseCase<ShopSettings> {

    private SettingDataStore shopDataStore;
    private DistrictDataStore shopCategoryDataStore;
    private RegionDataStore productCategoryDataStore;
    private LocationDataStore regionDataStore;
    /**
     * False by default. It is read inside the combine callback, so its value at emission time
     * decides which name field is used.
     */
    private boolean includeDetails;

    public LoadShopWithAddressInteractor(BatchExecutor executor,
                                         PostExecutionThread postExecutionThread,
                                         SettingDataStore shopDataStore,
                                         DistrictDataStore shopCategoryDataStore,
                                         RegionDataStore productCategoryDataStore,
                                         LocationDataStore regionDataStore) {
        super(executor, postExecutionThread);
        this.shopDataStore = shopDataStore;
        this.shopCategoryDataStore = shopCategoryDataStore;
        this.productCategoryDataStore = productCategoryDataStore;
        this.regionDataStore = regionDataStore;
    }

    public void setIncludeDetails(boolean includeDetails) {
        this.includeDetails = includeDetails;
    }

    @Override
    public Observable<ShopSettings> buildUseCaseObservable() {

        // flatMap runs the enrichment once per config the store emits, each with its own set of
        // lookups.
        return shopDataStore.getCurrentConfig()
                .flatMap(new Func1<ShopSettings, Observable<ShopSettings>>() {
                    @Override
                    public Observable<ShopSettings> call(final ShopSettings shopData) {
                        // With no config or no profile the category ids cannot be read, so a
                        // single null is emitted and no lookup starts.
                        if (shopData == null || shopData.shopProfile == null) {
                            return Observable.just((ShopSettings) null);
                        }

                        // combineLatest waits until all four sources have emitted, then calls the
                        // callback again whenever any source emits, using the latest value of
                        // each; if any source completes without emitting, nothing is produced. The
                        // wrapped shopData is the same object each time, so repeated calls update
                        // it in place.
                        return Observable.combineLatest(Observable.just(shopData), regionDataStore.getAllDistricts(),
                                shopCategoryDataStore.findById(shopData.shopProfile.shopCategoryId), productCategoryDataStore.findById(shopData.shopProfile.productCategoryId),
                                new Func4<ShopSettings, List<Region>, SortableLocalizedText, LocalizedText, ShopSettings>() {
                                    @Override
                                    public ShopSettings call(ShopSettings shopDataMutable,
                                                          List<Region> addressList,
                                                          SortableLocalizedText sortableData,
                                                          LocalizedText localizedData
                                    ) {
                                        // The shop-category lookup fills cachedString1 and the
                                        // product-category lookup fills cachedString2. A null
                                        // result leaves the earlier value in place.
                                        if (sortableData != null) {
                                            shopDataMutable.shopProfile.cachedString1 = sortableData.text;
                                        }
                                        if (localizedData != null) {
                                            shopDataMutable.shopProfile.cachedString2 = localizedData.text;
                                        }
                                        // Fill in region and district names, localized when includeDetails is set
                                        if (addressList != null && addressList.size() > 0 && shopDataMutable.shopProfile.address != null) {
                                            // The first region whose id matches address.regionId
                                            // is taken; later duplicates are ignored because of
                                            // the break.
                                            Address address = shopDataMutable.shopProfile.address;
                                            Region currentRegion = null;
                                            for (Region region : addressList) {
                                                if (address.regionId == region.id) {
                                                    address.regionName = includeDetails ? region.localText : region.name;
                                                    currentRegion = region;
                                                    break;
                                                }
                                            }
                                            // Districts are searched only inside the matched
                                            // region. For example, regionId 3 with no region 3 in
                                            // the list leaves both the region name and the
                                            // district name unchanged.
                                            if (currentRegion != null) {
                                                // currentRegion.districts is iterated directly, so a
                                                // matched region must carry a non-null district
                                                // list.
                                                for (District district : currentRegion.districts) {
                                                    if (address.districtId == district.id) {
                                                        address.districtName = includeDetails ? district.localText : district.name;
                                                        break;
                                                    }
                                                }
                                            }
                                        }
                                        // The returned object is the input config itself, mutated,
                                        // not a copy.
                                        return shopDataMutable;
                                    }
                                });
                    }
                });
    }
}
