/*
 * Keeps the shop location tables in the local database and answers location lookups from them,
 * refreshing regions and districts from the server through SettingRequest.getLocation when asked.
 * getDistricts chooses between a remote fetch and a database read based on the requested version
 * and the number stored under cacheKey. A fetch writes through cacheLocations, which also posts an
 * ItemListEvent that getAllDistricts relays to its subscribers. A second pair of tables, location
 * nodes and their meta nodes, is saved and searched separately, and buildLocationPath walks a
 * node's parent links up to the first missing row. getAddress fills in missing region and district
 * names of the configured shop address from the same tables.
 */
package com.ixtefen.android.ocha.framework.service.setting.commondata;

import android.text.TextUtils;

import com.ixtefen.android.ocha.domain.communication.EventBus;
import com.ixtefen.android.ocha.domain.communication.event.ItemListEvent;
import com.ixtefen.android.ocha.domain.interactor.config.model.LocationNode;
import com.ixtefen.android.ocha.domain.interactor.config.model.SyncRecord;
import com.ixtefen.android.ocha.domain.interactor.enumdata.CommonDataVersionType;
import com.ixtefen.android.ocha.domain.interactor.datastore.LocationDataStore;
import com.ixtefen.android.ocha.domain.interactor.datastore.SettingDataStore;
import com.ixtefen.android.ocha.domain.interactor.shopsetting.Address;
import com.ixtefen.android.ocha.domain.interactor.shopsetting.Country;
import com.ixtefen.android.ocha.domain.interactor.shopsetting.District;
import com.ixtefen.android.ocha.domain.interactor.shopsetting.Region;
import com.ixtefen.android.ocha.domain.interactor.shopsetting.ShopSettings;
import com.ixtefen.android.ocha.framework.db.DBConverter;
import com.ixtefen.android.ocha.framework.db.DaoSession;
import com.ixtefen.android.ocha.framework.db.model.DBDistrictDao;
import com.ixtefen.android.ocha.framework.db.model.DBLocationMetaNodeDao;
import com.ixtefen.android.ocha.framework.db.model.DBLocationNodeDao;
import com.ixtefen.android.ocha.framework.db.model.DBRegionDao;
import com.ixtefen.android.ocha.framework.db.model.DistrictEntity;
import com.ixtefen.android.ocha.framework.db.model.LocationMetaNodeEntity;
import com.ixtefen.android.ocha.framework.db.model.LocationNodeEntity;
import com.ixtefen.android.ocha.framework.db.model.RegionEntity;
import com.ixtefen.android.ocha.framework.service.base.LocalDataSync;
import com.ixtefen.android.ocha.framework.service.setting.SettingRequest;
import com.ixtefen.android.ocha.framework.service.setting.model.CountryReply;
import com.ixtefen.android.ocha.framework.utils.NetworkUtil;
import com.logging.core.Logger2;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.query.WhereCondition;

import rx.Emitter;
import rx.Observable;
import rx.functions.Action1;
import rx.functions.Cancellable;
import rx.functions.Func1;

public class LocationRepositoryImpl extends LocalDataSync implements LocationDataStore {

  /**
   * Stores the version of the last successful remote fetch through LocalDataSync's getLong and
   * putLong; a value of 0 or less means no fetch has filled the tables yet.
   */
  private final String cacheKey = "COMMON_DATA_" + CommonDataVersionType.VER_LOCATION_LIST.id;
  private SettingDataStore locationStore;
  private SettingRequest settingRequest;

  public LocationRepositoryImpl(DaoSession database, EventBus eventBus, SettingRequest settingRequest, SettingDataStore locationStore) {
    super(database, eventBus);
    this.settingRequest = settingRequest;
    this.locationStore = locationStore;
  }

  @Override
  public Observable<List<Region>> getDistricts(final long version, final boolean nameSort) {
    return Observable.fromCallable(new Callable<Boolean>() {
      @Override
      public Boolean call() throws Exception {
        // Examples: version 0 with stored 0 fetches; version 0 with stored 1 reads the database;
        // any version above 0, such as 7, fetches again whatever is stored.
        boolean needFetch = version > 0 || getLong(cacheKey) <= 0;
        return needFetch;
      }
    }).flatMap(new Func1<Boolean, Observable<List<Region>>>() {
      @Override
      public Observable<List<Region>> call(Boolean needFetch) {
        // Without a connection a needed fetch is skipped and the local tables answer, even if they
        // are empty.
        if (needFetch && NetworkUtil.isConnected()) {
          return fetchLocationListFromRemote(nameSort).doOnNext(new Action1<List<Region>>() {
            @Override
            public void call(List<Region> regions) {
              // Runs only after a successful fetch and stores 1 for version 0, so the next call
              // with version 0 sees a positive value and stays local.
              putLong(cacheKey, version == 0 ? 1 : version);
            }
          }).onErrorReturn(new Func1<Throwable, List<Region>>() {
            @Override
            public List<Region> call(Throwable throwable) {
              // A failed fetch falls back to the local tables and leaves the stored version
              // unchanged, so the next call tries the server again.
              return queryRegions(nameSort);
            }
          });
        } else {
          return loadLocationListFromDb(nameSort);
        }
      }
    });
  }

  private Observable<List<Region>> fetchLocationListFromRemote(final boolean nameSort) {
    return settingRequest.getLocation().map(new Func1<CountryReply, List<Region>>() {
      @Override
      public List<Region> call(CountryReply reply) {
        // The reply is written first and then read back, so callers get the database sort order
        // and districts grouped by region rather than the raw reply.
        cacheLocations(reply.country.regions);
        return queryRegions(nameSort);
      }
    });
  }

  private void cacheLocations(List<Region> regions) {
    List<District> districts = new ArrayList<>();
    // Regions without a district list add none; the rest are flattened into one list for a single
    // batch write.
    for (Region region : regions) {
      if (region.districts != null) {
        districts.addAll(region.districts);
      }
    }

    // Insert-or-replace overwrites rows with matching keys and keeps rows the reply omits. The
    // posted event carries the reply's region list as received, not a fresh query.
    database.insertOrReplaceInTx(DBConverter.toList(regions, false, DBConverter.regionConverter));
    database.insertOrReplaceInTx(DBConverter.toList(districts, false, DBConverter.districtConverter));
    eventBus.post(new ItemListEvent(regions));
  }

  private Observable<List<Region>> loadLocationListFromDb(final boolean nameSort) {
    return Observable.fromCallable(new Callable<List<Region>>() {
      @Override
      public List<Region> call() {
        return queryRegions(nameSort);
      }
    });
  }

  private List<Region> queryRegions(boolean nameSort) {
    // Sorts ascending by name, or by the localized text when nameSort is false; queryDistricts
    // makes the same choice.
    Property sortProp = nameSort ? DBRegionDao.Properties.Name : DBRegionDao.Properties.LocalText;

    List<Region> list = DBConverter.toList(database.executeQuery(database
        .queryBuilder(RegionEntity.class)
        .orderAsc(sortProp)
        .build()), false, DBConverter.regionQueryConverter);
    // the region rows keep no district list: each region gets its districts from their table
    for (Region region : list) {
      // One district query runs per region, so reading N regions makes N+1 queries.
      region.districts = queryDistricts(region.id, nameSort);
    }
    return list;
  }

  /**
   * Looks up the region row with this primary key; a missing row gives null instead of an error.
   */
  @Override
  public Observable<Region> getDistrict(final long id) {
    return Observable.fromCallable(new Callable<Region>() {
      @Override
      public Region call() throws Exception {
        return findRegionById(id);
      }
    });
  }

  private Region findRegionById(long id) {
    // Shared by getDistrict and getAddress; the row is converted only when it exists.
    RegionEntity region = database.getSession().load(RegionEntity.class, id);
    Region regionDomain = region == null ? null : DBConverter.toRegionDomain(region);
    return regionDomain;
  }

  /**
   * loadDistrictsAsync and loadDistrictsFromDb run the same district query, deferred until
   * subscription.
   */
  private Observable<List<District>> loadDistrictsAsync(final long regionId, final boolean nameSort) {
    return Observable.fromCallable(new Callable<List<District>>() {
      @Override
      public List<District> call() {
        return queryDistricts(regionId, nameSort);
      }
    });
  }

  private List<District> queryDistricts(long regionId, boolean nameSort) {
    Property sortProp = nameSort ? DBDistrictDao.Properties.Name : DBDistrictDao.Properties.LocalText;

    List<District> list = DBConverter.toList(database.executeQuery(database
        .queryBuilder(DistrictEntity.class)
        .where(DBDistrictDao.Properties.RegionId.eq(regionId), new WhereCondition[0])
        .orderAsc(sortProp)
        .build()), false, DBConverter.districtQueryConverter);
    return list;
  }

  private Observable<List<District>> loadDistrictsFromDb(final long regionId, final boolean nameSort) {
    return Observable.fromCallable(new Callable<List<District>>() {
      @Override
      public List<District> call() throws Exception {
        return queryDistricts(regionId, nameSort);
      }
    });
  }

  /**
   * Both branches read only the local district table; when connected, a failed read is retried
   * once through loadDistrictsAsync.
   */
  @Override
  public Observable<List<District>> getWards(final long regionId, final boolean nameSort) {
    if (NetworkUtil.isConnected()) {
      return loadDistrictsFromDb(regionId, nameSort).onErrorResumeNext(new Func1<Throwable, Observable<List<District>>>() {
        @Override
        public Observable<List<District>> call(Throwable throwable) {
          return loadDistrictsAsync(regionId, nameSort);
        }
      });
    } else {
      return loadDistrictsAsync(regionId, nameSort);
    }

  }

  /**
   * Looks up one district row by primary key, giving null when none exists.
   */
  @Override
  public Observable<District> getWard(final long id) {
    return Observable.fromCallable(new Callable<District>() {
      @Override
      public District call() throws Exception {
        return findDistrictById(id);
      }
    });
  }

  /**
   * Returns null when the settings, profile or address is missing; localized picks localText over
   * name for any filled name.
   */
  @Override
  public Observable<Address> getAddress(final boolean localized) {
    return locationStore.getCurrentConfig().map(new Func1<ShopSettings, Address>() {
      @Override
      public Address call(ShopSettings settings) {
        if (settings != null && settings.shopProfile != null && settings.shopProfile.address != null) {
          // Names are written into the address object held by the settings, so that object itself
          // is changed.
          Address address = settings.shopProfile.address;

          // fill in missing names from the local database
          if (TextUtils.isEmpty(settings.shopProfile.address.regionName)) {
            Logger2.logDebug("load region from db");
            // A region id with no row leaves the name empty.
            Region region = findRegionById(address.regionId);
            if (region != null) {
              address.regionName = localized ? region.localText : region.name;
            }
          }

          if (TextUtils.isEmpty(address.districtName)) {
            Logger2.logDebug("load district from db");
            District district = findDistrictById(address.districtId);
            if (district != null) {
              address.districtName = localized ? district.localText : district.name;
            }
          }
          return address;
        }
        return null;
      }
    });
  }

  /**
   * Emits the stored regions sorted by name, then each region list that cacheLocations posts, and
   * does not complete while subscribed. Because concat subscribes to the event stream only after
   * the database read finishes, lists posted during that read are not relayed.
   */
  @Override
  public Observable<List<Region>> getAllDistricts() {
      return Observable.concat(loadLocationListFromDb(true), observeLocationChanges());
  }

  private Observable<List<Region>> observeLocationChanges() {
    // With LATEST backpressure, a slow subscriber gets only the newest posted list.
    return Observable.create(new Action1<Emitter<List<Region>>>() {
      @Override
      public void call(final Emitter<List<Region>> emitter) {
        final rx.Subscription subscription = eventBus.subscribe(ItemListEvent.class, new rx.Subscriber() {
          @Override
          public void onNext(Object o) {
            ItemListEvent event = (ItemListEvent) o;
            // The posted list is passed on unchanged, in reply order rather than the name order of
            // the first emission.
            emitter.onNext((List) event.data);
          }

          @Override
          public void onCompleted() {

          }

          @Override
          public void onError(Throwable e) {

          }
        });

        // Removing the event bus subscription on cancel stops a dropped stream from receiving
        // further events.
        emitter.setCancellation(new Cancellable() {
          @Override
          public void cancel() {
            eventBus.unsubscribe(ItemListEvent.class, subscription);
          }
        });
      }
    }, Emitter.BackpressureMode.LATEST);
  }

  @Override
  public void saveAddress(Country country) {
    // A null country or region list is ignored; otherwise the regions take the same write path as
    // a remote fetch, including the event.
    if (country != null && country.regions != null) {
      cacheLocations(country.regions);
    }
  }

  @Override
  public void saveRegions(List<SyncRecord> records) {
    // Records are converted through categoryTreeModelConverter and written with insert-or-replace,
    // so records with matching keys overwrite the stored rows.
    database.insertOrReplaceInTx(DBConverter.toList(records, false, DBConverter.categoryTreeModelConverter));
  }

  @Override
  public void saveWards(List<LocationNode> records) {
    database.insertOrReplaceInTx(DBConverter.toList(records, false, DBConverter.locationNodeConverter));
  }

  @Override
  public Observable<List<SyncRecord>> getRegions() {
    return Observable.fromCallable(new Callable<List<SyncRecord>>() {
      @Override
      public List<SyncRecord> call() {
        return getRegionsList();
      }

      private List<SyncRecord> getRegionsList() {
        // Only enabled meta nodes are returned, highest SortKey first.
        List<SyncRecord> list = DBConverter.toList(database.executeQuery(database
            .queryBuilder(LocationMetaNodeEntity.class)
            .where(DBLocationMetaNodeDao.Properties.Enabled.eq(true), new WhereCondition[0])
            .orderDesc(DBLocationMetaNodeDao.Properties.SortKey)
            .build()), false, DBConverter.categoryTreeConverter);

        return list;
      }
    });
  }

  @Override
  public Observable<List<LocationNode>> searchWards(final int regionId, final String query, final boolean isLatin) {
    return Observable.fromCallable((new Callable<List<LocationNode>>() {
      @Override
      public List<LocationNode> call() {
        return searchWardsFromDb();
      }

      private List<LocationNode> searchWardsFromDb() {
        // isLatin sorts by the Latin name, otherwise by the plain name, both ascending.
        Property sortProp = isLatin ? DBLocationNodeDao.Properties.LatinName : DBLocationNodeDao.Properties.Name;
        WhereCondition wherePrimaryKey = DBLocationNodeDao.Properties.RegionId.eq(regionId);
        // A non-empty query is not matched as text: it is compared with ParentId, so the result is
        // the children of that node. An empty or null query returns every node of the region
        // instead. Example: query "12" lists the nodes whose parent is 12.
        WhereCondition whereCond = !TextUtils.isEmpty(query) ? DBLocationNodeDao.Properties.ParentId.eq((Object) query) : wherePrimaryKey;

        List<LocationNode> list = DBConverter.toList(database.executeQuery(database
            .queryBuilder(LocationNodeEntity.class)
            .where(whereCond, new WhereCondition[0])
            .orderAsc(sortProp)
            .build()), false, DBConverter.locationNodeQueryConverter);
        return list;
      }
    }));
  }

  @Override
  public Observable<List<LocationNode>> searchDistricts(final String regionId) {
    return Observable.fromCallable((new Callable<List<LocationNode>>() {
      @Override
      public List<LocationNode> call() {
        return searchDistrictsFromDb();
      }

      private List<LocationNode> searchDistrictsFromDb() {
        // The result starts at the given node and ends at its highest ancestor that has a row. A
        // non-numeric id throws NumberFormatException, which reaches the subscriber as an error.
        return buildLocationPath(regionId);
      }
    }));
  }

  // collects the node and all of its ancestors, nearest first
  private List<LocationNode> buildLocationPath(String regionId) {
    List<LocationNode> locationPath = new ArrayList<>();
    // the location rows are keyed by number: the id text is read as one (a missing id finds none)
    LocationNodeEntity queryResult = (LocationNodeEntity) database.getSession().load(LocationNodeEntity.class, regionId == null ? null : Long.valueOf(regionId));
    // The walk stops at the first id with no row. Example: node 30 with parent 20, node 20 with
    // parent 10, and node 10 whose parent has no row give [30, 20, 10].
    if (queryResult == null) {
      return locationPath;
    }
    LocationNode currentNode = DBConverter.toLocationNodeDomain(queryResult);
    LocationMetaNodeEntity metaNode = database.getSession().load(LocationMetaNodeEntity.class, Long.valueOf(regionId));
    locationPath.add(currentNode);
    // Each step costs one load per ancestor; the parent id is turned back into text to reuse the
    // same entry point.
    locationPath.addAll(buildLocationPath(String.valueOf(currentNode.parentId)));
    return locationPath;
  }

  /**
   * Shared by getWard and getAddress; a missing row gives null.
   */
  private District findDistrictById(long id) {
    DistrictEntity district = (DistrictEntity) database.getSession().load(DistrictEntity.class, id);
    District districtDomain = district == null ? null : DBConverter.toDistrictDomain(district);
    return districtDomain;
  }
}
