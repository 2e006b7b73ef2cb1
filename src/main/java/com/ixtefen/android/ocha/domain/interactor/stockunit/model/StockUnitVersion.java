/*
 * Gson holder for a single stock_unit_version number.
 */
package com.ixtefen.android.ocha.domain.interactor.stockunit.model;

import com.google.gson.annotations.SerializedName;

public class StockUnitVersion {

    @SerializedName("stock_unit_version")
    public long stockUnitVersion;
}
