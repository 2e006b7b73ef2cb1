/*
 * Returns the SyncRecord list stream from LocationDataStore.getRegions unchanged; the task takes
 * no id or locale, so every build makes the same call.
 */
package com.ixtefen.android.ocha.domain.interactor.shopsettings;

import com.ixtefen.android.ocha.domain.executor.BatchExecutor;
import com.ixtefen.android.ocha.domain.executor.PostExecutionThread;
import com.ixtefen.android.ocha.domain.interactor.UseCase;
import com.ixtefen.android.ocha.domain.interactor.config.model.SyncRecord;
import com.ixtefen.android.ocha.domain.interactor.datastore.LocationDataStore;

import java.util.List;

import rx.Observable;

public class LoadStatesTask extends UseCase<List<SyncRecord>> {

  private LocationDataStore locationDataStore;

  public LoadStatesTask(BatchExecutor batchExecutor,
                        PostExecutionThread postExecutionThread,
                        LocationDataStore locationDataStore) {
    super(batchExecutor, postExecutionThread);
    this.locationDataStore = locationDataStore;
  }

  @Override
  protected Observable<List<SyncRecord>> buildObservable() {
    return locationDataStore.getRegions();
  }
}
