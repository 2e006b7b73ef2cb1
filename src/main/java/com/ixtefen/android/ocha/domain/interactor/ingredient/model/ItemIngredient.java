/*
 * Represents an ingredient with its unit, owner ids and current stock. It classifies the stock as
 * no, low or enough, and converts to and from an IngredientUsage so that server data can be merged
 * back.
 */
package com.ixtefen.android.ocha.domain.interactor.ingredient.model;

import com.ixtefen.android.ocha.domain.interactor.sync.SyncEntity;
import com.ixtefen.android.ocha.domain.interactor.ingredient.StockStatus;
import com.ixtefen.android.ocha.domain.interactor.stockunit.model.StockUnit;
import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;

public class ItemIngredient extends SyncEntity {

    @SerializedName("name")
    public String name;

    @SerializedName("object_cid")
    public String objectCid;

    @SerializedName("object_type")
    public int objectType;

    @SerializedName("stock_unit_cid")
    public String unitCid;
    /**
     * The field is transient, so Gson neither writes nor reads it. Only unitCid is carried in
     * JSON.
     */
    public transient StockUnit stockUnit;

    @SerializedName("item_cid")
    public String itemCid;

    @SerializedName("description")
    public String description;

    @SerializedName("is_active")
    public boolean isActive;

    /**
     * The field has no SerializedName, so Gson uses the field name itself as the key.
     */
    public IngredientStock stock;

    public ItemIngredient() { }

    public ItemIngredient(String name, StockUnit stockUnit, String remain, String thresholdLow) {
        this.name = name;
        this.isActive = true;
        // clientId is whatever the base class holds at construction time, and that value is passed
        // to the new stock.
        this.stock = new IngredientStock(clientId, remain, thresholdLow);
        this.stockUnit = stockUnit;
    }

    public StockStatus getStockStatus() {
        if (stock == null) {
            return StockStatus.ENOUGH;
        }
        // Zero or negative stock is checked before the threshold. With threshold 5: remain 0 gives
        // NO_STOCK, remain 3 gives LOW_STOCK, and remain 5 gives ENOUGH, because the low test is
        // strictly below. A null stock counts as ENOUGH.
        if (stock.stockRemain.compareTo(BigDecimal.ZERO) <= 0) {
            return StockStatus.NO_STOCK;
        }
        if (stock.stockRemain.compareTo(stock.thresholdLow) < 0) {
            return StockStatus.LOW_STOCK;
        }
        return StockStatus.ENOUGH;
    }

    public IngredientUsage toUsage() {
        IngredientUsage usage = new IngredientUsage();
        // The usage shares this ingredient and its stock object rather than copies of them.
        usage.ingredient = this;
        usage.stock = stock;
        return usage;
    }

    /**
     * Merges server data for the ingredient, its unit and its stock from the usage. The unit and
     * the stock are merged only when this object already has them.
     */
    public void mergeUsage(IngredientUsage usage) {
        mergeServerResponse(usage.ingredient);
        if (stockUnit != null) {
            stockUnit.mergeServerResponse(usage.stockUnit);
        }
        if (stock != null) {
            stock.mergeServerResponse(usage.stock);
        }
    }
}
