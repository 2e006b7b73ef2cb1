/*
 * Static setter the injector calls to fill the presenter's category loader, which is needed before
 * loadIngredients or destroy.
 */
package com.ixtefen.android.ocha.presentation.view.inventory.recipe;

import com.ixtefen.android.ocha.domain.interactor.category.usecase.CategoryByIdLoader;

public final class InventoryRecipePresenterInjector {
    public static void injectIngredientUseCase(InventoryRecipePresenter target, CategoryByIdLoader value) {
        target.ingredientUseCase = value;
    }
}
