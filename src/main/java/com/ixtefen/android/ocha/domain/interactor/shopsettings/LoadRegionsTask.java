/*
 * Returns RegionDataStore.getRegionsByCountry(0) unchanged as the stream of LocalizedText lists;
 * the task keeps no other state.
 */
package com.ixtefen.android.ocha.domain.interactor.shopsettings;

import com.ixtefen.android.ocha.domain.executor.BatchExecutor;
import com.ixtefen.android.ocha.domain.executor.PostExecutionThread;
import com.ixtefen.android.ocha.domain.interactor.UseCase;
import com.ixtefen.android.ocha.domain.interactor.datastore.RegionDataStore;
import com.ixtefen.android.ocha.domain.interactor.shopsetting.LocalizedText;

import java.util.List;

import rx.Observable;

public class LoadRegionsTask extends UseCase<List<LocalizedText>> {

  private RegionDataStore regionDataStore;

  public LoadRegionsTask(BatchExecutor batchExecutor,
                         PostExecutionThread postExecutionThread,
                         RegionDataStore regionDataStore) {
    super(batchExecutor, postExecutionThread);
    this.regionDataStore = regionDataStore;
  }

  @Override
  protected Observable<List<LocalizedText>> buildObservable() {
    // The country argument is the constant 0, and no setter changes it.
    return regionDataStore.getRegionsByCountry(0);
  }
}
