/*
 * Body of the stock create-or-update call: the list of stock changes under the JSON key changes.
 */
package com.ixtefen.android.ocha.framework.service.inventory.model;

import com.google.gson.annotations.SerializedName;
import java.util.List;
import com.ixtefen.android.ocha.domain.interactor.ingredient.model.IngredientStockChange;

public class StockUpdateRequest {
    @SerializedName("changes")
    public List<IngredientStockChange> changes;
}
