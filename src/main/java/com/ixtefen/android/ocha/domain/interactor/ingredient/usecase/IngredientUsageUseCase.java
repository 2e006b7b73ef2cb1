/*
 * Maps each emission of the ingredient list to a fresh IngredientUsage, so both flags are
 * recomputed from scratch on every change and none stays set from an earlier list.
 */
package com.ixtefen.android.ocha.domain.interactor.ingredient.usecase;

import com.ixtefen.android.ocha.domain.executor.BatchExecutor;
import com.ixtefen.android.ocha.domain.executor.PostExecutionThread;
import com.ixtefen.android.ocha.domain.interactor.UseCase;
import com.ixtefen.android.ocha.domain.interactor.ingredient.StockStatus;
import com.ixtefen.android.ocha.domain.interactor.ingredient.data.IngredientDataStore;
import com.ixtefen.android.ocha.domain.interactor.ingredient.model.ItemIngredient;

import rx.Observable;

/**
 * Tells, for the inventory tabs, whether any ingredient is disabled and whether any enabled one is
 * low on or out of stock; it follows the ingredient list as it changes.
 */
public class IngredientUsageUseCase extends UseCase<IngredientUsage> {
    private final IngredientDataStore ingredientDataStore;

    public IngredientUsageUseCase(IngredientDataStore ingredientDataStore, BatchExecutor batchExecutor,
                                  PostExecutionThread postExecutionThread) {
        super(batchExecutor, postExecutionThread);
        this.ingredientDataStore = ingredientDataStore;
    }

    @Override
    protected Observable<IngredientUsage> buildUseCaseObservable() {
        return ingredientDataStore.getIngredientsWithUpdates().map(ingredients -> {
            IngredientUsage usage = new IngredientUsage();
            // A null list gives both flags false.
            if (ingredients != null) {
                for (ItemIngredient ingredient : ingredients) {
                    // Because of the else, stock is never checked for a disabled ingredient: a
                    // disabled one at NO_STOCK sets only hasDisabledIngredient, while an enabled
                    // one at LOW_STOCK or NO_STOCK sets hasLowStockIngredient.
                    if (!ingredient.enabled) {
                        usage.hasDisabledIngredient = true;
                    } else if (ingredient.getStockStatus() != StockStatus.ENOUGH) {
                        usage.hasLowStockIngredient = true;
                    }
                }
            }
            // Both flags can be true at once when the list mixes the two cases.
            return usage;
        });
    }
}
