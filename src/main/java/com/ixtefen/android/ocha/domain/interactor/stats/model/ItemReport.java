/*
 * Gson model that extends ComparisonReport with the ItemSalesRecord rows read from the items key.
 */
package com.ixtefen.android.ocha.domain.interactor.stats.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ItemReport extends ComparisonReport {
    @SerializedName("items")
    public List<ItemSalesRecord> items;
}
