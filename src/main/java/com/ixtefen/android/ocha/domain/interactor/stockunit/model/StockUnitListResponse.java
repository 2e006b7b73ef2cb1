/*
 * List response that adds the stock_units array to whatever BaseListResponse already carries.
 */
package com.ixtefen.android.ocha.domain.interactor.stockunit.model;

import com.ixtefen.android.ocha.domain.interactor.sync.BaseListResponse;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class StockUnitListResponse extends BaseListResponse {

    @SerializedName("stock_units")
    public List<StockUnit> stockUnits;
}
