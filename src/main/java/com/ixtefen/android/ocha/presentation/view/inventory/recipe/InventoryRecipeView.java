/*
 * Recipe screen contract: adds delivery of the loaded category list to the loading and error calls
 * inherited from LoadableView.
 */
package com.ixtefen.android.ocha.presentation.view.inventory.recipe;

import com.ixtefen.android.ocha.domain.interactor.category.model.CategoryModel;
import com.ixtefen.android.ocha.presentation.view.base.LoadableView;

import java.util.List;

public interface InventoryRecipeView
        extends LoadableView {

    void showIngredients(List<CategoryModel> list);


}
