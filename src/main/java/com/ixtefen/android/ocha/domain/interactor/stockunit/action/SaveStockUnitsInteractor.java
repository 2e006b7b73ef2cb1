/*
 * Use case that saves a list of stock units through StockUnitDataStore.saveAll and emits what the
 * store returns. The list is set beforehand with setUnitList and read only when the observable is
 * built.
 */
package com.ixtefen.android.ocha.domain.interactor.stockunit.action;

import com.ixtefen.android.ocha.domain.executor.BatchExecutor;
import com.ixtefen.android.ocha.domain.executor.PostExecutionThread;
import com.ixtefen.android.ocha.domain.interactor.UseCase;
import com.ixtefen.android.ocha.domain.interactor.stockunit.model.StockUnit;
import com.ixtefen.android.ocha.domain.interactor.stockunit.store.StockUnitDataStore;

import java.util.List;

import rx.Observable;

public final class SaveStockUnitsInteractor extends UseCase<List<? extends StockUnit>> {

  private final StockUnitDataStore stockUnitDataStore;
  /**
   * Stays null until setUnitList is called; the list is passed on without copying.
   */
  private List<? extends StockUnit> unitList;

  public SaveStockUnitsInteractor(
      StockUnitDataStore stockUnitDataStore,
      BatchExecutor batchExecutor,
      PostExecutionThread postExecutionThread) {
    super(batchExecutor, postExecutionThread);
    this.stockUnitDataStore = stockUnitDataStore;
  }

  public final void setUnitList(List<? extends StockUnit> unitList) {
    this.unitList = unitList;
  }

  @Override
  protected Observable<List<? extends StockUnit>> buildUseCaseObservable() {
    // Unchecked casts narrow the wildcard list to List<StockUnit> for saveAll and widen the result
    // back through a raw Observable.
    return (Observable) stockUnitDataStore.saveAll((List<StockUnit>) unitList);
  }
}
