/*
 * Forwards the regionId field to the findById that RegionDataStore inherits from SyncRepository,
 * and returns that stream unchanged.
 */
package com.ixtefen.android.ocha.domain.interactor.shopsettings;

import com.ixtefen.android.ocha.domain.executor.BatchExecutor;
import com.ixtefen.android.ocha.domain.executor.PostExecutionThread;
import com.ixtefen.android.ocha.domain.interactor.UseCase;
import com.ixtefen.android.ocha.domain.interactor.datastore.RegionDataStore;
import com.ixtefen.android.ocha.domain.interactor.shopsetting.LocalizedText;

import rx.Observable;

/**
 * Looks up one region by regionId.
 */
public class LoadRegionTask extends UseCase<LocalizedText> {

  private RegionDataStore regionDataStore;
  /**
   * Read when the observable is built; it is 0 until setRegionId is called.
   */
  private long regionId;

  public LoadRegionTask(BatchExecutor batchExecutor,
                        PostExecutionThread postExecutionThread,
                        RegionDataStore regionDataStore) {
    super(batchExecutor, postExecutionThread);
    this.regionDataStore = regionDataStore;
  }

  public void setRegionId(long regionId) {
    this.regionId = regionId;
  }

  @Override
  protected Observable<LocalizedText> buildObservable() {
    return regionDataStore.findById(regionId);
  }
}
