/*
 * Fills regionName and districtName of a caller-supplied Address from two id lookups joined with
 * combineLatest. The caller sets the public address field, and localText if wanted, before the
 * observable is built; getAddress throws when address is null. The emitted item is that same
 * Address instance, changed in place.
 */
package com.ixtefen.android.ocha.domain.interactor.shopsettings;

import com.ixtefen.android.ocha.domain.executor.BatchExecutor;
import com.ixtefen.android.ocha.domain.executor.PostExecutionThread;
import com.ixtefen.android.ocha.domain.interactor.UseCase;
import com.ixtefen.android.ocha.domain.interactor.datastore.LocationDataStore;
import com.ixtefen.android.ocha.domain.interactor.shopsetting.Address;

import kotlin.jvm.internal.Intrinsics;
import rx.Observable;

/**
 * Fills in the region and district names of the address
 */

public final class LoadAddressTask extends UseCase<Address> {

    /**
     * Must be non-null when buildObservable runs, since the region and district ids are read from
     * it at that point.
     */
    public Address address;
    private final LocationDataStore locationDataStore;
    /**
     * Defaults to false, so the entities' name fields are used unless setLocalText(true) is
     * called.
     */
    private boolean localText;
    public LoadAddressTask(
            LocationDataStore locationDataStore,
            BatchExecutor batchExecutor,
            PostExecutionThread postExecutionThread
    ) {
        super(batchExecutor, postExecutionThread);
        this.locationDataStore = locationDataStore;
    }


    @Override
    protected Observable<Address> buildObservable() {
        LoadAddressTask self = this;
        // combineLatest emits only after both lookups have emitted once, then again whenever
        // either one emits, rewriting both names each time.
        return
            Observable.combineLatest(
                locationDataStore.getDistrict(getAddress().regionId),
                locationDataStore.getWard(getAddress().districtId),
                (t1,t2) -> {
                    // A null region or district from the store makes this dereference throw, which
                    // ends the stream with an error.
                    String regionName = (self.localText) ? t1.localText : t1.name;
                    String districtName = (self.localText) ? t2.localText : t2.name;
                    return new kotlin.Pair<>(regionName, districtName);
                }
            ).map( t1 -> {
                self.getAddress().regionName = (String) t1.getFirst();
                self.getAddress().districtName = (String) t1.getSecond();
                return self.getAddress();
            });
    }

    public final Address getAddress() {
        Address address = this.address;
        if (address != null) {
            return address;
        } else {
            // Fails because the address was never set
            Intrinsics.throwUninitializedPropertyAccessException("address");
            return null;
        }
    }
    public final void setLocalText(boolean isLocalText) {
        localText = isLocalText;
    }
}
