/*
 * Sync reply that adds a stock unit version and the stock units list to the fields of
 * BaseResponse.
 */
package com.ixtefen.android.ocha.domain.interactor.stockunit.model;

import com.ixtefen.android.ocha.domain.interactor.sync.BaseResponse;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class StockUnitsSyncResponse extends BaseResponse {

    @SerializedName("stock_unit_version")
    public long stockUnitVersion;

    @SerializedName("stock_units")
    public List<StockUnit> stockUnits;
}
