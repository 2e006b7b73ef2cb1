/*
 * Each static setter writes exactly one field of a TrackInventoryPresenter and does nothing else.
 * The setters do not depend on one another, so the order of the three calls does not matter.
 */
package com.ixtefen.android.ocha.presentation.view.item.inventory;

import com.ixtefen.android.ocha.domain.interactor.ingredient.usecase.IngredientListInteractor;
import com.ixtefen.android.ocha.domain.interactor.item.usecase.ItemDetailUseCase;
import com.ixtefen.android.ocha.domain.interactor.item.usecase.ItemGridAddUseCase;

/**
 * Sets the presenter's use-case fields from the component (Dagger members-injector form).
 */
public final class TrackInventoryPresenterInjector {
    /**
     * The stockSearchInteractor field is typed as ItemDetailUseCase, so this setter is the one
     * that receives the item detail use case.
     */
    public static void setStockSearchInteractor(TrackInventoryPresenter instance, ItemDetailUseCase useCase) {
        instance.stockSearchInteractor = useCase;
    }

    public static void setIngredientListInteractor(TrackInventoryPresenter instance, IngredientListInteractor useCase) {
        instance.ingredientListInteractor = useCase;
    }

    /**
     * The stockSaveInteractor field is typed as ItemGridAddUseCase, so this setter receives the
     * grid add use case.
     */
    public static void setStockSaveInteractor(TrackInventoryPresenter instance, ItemGridAddUseCase useCase) {
        instance.stockSaveInteractor = useCase;
    }
}
