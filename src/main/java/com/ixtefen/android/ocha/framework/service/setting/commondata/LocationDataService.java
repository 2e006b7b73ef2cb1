/*
 * Serves regions and their districts to the domain layer from a local greenDAO database, and
 * refreshes that database from the settings server when asked. Reads are wrapped in
 * Observable.fromCallable, so each query runs only on subscription, on whatever scheduler the
 * subscriber picks. getDistricts uses a version marker stored under cacheKey to choose between a
 * server sync and a local read. A sync saves regions and then districts through saveLocationList,
 * then re-reads the tables, so callers get rows as stored and sorted.
 */
package com.ixtefen.android.ocha.framework.service.setting.commondata;

import rx.Observable;
import com.ixtefen.android.ocha.domain.interactor.config.model.LocationNode;
import com.ixtefen.android.ocha.domain.interactor.config.model.SyncRecord;
import com.ixtefen.android.ocha.domain.interactor.enumdata.CommonDataVersionType;
import com.ixtefen.android.ocha.domain.interactor.datastore.LocationDataStore;
import com.ixtefen.android.ocha.domain.interactor.shopsetting.Address;
import com.ixtefen.android.ocha.domain.interactor.shopsetting.Country;
import com.ixtefen.android.ocha.domain.interactor.shopsetting.District;
import com.ixtefen.android.ocha.domain.interactor.shopsetting.Region;
import com.ixtefen.android.ocha.framework.db.DBConverter;
import com.ixtefen.android.ocha.framework.db.DaoSession;
import com.ixtefen.android.ocha.framework.db.model.DBDistrictDao;
import com.ixtefen.android.ocha.framework.db.model.DBRegionDao;
import com.ixtefen.android.ocha.framework.db.model.DistrictEntity;
import com.ixtefen.android.ocha.framework.db.model.RegionEntity;
import com.ixtefen.android.ocha.framework.service.base.LocalDataSync;
import com.ixtefen.android.ocha.framework.service.setting.SettingRequest;
import com.ixtefen.android.ocha.framework.service.setting.model.CountryReply;
import com.ixtefen.android.ocha.framework.utils.NetworkUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.greenrobot.greendao.Property;

import rx.functions.Action1;
import rx.functions.Func0;
import rx.functions.Func1;

public class LocationDataService extends LocalDataSync implements LocationDataStore {

    /**
     * Key for the location-list version marker read by getLong and written by putLong;
     * getDistricts treats a stored value of zero or less as needing a fetch.
     */
    private final String cacheKey = "COMMON_DATA_" + CommonDataVersionType.VER_LOCATION_LIST.id;

    private SettingRequest settingService;

    public LocationDataService(DaoSession daoSession, SettingRequest settingService) {
        super(daoSession, null);
        this.settingService = settingService;
    }

    /**
     * Loads one region by primary key when subscribed; emits null rather than an error when no row
     * has that id.
     */
    @Override
    public Observable<Region> getDistrict(final long id) {
        return Observable.fromCallable(new Callable<Region>() {
            @Override
            public Region call() throws Exception {
                return queryLocation(id);
            }
        });
    }

    private Region queryLocation(long id) {
        RegionEntity entity = database.getSession().load(RegionEntity.class, id);
        return entity == null ? null : DBConverter.toRegion(entity);
    }

    /**
     * Both branches read the district table for districtId. With the network available, an error
     * in the first read is replaced by a second local read; offline, the local read runs directly.
     */
    @Override
    public Observable<List<District>> getWards(final long districtId, final boolean preferLocalized) {
        if (NetworkUtil.isNetworkAvailable()) {
            return loadDistrictListAsync(districtId, preferLocalized).onErrorResumeNext(new Func1<Throwable, Observable<List<District>>>() {
                @Override
                public Observable<List<District>> call(Throwable throwable) {
                    return loadDistrictListLocal(districtId, preferLocalized);
                }
            });
        } else {
            return loadDistrictListLocal(districtId, preferLocalized);
        }
    }

    /**
     * Loads one district by primary key when subscribed; a missing id gives a null entity, which
     * is emitted as a null district.
     */
    @Override
    public Observable<District> getWard(final long wardId) {
        return Observable.fromCallable(new Callable<District>() {
            @Override
            public District call() throws Exception {
                return queryDistrict(wardId);
            }
        });
    }


    private Observable<List<District>> loadDistrictListLocal(final long regionId, final boolean preferLocalized) {
        return Observable.fromCallable(new Func0<List<District>>() {
            @Override
            public List<District> call() {
                return queryDistrictList(regionId, preferLocalized);
            }
        });
    }

    /**
     * Selects districts whose RegionId equals regionId, ascending by LocalizedName when
     * preferLocalized is true and by Name otherwise; a region with no rows gives an empty query
     * result.
     */
    private List<District> queryDistrictList(long regionId, boolean preferLocalized) {
        Property order = preferLocalized ? DBDistrictDao.Properties.LocalizedName : DBDistrictDao.Properties.Name;
        List<DistrictEntity> entities = database.list(database.queryBuilder(DistrictEntity.class).where(DBDistrictDao.Properties.RegionId.eq(regionId)).orderAsc(order).build());
        return DBConverter.toList(entities, false, DBConverter.ENTITY_TO_DISTRICT);
    }

    private Observable<List<District>> loadDistrictListAsync(final long regionId, final boolean preferLocalized) {
        return Observable.fromCallable(new Callable<List<District>>() {
            @Override
            public List<District> call() throws Exception {
                return queryDistrictList(regionId, preferLocalized);
            }
        });
    }

    @Override
    public Observable<Address> getAddress(boolean localized) {
        //nothing to do here
        return Observable.just((Address) null);
    }

    @Override
    public Observable<List<Region>> getAllDistricts() {
        return Observable.just((List<Region>) null);
    }

    /**
     * A positive version always asks for a fetch, while version 0 asks only when the stored marker
     * is 0 or less. For example, version 0 with marker 0 fetches and then stores 1, version 0 with
     * marker 1 reads locally, and version 7 fetches and stores 7.
     */
    @Override
    public Observable<List<Region>> getDistricts(final long version, final boolean localized) {
        return Observable.fromCallable(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                return version > 0 || getLong(cacheKey) <= 0;
            }
        }).flatMap(new Func1<Boolean, Observable<List<Region>>>() {
            @Override
            public Observable<List<Region>> call(Boolean fetch) {
                // A fetch also needs the network; when it is unavailable or fetch is false, the
                // stored tables are read instead.
                if (fetch && NetworkUtil.isNetworkAvailable()) {
                    return syncLocationList(localized).doOnNext(new Action1<List<Region>>() {
                        @Override
                        public void call(List<Region> regions) {
                            // Runs only after the reply has been saved and re-read; 0 is stored as
                            // 1 so that a sync without a version still counts as done on later
                            // calls.
                            putLong(cacheKey, version == 0 ? 1 : version);
                        }
                    }).onErrorReturn(new Func1<Throwable, List<Region>>() {
                        @Override
                        public List<Region> call(Throwable throwable) {
                            // Any failure in the request or the save falls back to the rows
                            // already stored and leaves the marker unwritten, so a call that
                            // fetched because the marker was unset will fetch again next time.
                            return queryLocationList(localized);
                        }
                    });
                }
                return loadLocationListLocal(localized);
            }
        });
    }



    /**
     * A null country, or one whose regions field is null, is ignored and nothing is written.
     */
    @Override
    public void saveAddress(Country country) {
        if (country == null) {
            return;
        }
        if (country.regions != null) {
            saveLocationList(country.regions);
        }
    }

    /**
     * Gathers the districts of every region into one list, skipping regions whose districts field
     * is null, then saves all regions before all districts.
     */
    private void saveLocationList(List<Region> regions) {
        List<District> districts = new ArrayList<>();
        for (Region r : regions) {
            if (r.districts != null) {
                districts.addAll(r.districts);
            }
        }

        database.save(DBConverter.toList(regions, false, DBConverter.REGION_TO_ENTITY));
        database.save(DBConverter.toList(districts, false, DBConverter.DISTRICT_TO_ENTITY));
    }

    private District queryDistrict(long id) {
        DistrictEntity entity = database.getSession().load(DistrictEntity.class, id);
        return entity == null ? null : DBConverter.toDistrict(entity);
    }

    private Observable<List<Region>> loadLocationListLocal(final boolean localized) {
        return Observable.fromCallable(new Func0<List<Region>>() {
            @Override
            public List<Region> call() {
                return queryLocationList(localized);
            }
        });
    }

    /**
     * Saves the server reply's regions and districts, then emits a fresh local query instead of
     * the reply, so the result has the same ordering and district lists as an offline read.
     */
    private Observable<List<Region>> syncLocationList(final boolean localized) {
        return settingService.getLocation().map(new Func1<CountryReply, List<Region>>() {
            @Override
            public List<Region> call(CountryReply result) {
                saveLocationList(result.country.regions);
                return queryLocationList(localized);
            }
        });
    }

    /**
     * Regions are sorted by LocalizedName or Name according to localized, and each region's
     * districts use the same choice; one district query runs per region, so the cost grows with
     * the region count.
     */
    private List<Region> queryLocationList(boolean localized) {
        Property order = localized ? DBRegionDao.Properties.LocalizedName : DBRegionDao.Properties.Name;
        List<RegionEntity> entities = database.list(
                database.queryBuilder(RegionEntity.class).orderAsc(order).build()
        );
        List<Region> regions = DBConverter.toList(entities, false, DBConverter.ENTITY_TO_REGION);
        // the region rows keep no district list: each region gets its districts from their table
        for (Region region : regions) {
            region.districts = queryDistrictList(region.id, localized);
        }
        return regions;
    }

    @Override
    public Observable<List<LocationNode>> searchWards(int countryId, String query, boolean localized) {
        return null;
    }

    @Override
    public Observable<List<LocationNode>> searchDistricts(String query) {
        return null;
    }

    @Override
    public void saveRegions(List<SyncRecord> regions) {

    }

    @Override
    public Observable<List<SyncRecord>> getRegions() {
        return null;
    }

    @Override
    public void saveWards(List<LocationNode> nodes) {

    }
}
