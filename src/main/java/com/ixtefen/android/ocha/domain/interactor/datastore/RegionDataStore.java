/*
 * Extends SyncRepository for LocalizedText keyed by Long with a per-country list read and a bulk
 * save; LoadRegionsTask reads country 0 and LoadRegionTask uses the inherited findById.
 */
package com.ixtefen.android.ocha.domain.interactor.datastore;

import com.ixtefen.android.ocha.domain.interactor.sync.SyncRepository;
import com.ixtefen.android.ocha.domain.interactor.shopsetting.LocalizedText;

import java.util.List;

import rx.Observable;

public interface RegionDataStore extends SyncRepository<LocalizedText,Long> {

  Observable<List<LocalizedText>> getRegionsByCountry(long id);

  void saveRegions(List<LocalizedText> regions);
}
