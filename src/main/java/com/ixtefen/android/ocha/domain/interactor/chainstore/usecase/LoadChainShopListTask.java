/*
 * Builds the chain-shop list data by combining three streams with combineLatest: all chain shops,
 * the region/district list for location 0, and subscription info. After each source has emitted
 * once, a new ChainShopDetail is produced whenever any of them emits. The combiner writes
 * regionName and districtName into each shop address from lookup maps keyed by id. It picks
 * English names when the locale is "en" and local text otherwise. The locale must be set before
 * building, because it chooses both the location query flag and the name field.
 */
package com.ixtefen.android.ocha.domain.interactor.chainstore.usecase;

import com.ixtefen.android.ocha.domain.executor.BatchExecutor;
import com.ixtefen.android.ocha.domain.executor.PostExecutionThread;
import com.ixtefen.android.ocha.domain.interactor.UseCase;
import com.ixtefen.android.ocha.domain.interactor.chainstore.datastore.ChainStoreDataStore;
import com.ixtefen.android.ocha.domain.interactor.chainstore.model.ChainShop;
import com.ixtefen.android.ocha.domain.interactor.chainstore.model.ChainShopDetail;
import com.ixtefen.android.ocha.domain.interactor.premium.model.SubscriptionDetail;
import com.ixtefen.android.ocha.domain.interactor.premium.usecase.LoadSubscriptionInfoTask;
import com.ixtefen.android.ocha.domain.interactor.datastore.LocationDataStore;
import com.ixtefen.android.ocha.domain.interactor.shopsetting.Address;
import com.ixtefen.android.ocha.domain.interactor.shopsetting.District;
import com.ixtefen.android.ocha.domain.interactor.shopsetting.Region;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.functions.Func3;

public final class LoadChainShopListTask extends UseCase<ChainShopDetail> {
    private final ChainStoreDataStore chainStoreDataStore;
    private final LocationDataStore locationDataStore;
    /**
     * This is read twice: at build time for the getDistricts flag, and inside the combiner for
     * name selection. Changing it after building therefore switches the names but not the flag
     * already sent.
     */
    private String locale;
    private final LoadSubscriptionInfoTask subscriptionInfoTask;

    public LoadChainShopListTask(BatchExecutor batchExecutor, PostExecutionThread postExecutionThread, LoadSubscriptionInfoTask loadSubscriptionInfoTask, LocationDataStore locationDataStore, ChainStoreDataStore chainStoreDataStore) {
        super(batchExecutor, postExecutionThread);
        this.subscriptionInfoTask = loadSubscriptionInfoTask;
        this.locationDataStore = locationDataStore;
        this.chainStoreDataStore = chainStoreDataStore;
    }

    public final String getLocale() {
        return this.locale;
    }

    public final void setLocale(String locale) {
        this.locale = locale;
    }

    @Override
    protected Observable<ChainShopDetail> buildUseCaseObservable() {
        // The flag is true only when the locale equals "en" exactly, so a null locale or any other
        // value, such as "th", gives false. The subscription task's stream is embedded here by
        // calling its buildUseCaseObservable directly.
        Observable<ChainShopDetail> observable = Observable.combineLatest(this.chainStoreDataStore.getAll(), this.locationDataStore.getDistricts(0L, "en".equals(this.locale)), this.subscriptionInfoTask.buildUseCaseObservable(), new Func3<List<ChainShop>, List<Region>, SubscriptionDetail, ChainShopDetail>() {
            @Override
            public final ChainShopDetail call(List<ChainShop> chainShops, List<Region> regions, SubscriptionDetail subscriptionModel) {
                // Look up the localized region and district names for each shop address
                HashMap regionNames = new HashMap();
                // This holds a two-level lookup, region id to a map of district id to name, so a
                // district id is only matched within the shop's own region.
                HashMap districtNamesByRegion = new HashMap();
                if (regions != null) {
                    for (Region region : regions) {
                        Map map = regionNames;
                        String regionName = "en".equals(getLocale()) ? region.name : region.localText;
                        map.put(region.id, regionName);
                        HashMap districtNames = new HashMap();
                        for (District district : region.districts) {
                            Map map2 = districtNames;
                            String districtName = "en".equals(getLocale()) ? district.name : district.localText;
                            map2.put(district.id, districtName);
                        }
                        districtNamesByRegion.put(region.id, districtNames);
                    }
                }
                if (chainShops != null) {
                    for (ChainShop chainShop : chainShops) {
                        // The names are written into the ChainShop objects emitted by getAll,
                        // since this code makes no copies.
                        Address address = chainShop.profile.address;
                        // An unknown region id falls back to an empty name. For example, regionId
                        // 7 when regions only hold ids 1 to 5 gets "".
                        String regionName = (String) regionNames.get(address.regionId);
                        if (regionName == null) {
                            regionName = "";
                        }
                        address.regionName = regionName;
                        HashMap districtNames = (HashMap) districtNamesByRegion.get(address.regionId);
                        // A null inner map means the region id was unknown, so the district name
                        // also falls back to empty even if the district id exists under another
                        // region.
                        String districtName = districtNames == null ? null : (String) districtNames.get(address.districtId);
                        if (districtName == null) {
                            districtName = "";
                        }
                        address.districtName = districtName;
                    }
                }
                // The shop list is passed on as received, which may be null, together with the
                // subscription model.
                return new ChainShopDetail((List<ChainShop>) chainShops, subscriptionModel);
            }
        });
        return observable;
    }
}
