/*
 * Retrofit interface for two stock-unit endpoints, both POSTs with JSON bodies. One sends a list
 * of units to create or update; the other sends a version number and returns units for syncing.
 */
package com.ixtefen.android.ocha.framework.service.unit;

import com.ixtefen.android.ocha.domain.interactor.stockunit.model.StockUnitList;
import com.ixtefen.android.ocha.domain.interactor.stockunit.model.StockUnitListResponse;
import com.ixtefen.android.ocha.domain.interactor.stockunit.model.StockUnitVersion;
import com.ixtefen.android.ocha.domain.interactor.stockunit.model.StockUnitsSyncResponse;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

public interface StockUnitService {
    @POST("/api/stock/unit/update/")
    Observable<StockUnitListResponse> createOrUpdateStockUnits(@Body StockUnitList stockUnitList);

    @POST("/api/stock/unit/get/")
    Observable<StockUnitsSyncResponse> getStockUnits(@Body StockUnitVersion stockUnitVersion);
}
