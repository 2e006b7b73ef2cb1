/*
 * Assigns the two package-visible interactor fields of UnitListPresenter, one per method. Both
 * must be called before the presenter loads, saves or is destroyed, because it uses them without
 * checks.
 */
package com.ixtefen.android.ocha.presentation.view.inventory.edit;

import com.ixtefen.android.ocha.domain.interactor.ingredient.usecase.IngredientDetailInteractor;
import com.ixtefen.android.ocha.domain.interactor.ingredient.usecase.IngredientListInteractor;

public final class UnitListPresenterInjector {
    public static void injectListInteractor(UnitListPresenter target, IngredientListInteractor listInteractor) {
        target.listInteractor = listInteractor;
    }

    public static void injectUpdateInteractor(UnitListPresenter target, IngredientDetailInteractor updateInteractor) {
        target.updateInteractor = updateInteractor;
    }
}
