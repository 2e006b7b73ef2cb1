/*
 * Gson wrapper that holds the stock_units array as a list of StockUnit.
 */
package com.ixtefen.android.ocha.domain.interactor.stockunit.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class StockUnitList {

    @SerializedName("stock_units")
    public List<StockUnit> stockUnits;
}
