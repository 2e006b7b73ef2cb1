/*
 * Assigns the presenter's package-visible use case field directly, without going through the
 * screen component's injection.
 */
package com.ixtefen.android.ocha.presentation.view.inventory.history;

import com.ixtefen.android.ocha.domain.interactor.ingredient.usecase.IngredientHistoryUseCase;

public final class InventoryHistoryPresenterHelper {

    public static void setInteractor(final InventoryHistoryPresenter presenter, final IngredientHistoryUseCase value) {
        presenter.interactor = value;
    }
}
