/*
 * Static setters that a dependency injector calls to fill the presenter's package-private use-case
 * fields; both must run before the presenter loads data or is destroyed.
 */
package com.ixtefen.android.ocha.presentation.view.inventory.list;

import com.ixtefen.android.ocha.domain.interactor.ingredient.usecase.EnoughStockListInteractor;
import com.ixtefen.android.ocha.domain.interactor.ingredient.usecase.IngredientListInteractor;

public final class InventoryListPresenterInjector {
    public static void injectIngredientListUseCase(InventoryListPresenter target, IngredientListInteractor value) {
        target.ingredientListUseCase = value;
    }

    public static void injectInventoryUseCase(InventoryListPresenter target, EnoughStockListInteractor value) {
        target.ingredientInventoryUseCase = value;
    }
}
