/*
 * Gson model that extends ComparisonReport with per-category sales rows and per-item
 * ItemSalesRecord rows read from the same JSON object.
 */
package com.ixtefen.android.ocha.domain.interactor.stats.model;

import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;
import java.util.List;

public class CategoryReport extends ComparisonReport {

    @SerializedName("categories")
    public List<CategoryReportItem> categories;

    @SerializedName("items")
    public List<ItemSalesRecord> items;

    /**
     * One category row: its identifier and name, quantity, points quantity and money nominal.
     * BigDecimal keeps the amount's exact decimal value.
     */
    public static class CategoryReportItem {
        @SerializedName("category_cid")
        public String categoryCid;
        @SerializedName("category_name")
        public String categoryName;
        @SerializedName("quantity")
        public int quantity;
        @SerializedName("points_quantity")
        public int pointsQuantity;
        @SerializedName("money_nominal")
        public BigDecimal moneyNominal;
    }
}
