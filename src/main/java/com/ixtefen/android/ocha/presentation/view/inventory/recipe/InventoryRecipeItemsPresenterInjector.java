/*
 * Static setter the injector calls to give the presenter its search use case before searchItems
 * runs.
 */
package com.ixtefen.android.ocha.presentation.view.inventory.recipe;

import com.ixtefen.android.ocha.domain.interactor.item.usecase.ItemListUseCase;

public final class InventoryRecipeItemsPresenterInjector {
    public static void injectSearchUseCase(InventoryRecipeItemsPresenter target, ItemListUseCase value) {
        target.searchUseCase = value;
    }
}
