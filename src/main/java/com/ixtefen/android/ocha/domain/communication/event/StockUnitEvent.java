package com.ixtefen.android.ocha.domain.communication.event;

import com.ixtefen.android.ocha.domain.interactor.stockunit.model.StockUnit;

import java.util.List;

/**
 * Carries the stock unit list after it changed.
 */
public class StockUnitEvent extends BaseEvent<List<StockUnit>> {
    /**
     * Subscribers registered for StockUnitEvent.class receive this list.
     */
    public StockUnitEvent(List<StockUnit> data) {
        super(data);
    }
}
