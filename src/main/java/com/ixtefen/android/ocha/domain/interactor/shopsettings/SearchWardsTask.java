/*
 * Passes regionId, query and an English flag to LocationDataStore.searchWards and returns its
 * LocationNode list stream unchanged. All three fields are read when the observable is built, so
 * their setters must be called first.
 */
package com.ixtefen.android.ocha.domain.interactor.shopsettings;

import com.ixtefen.android.ocha.domain.executor.BatchExecutor;
import com.ixtefen.android.ocha.domain.executor.PostExecutionThread;
import com.ixtefen.android.ocha.domain.interactor.UseCase;
import com.ixtefen.android.ocha.domain.interactor.config.model.LocationNode;
import com.ixtefen.android.ocha.domain.interactor.datastore.LocationDataStore;

import java.util.List;

import rx.Observable;

public class SearchWardsTask extends UseCase<List<LocationNode>> {

  private LocationDataStore locationDataStore;
  /**
   * If the setters are skipped, the defaults of 0 and null go to the store as they are.
   */
  private int regionId;
  private String query;
  private String locale;

  public SearchWardsTask(BatchExecutor batchExecutor,
                         PostExecutionThread postExecutionThread,
                         LocationDataStore locationDataStore) {
    super(batchExecutor, postExecutionThread);
    this.locationDataStore = locationDataStore;
  }

  public void setRegionId(int regionId) {
    this.regionId = regionId;
  }

  public void setQuery(String query) {
    this.query = query;
  }

  public void setLocale(String locale) {
    this.locale = locale;
  }

  @Override
  protected Observable<List<LocationNode>> buildObservable() {
    // Only the exact string "en" selects English; null, "th" or "EN" all give false.
    final boolean isEnglish = "en".equals(locale);
    return locationDataStore.searchWards(regionId, query, isEnglish);
  }
}
