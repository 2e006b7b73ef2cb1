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

import rx.d_2;
import rx.functions.f;

/**
 * Reads the shop address from the current config and fills in the region name, then the district
 * name. Missing ids or a missing profile skip the matching step.
 */
public class LoadAddressDetailsTask extends UseCase<Address> {

  private SettingDataStore settingDataStore;
  private LocationDataStore locationDataStore;
  /**
   * No setter is shown, so locale stays null and isEnglish is false.
   */
  private String locale;

  /**
   * Defaults to local-script names, unlike LoadAddressTask.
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


  public void setLocalText(boolean isLocalText) {
    this.localText = isLocalText;
  }


  @Override
  public d_2<Address> buildObservable() {
    final boolean isEnglish = "en".equals(locale);

    // Uses only the first config emission, so later config changes do not emit again.
    return settingDataStore.getCurrentConfig()
        .b(1)
        .d(new f<ShopSettings, d_2<Address>>() {
          public d_2<Address> findAddress(final ShopSettings settings) {
            if (settings.shopProfile == null) {
              // A missing profile or address emits null, and the next stage passes null through.
              return d_2.a((Address) null);
            } else {
              final Address address = settings.shopProfile.address;

              if (address == null) {
                return d_2.a((Address) null);
              } else if (address.regionId == 0) {
                return d_2.a(address);
              } else {
                // The region list is loaded but its result is unused; only the completion of
                // getDistrict drives the output.
                return locationDataStore.getDistricts(0, isEnglish)
                    .d(new f<List<Region>, d_2<Address>>() {
                      public d_2<Address> withRegions(List<Region> regions) {
                        return locationDataStore.getDistrict(address.regionId)
                            .e(new f<Region, Address>() {
                              public Address fillRegionName(Region region) {
                                // If the lookup misses, regionName keeps whatever it held before.
                                if (region != null) {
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
                      public d_2<Address> call(List<Region> regions) {
                        return withRegions(regions);
                      }
                    });
              }
            }
          }

          @Override
          public d_2<Address> call(ShopSettings shopSettings) {
            return findAddress(shopSettings);
          }
        }).d(new f<Address, d_2<Address>>() {
          public d_2<Address> resolveDistrictName(final Address address) {
            if (address == null) {
              return d_2.a((Address) null);
            } else if (address.districtId == 0) {
              return d_2.a(address);
            } else {
              // As with regions, the loaded list is only a step before the single lookup.
              return locationDataStore.getWards(address.regionId, isEnglish)
                  .d(new f<List<District>, d_2<Address>>() {
                    public d_2<Address> withDistricts(List<District> districts) {
                      return locationDataStore.getWard(address.districtId)
                          .e(new f<District, Address>() {
                            public Address fillDistrictName(District district) {
                              // If the lookup misses, districtName keeps whatever it held before.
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
                    public d_2<Address> call(List<District> districts) {
                      return withDistricts(districts);
                    }
                  });
            }
          }

          @Override
          public d_2<Address> call(Address address) {
            return resolveDistrictName(address);
          }
        });
  }
}
