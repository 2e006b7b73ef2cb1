/*
 * Emits the SortableLocalizedText lists that DistrictDataStore.getDistrictsByRegion returns for
 * the parameter 0, unchanged; the task holds no settable state.
 */
package com.ixtefen.android.ocha.domain.interactor.shopsettings;

import com.ixtefen.android.ocha.domain.executor.BatchExecutor;
import com.ixtefen.android.ocha.domain.executor.PostExecutionThread;
import com.ixtefen.android.ocha.domain.interactor.UseCase;
import com.ixtefen.android.ocha.domain.interactor.datastore.DistrictDataStore;
import com.ixtefen.android.ocha.domain.interactor.shopsetting.SortableLocalizedText;

import java.util.List;

import rx.Observable;

public class LoadAllDistrictsTask extends UseCase<List<SortableLocalizedText>> {
  private DistrictDataStore districtDataStore;

  public LoadAllDistrictsTask(BatchExecutor batchExecutor,
                              PostExecutionThread postExecutionThread,
                              DistrictDataStore districtDataStore) {
    super(batchExecutor, postExecutionThread);
    this.districtDataStore = districtDataStore;
  }

  @Override
  protected Observable<List<SortableLocalizedText>> buildObservable() {
    // The argument is the constant 0; no field or setter supplies a different value.
    return districtDataStore.getDistrictsByRegion(0);
  }
}
