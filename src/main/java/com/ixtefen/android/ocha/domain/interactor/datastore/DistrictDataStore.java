/*
 * Adds a list lookup by one long parameter and a bulk save of a list on top of SyncRepository for
 * SortableLocalizedText keyed by Long; LoadAllDistrictsTask calls the lookup with 0.
 */
package com.ixtefen.android.ocha.domain.interactor.datastore;

import com.ixtefen.android.ocha.domain.interactor.sync.SyncRepository;
import com.ixtefen.android.ocha.domain.interactor.shopsetting.SortableLocalizedText;

import java.util.List;

import rx.Observable;

public interface DistrictDataStore extends SyncRepository<SortableLocalizedText,Long> {

  Observable<List<SortableLocalizedText>> getDistrictsByRegion(long param);

  void saveDistricts(List<SortableLocalizedText> districts);
}
