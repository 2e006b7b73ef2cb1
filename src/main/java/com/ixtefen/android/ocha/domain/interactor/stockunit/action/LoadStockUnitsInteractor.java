/*
 * Use case that loads stock units from StockUnitDataStore, either all of them or only active ones
 * depending on a flag. The flag is read when the observable is built, so setActiveOnly must be
 * called before that.
 */
package com.ixtefen.android.ocha.domain.interactor.stockunit.action;

import com.ixtefen.android.ocha.domain.executor.BatchExecutor;
import com.ixtefen.android.ocha.domain.executor.PostExecutionThread;
import com.ixtefen.android.ocha.domain.interactor.UseCase;
import com.ixtefen.android.ocha.domain.interactor.stockunit.model.StockUnit;
import com.ixtefen.android.ocha.domain.interactor.stockunit.store.StockUnitDataStore;

import java.util.List;

import rx.Observable;

public final class LoadStockUnitsInteractor extends UseCase<List<? extends StockUnit>> {

  private final StockUnitDataStore stockUnitDataStore;
  /**
   * Defaults to false, which selects getAll().
   */
  private boolean activeOnly;

  public LoadStockUnitsInteractor(
      StockUnitDataStore stockUnitDataStore,
      BatchExecutor batchExecutor,
      PostExecutionThread postExecutionThread) {
    super(batchExecutor, postExecutionThread);
    this.stockUnitDataStore = stockUnitDataStore;
  }

  public final void setActiveOnly(boolean activeOnly) {
    this.activeOnly = activeOnly;
  }

  @Override
  protected Observable<List<? extends StockUnit>> buildUseCaseObservable() {
    // The raw cast lets either store observable be returned as the wildcard list type the UseCase
    // declares.
    return (Observable) (activeOnly
        ? stockUnitDataStore.loadActiveUnits()
        : stockUnitDataStore.getAll());
  }
}
