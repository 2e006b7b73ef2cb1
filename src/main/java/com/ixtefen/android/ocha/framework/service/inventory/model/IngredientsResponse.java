/*
 * Ingredient list reply: the BaseResponse fields plus a version number and the usages; Gson leaves
 * the list null when the reply has no ingredients key.
 */
package com.ixtefen.android.ocha.framework.service.inventory.model;

import com.google.gson.annotations.SerializedName;
import java.util.List;
import com.ixtefen.android.ocha.domain.interactor.ingredient.model.IngredientUsage;
import com.ixtefen.android.ocha.domain.interactor.sync.BaseResponse;

public class IngredientsResponse extends BaseResponse {
    @SerializedName("version")
    public long version;
    @SerializedName("ingredients")
    public List<IngredientUsage> ingredients;
}
