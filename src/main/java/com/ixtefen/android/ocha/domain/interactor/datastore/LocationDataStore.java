/*
 * Declares the location reads and writes that the shop-settings tasks build on, with each read
 * returned as an rx Observable. Single lookups pair with list reads: getDistrict(regionId) yields
 * a Region and getWard(districtId) yields a District. LoadAddressTask and LoadAddressDetailsTask
 * resolve an address's region and district names this way. The tasks compute the isEnglish flag as
 * locale equal to "en".
 */
package com.ixtefen.android.ocha.domain.interactor.datastore;

import com.ixtefen.android.ocha.domain.interactor.config.model.LocationNode;
import com.ixtefen.android.ocha.domain.interactor.config.model.SyncRecord;
import com.ixtefen.android.ocha.domain.interactor.shopsetting.Address;
import com.ixtefen.android.ocha.domain.interactor.shopsetting.Country;
import com.ixtefen.android.ocha.domain.interactor.shopsetting.District;
import com.ixtefen.android.ocha.domain.interactor.shopsetting.Region;

import java.util.List;

import rx.Observable;

public interface LocationDataStore {

    Observable<Address> getAddress(boolean isEnglish);

    void saveAddress(Country country);

    void saveRegions(List<SyncRecord> states);

    Observable<List<SyncRecord>> getRegions();

    void saveWards(List<LocationNode> wards);

    /**
     * SearchWardsTask passes its regionId, query and isEnglish straight through here.
     */
    Observable<List<LocationNode>> searchWards(int regionId, String query, boolean isEnglish);

    Observable<List<LocationNode>> searchDistricts(String query);

    Observable<District> getWard(long districtId);

    Observable<Region> getDistrict(long regionId);

    Observable<List<Region>> getAllDistricts();

    /**
     * LoadDistrictsTask and LoadAddressDetailsTask call this with regionId 0.
     */
    Observable<List<Region>> getDistricts(long regionId, boolean isEnglish);

    Observable<List<District>> getWards(long regionId, boolean isEnglish);
}
