/*
 * Sets the package-visible interactor of SaveUnitPresenter; it must be called before the presenter
 * saves or is destroyed.
 */
package com.ixtefen.android.ocha.presentation.view.inventory.edit;

import com.ixtefen.android.ocha.domain.interactor.ingredient.usecase.IngredientStockChangeInteractor;

public final class SaveUnitPresenterInjector {
    public static void injectSaveInteractor(SaveUnitPresenter target, IngredientStockChangeInteractor saveInteractor) {
        target.saveInteractor = saveInteractor;
    }
}
