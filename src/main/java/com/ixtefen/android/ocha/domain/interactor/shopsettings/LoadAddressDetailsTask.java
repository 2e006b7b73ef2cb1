/*
 * Builds an Address from the current shop settings and fills its region and district names through
 * id lookups in LocationDataStore. Control runs through two flatMap stages: the first takes one
 * ShopSettings, pulls shopProfile.address and sets regionName, and the second sets districtName on
 * the same object. A missing profile or address flows through as a null Address, and an id of 0
 * skips that stage's lookup. The names are written into the Address instance held by the settings
 * object itself, and localText picks between each entity's localText and name.
 */
package com.ixtefen.android.ocha.domain.interactor.shopsettings;

import com.ixtefen.android.ocha.domain.executor.BatchExecutor;
import com.ixtefen.android.ocha.domain.executor.PostExecutionThread;
import com.ixtefen.android.ocha.domain.interactor.UseCase;
import com.ixtefen.android.ocha.domain.interactor.datastore.LocationDataStore;
import com.ixtefen.android.ocha.domain.interactor.datastore.SettingDataStore;
import com.ixtefen.android.ocha.domain.interactor.shopsetting.Address;
import com.ixtefen.android.ocha.domain.interactor.shopsetting.District;
import com.ixtefen.android.ocha.domain.interactor.shopsetting.Region;
import com.ixtefen.android.ocha.domain.interactor.shopsetting.ShopSettings;

import java.util.List;

import rx.Observable;
import rx.functions.Func1;

public class LoadAddressDetailsTask extends UseCase<Address> {

  private SettingDataStore settingDataStore;
  private LocationDataStore locationDataStore;
  /**
   * Compared with "en" when the observable is built; while it is null or any other value,
   * isEnglish is false for the list reads below.
   */
  private String locale;

  /**
   * Defaults to true, so each name comes from localText unless setLocalText(false) is called; with
   * false the entity's name field is used.
   */
  private boolean localText = true;

  public LoadAddressDetailsTask(BatchExecutor batchExecutor,
                                PostExecutionThread postExecutionThread,
                                SettingDataStore settingDataStore,
                                LocationDataStore locationDataStore) {
    super(batchExecutor, postExecutionThread);
    this.settingDataStore = settingDataStore;
    this.locationDataStore = locationDataStore;
  }


  /**
   * Read inside the map functions at the moment a lookup emits, not when the observable is built.
   */
  public void setLocalText(boolean isLocalText) {
    this.localText = isLocalText;
  }


  @Override
  public Observable<Address> buildObservable() {
    // Captured as a final local so the anonymous functions below all see the one value fixed at
    // build time.
    final boolean isEnglish = "en".equals(locale);

    // take(1) keeps only the first settings item and then unsubscribes, so a later config change
    // does not produce another address from this stream.
    return settingDataStore.getCurrentConfig()
        .take(1)
        .flatMap(new Func1<ShopSettings, Observable<Address>>() {
          public Observable<Address> findAddress(final ShopSettings settings) {
            // Without a profile there is no address; a null item is emitted so the second stage
            // receives it and passes it on, rather than the stream ending empty.
            if (settings.shopProfile == null) {
              return Observable.just((Address) null);
            } else {
              final Address address = settings.shopProfile.address;

              if (address == null) {
                return Observable.just((Address) null);
              } else if (address.regionId == 0) {
                return Observable.just(address);
              } else {
                // Each list emitted by getDistricts(0, isEnglish) triggers one single-region
                // lookup by address.regionId; that single lookup, not the list, supplies the name.
                return locationDataStore.getDistricts(0, isEnglish)
                    .flatMap(new Func1<List<Region>, Observable<Address>>() {
                      public Observable<Address> withRegions(List<Region> regions) {
                        return locationDataStore.getDistrict(address.regionId)
                            .map(new Func1<Region, Address>() {
                              public Address fillRegionName(Region region) {
                                // A null region leaves regionName as it was and still emits the
                                // address, so the chain goes on to the district stage.
                                if (region != null) {
                                  // Example: with localText true, regionName takes
                                  // region.localText; after setLocalText(false) it takes
                                  // region.name.
                                  address.regionName = localText ? region.localText : region.name;
                                }
                                return address;
                              }

                              @Override
                              public Address call(Region region) {
                                return fillRegionName(region);
                              }
                            });
                      }

                      @Override
                      public Observable<Address> call(List<Region> regions) {
                        return withRegions(regions);
                      }
                    });
              }
            }
          }

          @Override
          public Observable<Address> call(ShopSettings shopSettings) {
            return findAddress(shopSettings);
          }
        }).flatMap(new Func1<Address, Observable<Address>>() {
          public Observable<Address> resolveDistrictName(final Address address) {
            // A null from the first stage, caused by a missing profile or address, is re-emitted
            // so subscribers get one null item.
            if (address == null) {
              return Observable.just((Address) null);
            } else if (address.districtId == 0) {
              return Observable.just(address);
            } else {
              // Districts are listed under the address's regionId, and then the single district is
              // fetched by districtId; as in the first stage, only the single lookup feeds the
              // name.
              return locationDataStore.getWards(address.regionId, isEnglish)
                  .flatMap(new Func1<List<District>, Observable<Address>>() {
                    public Observable<Address> withDistricts(List<District> districts) {
                      return locationDataStore.getWard(address.districtId)
                          .map(new Func1<District, Address>() {
                            public Address fillDistrictName(District district) {
                              // Follows the same rule as the region stage: a null district keeps
                              // the old districtName, and otherwise the flag chooses localText or
                              // name.
                              if (district != null) {
                                address.districtName = localText ? district.localText : district.name;
                              }
                              return address;
                            }

                            @Override
                            public Address call(District district) {
                              return fillDistrictName(district);
                            }
                          });
                    }

                    @Override
                    public Observable<Address> call(List<District> districts) {
                      return withDistricts(districts);
                    }
                  });
            }
          }

          @Override
          public Observable<Address> call(Address address) {
            return resolveDistrictName(address);
          }
        });
  }
}
