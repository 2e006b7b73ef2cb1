/*
 * Stock update reply: the BaseResponse fields and the resulting stocks; unlike the stock list
 * reply it carries no version.
 */
package com.ixtefen.android.ocha.framework.service.inventory.model;

import com.google.gson.annotations.SerializedName;
import java.util.List;
import com.ixtefen.android.ocha.domain.interactor.ingredient.model.IngredientStock;
import com.ixtefen.android.ocha.domain.interactor.sync.BaseResponse;

public class StockUpdateResponse extends BaseResponse {
    @SerializedName("stocks")
    public List<IngredientStock> stocks;
}
