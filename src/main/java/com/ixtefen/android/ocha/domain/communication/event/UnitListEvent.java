/*
 * Carries a list of StockUnit entries as event data; final, with the list stored by reference.
 */
package com.ixtefen.android.ocha.domain.communication.event;

import com.ixtefen.android.ocha.domain.interactor.stockunit.model.StockUnit;

import java.util.List;

public final class UnitListEvent extends BaseEvent<List<StockUnit>> {
  public UnitListEvent(List<StockUnit> unitDataList) {
    super(unitDataList);
  }
}
