/*
 * Serializable stock unit, mapped by Gson, that adds a name and two usage counts to SyncEntity. It
 * offers a copy constructor and a check for whether any usage is recorded.
 */
package com.ixtefen.android.ocha.domain.interactor.stockunit.model;

import com.ixtefen.android.ocha.domain.interactor.sync.SyncEntity;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class StockUnit extends SyncEntity implements Serializable {

    @SerializedName("name")
    public String name;

    @SerializedName("item_usage")
    public long itemUsage;

    @SerializedName("ingredient_usage")
    public long ingredientUsage;

    public StockUnit() {}

    public StockUnit(StockUnit other) {
        // The SyncEntity part is copied by super first; when other is null, the fields declared
        // here keep their defaults (null name, zero usages).
        super(other);
        if (other != null) {
            this.name = other.name;
            this.ingredientUsage = other.ingredientUsage;
            this.itemUsage = other.itemUsage;
        }
    }

    public boolean hasUsage() {
        // True if either count is positive: itemUsage 0 and ingredientUsage 3 gives true, while 0
        // and 0 gives false, as would negative values.
        return this.ingredientUsage > 0L || this.itemUsage > 0L;
    }
}
