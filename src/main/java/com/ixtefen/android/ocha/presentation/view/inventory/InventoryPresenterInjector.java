/*
 * Static setters that place the presenter's two use cases into its package-visible fields. Both
 * must run before the presenter loads anything, because loadInventoryEnabled and
 * loadIngredientUsage dereference these fields without a null check.
 */
package com.ixtefen.android.ocha.presentation.view.inventory;

import com.ixtefen.android.ocha.domain.interactor.ingredient.usecase.IngredientUsageUseCase;
import com.ixtefen.android.ocha.domain.interactor.shopsettings.LoadConfigWithNotifyTask;

public final class InventoryPresenterInjector {

    public static void injectInventoryEnabledUseCase(InventoryPresenter presenter, LoadConfigWithNotifyTask inventoryEnabledUseCase) {
        presenter.inventoryEnabledUseCase = inventoryEnabledUseCase;
    }


    public static void injectIngredientUsageUseCase(InventoryPresenter presenter, IngredientUsageUseCase ingredientUsageUseCase) {
        presenter.ingredientUsageUseCase = ingredientUsageUseCase;
    }

}
