package com.ixtefen.android.ocha.domain.interactor.shopsettings;

import com.ixtefen.android.ocha.domain.executor.BatchExecutor;
import com.ixtefen.android.ocha.domain.executor.PostExecutionThread;
import com.ixtefen.android.ocha.domain.interactor.UseCase;
import com.ixtefen.android.ocha.domain.interactor.datastore.RegionDataStore;
import com.ixtefen.android.ocha.domain.interactor.shopsetting.LocalizedText;

import rx.Observable;

/**
 * Looks up one region by regionId. No setter is shown, so the field stays 0.
 */
public class LoadRegionTask extends UseCase<LocalizedText> {

  private RegionDataStore regionDataStore;
  private long regionId;

  public LoadRegionTask(BatchExecutor batchExecutor,
                        PostExecutionThread postExecutionThread,
                        RegionDataStore regionDataStore) {
    super(batchExecutor, postExecutionThread);
    this.regionDataStore = regionDataStore;
  }

  @Override
  protected Observable<LocalizedText> buildObservable() {
    return regionDataStore.findById(regionId);
  }
}
