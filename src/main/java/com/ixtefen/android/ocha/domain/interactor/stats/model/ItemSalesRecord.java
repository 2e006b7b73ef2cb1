/*
 * Gson model for one item's sales row. It holds category, item, price and stock unit identifiers
 * and names, unit price and unit points, quantities, money nominal, weight and an item type code.
 * Amounts and weight use BigDecimal to keep exact decimals, and CategoryReport and ItemReport hold
 * lists of these rows.
 */
package com.ixtefen.android.ocha.domain.interactor.stats.model;

import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;

public class ItemSalesRecord {
    @SerializedName("category_cid")
    public String categoryCid;
    @SerializedName("item_cid")
    public String itemCid;
    @SerializedName("price_cid")
    public String priceCid;
    @SerializedName("unit_price")
    public BigDecimal unitPrice;
    @SerializedName("unit_point")
    public int unitPoint;
    @SerializedName("item_name")
    public String itemName;
    @SerializedName("price_name")
    public String priceName;
    @SerializedName("quantity")
    public int quantity;
    @SerializedName("points_quantity")
    public int pointsQuantity;
    @SerializedName("money_nominal")
    public BigDecimal moneyNominal;
    @SerializedName("category_name")
    public String categoryName;
    @SerializedName("weight")
    public BigDecimal weight;
    @SerializedName("item_type")
    public int itemType;
    @SerializedName("stock_unit_name")
    public String stockUnitName;
    @SerializedName("stock_unit_cid")
    public String stockUnitCid;
}
