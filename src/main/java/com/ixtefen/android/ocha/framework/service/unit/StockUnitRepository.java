/*
 * Wraps StockUnitService so callers pass plain values instead of request objects: a version number
 * for fetching and a list for saving. Each call builds its request body, fires the POST and
 * returns the Observable after NetworkUtil adds its error and re-authentication handling.
 */
package com.ixtefen.android.ocha.framework.service.unit;

import com.ixtefen.android.ocha.domain.interactor.stockunit.model.StockUnit;
import com.ixtefen.android.ocha.domain.interactor.stockunit.model.StockUnitList;
import com.ixtefen.android.ocha.domain.interactor.stockunit.model.StockUnitListResponse;
import com.ixtefen.android.ocha.domain.interactor.stockunit.model.StockUnitVersion;
import com.ixtefen.android.ocha.domain.interactor.stockunit.model.StockUnitsSyncResponse;
import com.ixtefen.android.ocha.framework.utils.NetworkUtil;

import java.util.List;

import rx.Observable;

public class StockUnitRepository {
    private StockUnitService service;

    public StockUnitRepository(StockUnitService stockUnitService) {
        this.service = stockUnitService;
    }

    /**
     * Fetches stock units against version j, which is sent as the body's stockUnitVersion field.
     */
    public Observable<StockUnitsSyncResponse> getStockUnits(long j) {
        StockUnitVersion stockUnitVersion = new StockUnitVersion();
        stockUnitVersion.stockUnitVersion = j;
        return NetworkUtil.handleNetworkErrorsWithReauth(this.service.getStockUnits(stockUnitVersion));
    }

    /**
     * Creates or updates every unit in the list with a single request.
     */
    public Observable<StockUnitListResponse> createOrUpdateStockUnits(List<StockUnit> list) {
        StockUnitList stockUnitList = new StockUnitList();
        stockUnitList.stockUnits = list;
        return NetworkUtil.handleNetworkErrorsWithReauth(this.service.createOrUpdateStockUnits(stockUnitList));
    }
}
