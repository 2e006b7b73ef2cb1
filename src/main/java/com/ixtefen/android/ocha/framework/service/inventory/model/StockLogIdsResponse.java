/*
 * Reply of the log id page: the BaseResponse fields and, under key logs, the page as
 * IngredientStockLog objects.
 */
package com.ixtefen.android.ocha.framework.service.inventory.model;

import com.google.gson.annotations.SerializedName;
import java.util.List;
import com.ixtefen.android.ocha.domain.interactor.ingredient.model.IngredientStockLog;
import com.ixtefen.android.ocha.domain.interactor.sync.BaseResponse;

public class StockLogIdsResponse extends BaseResponse {
    @SerializedName("logs")
    public List<IngredientStockLog> logs;
}
