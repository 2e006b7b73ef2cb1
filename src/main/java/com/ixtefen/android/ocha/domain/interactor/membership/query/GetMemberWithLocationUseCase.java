/*
 * Loads one member by id and attaches to its address the location nodes whose level matches a
 * region sync record. After findById emits the member, the address's location id drives a district
 * search, which is combined with the region list; the filtered nodes are written into the
 * address's locations field and the same member object is emitted. Because combineLatest is used,
 * a new emission from either location source emits the member again with freshly filtered
 * locations.
 */
package com.ixtefen.android.ocha.domain.interactor.membership.query;

import com.ixtefen.android.ocha.domain.executor.BatchExecutor;
import com.ixtefen.android.ocha.domain.executor.PostExecutionThread;
import com.ixtefen.android.ocha.domain.interactor.UseCase;
import com.ixtefen.android.ocha.domain.interactor.config.model.LocationNode;
import com.ixtefen.android.ocha.domain.interactor.config.model.SyncRecord;
import com.ixtefen.android.ocha.domain.interactor.membership.datastore.MembershipDataStore;
import com.ixtefen.android.ocha.domain.interactor.membership.model.MemberAccountInfo;
import com.ixtefen.android.ocha.domain.interactor.datastore.LocationDataStore;
import com.ixtefen.android.ocha.domain.interactor.shopsetting.Address;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Func1;
import rx.functions.Func2;

public final class GetMemberWithLocationUseCase extends UseCase<MemberAccountInfo> {
  private final LocationDataStore locationDataStore;
  private final MembershipDataStore dataStore;
  private long memberId;

  public final void setMemberId(long memberId) {
    this.memberId = memberId;
  }

  @Override
  protected Observable<MemberAccountInfo> createObservable() {
    Observable<MemberAccountInfo> observable = this.dataStore.findById(Long.valueOf(this.memberId)).flatMap(new Func1<MemberAccountInfo, Observable<MemberAccountInfo>>() {
      public final Observable<MemberAccountInfo> call(final MemberAccountInfo it) {
        Address address = it.getAddress();
        // When the member has no address, null is passed to searchDistricts as the location id.
        Observable<ArrayList<LocationNode>> filtered = Observable.combineLatest(GetMemberWithLocationUseCase.this.locationDataStore.searchDistricts(address == null ? null : address.locationId), GetMemberWithLocationUseCase.this.locationDataStore.getRegions(), new Func2<List<LocationNode>, List<SyncRecord>, ArrayList<LocationNode>>() {
          // Keeps only the locations whose level appears among the sync records.
          public final ArrayList<LocationNode> call(List<LocationNode> locations, List<SyncRecord> syncRecords) {
            ArrayList<LocationNode> syncLevels = new ArrayList<>();
            if (locations != null) {
              // Example: nodes at levels 1, 2 and 3 with records at levels 2 and 3 keep the nodes
              // at levels 2 and 3, in their original order. A null node list or a null record list
              // yields an empty result, and the inner loop does not stop at the first match, so
              // the cost is nodes times records.
              for (LocationNode item : locations) {
                boolean isSyncLocation = false;
                if (syncRecords != null) {
                  for (SyncRecord syncRecord : syncRecords) {
                    if (item.level == syncRecord.level) {
                      isSyncLocation = true;
                    }
                  }
                }
                if (isSyncLocation) {
                  syncLevels.add(item);
                }
              }
            }

            return syncLevels;
          }
        });
        return filtered.map(new Func1<ArrayList<LocationNode>, MemberAccountInfo>() {
          public final MemberAccountInfo call(ArrayList<LocationNode> filteredLocation) {
            MemberAccountInfo member = it;
            Address memberAddress = member.getAddress();
            if (memberAddress != null) {
              // This writes into the member's existing Address in place rather than building a
              // copy; with no address the filtered list is dropped and the member is returned
              // unchanged.
              memberAddress.locations = filteredLocation;
            }

            return member;
          }
        });
      }
    });
    return observable;
  }

  public GetMemberWithLocationUseCase(MembershipDataStore membershipDataStore, LocationDataStore locationDataStore, BatchExecutor batchExecutor, PostExecutionThread postExecutionThread) {
    super(batchExecutor, postExecutionThread);
    this.dataStore = membershipDataStore;
    this.locationDataStore = locationDataStore;
  }
}
