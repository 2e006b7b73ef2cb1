/*
 * Stock unit storage contract built on SyncRepository with StockUnit and String, adding observable
 * loads of all units and of active units only.
 */
package com.ixtefen.android.ocha.domain.interactor.stockunit.store;

import com.ixtefen.android.ocha.domain.interactor.sync.SyncRepository;
import com.ixtefen.android.ocha.domain.interactor.stockunit.model.StockUnit;

import java.util.List;

import rx.Observable;

public interface StockUnitDataStore extends SyncRepository<StockUnit, String> {

  Observable<List<StockUnit>> loadUnits();
  Observable<List<StockUnit>> loadActiveUnits();
}
