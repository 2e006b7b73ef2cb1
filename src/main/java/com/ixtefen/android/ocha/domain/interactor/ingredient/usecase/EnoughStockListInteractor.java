/*
 * Emits ingredient lists from the data store's getIngredientsWithUpdates stream. Each list passes
 * through CollectionUtils.filterOut with a matcher that selects ingredients whose stock status is
 * ENOUGH. Threading comes from the executor and post-execution thread given to UseCase.
 */
package com.ixtefen.android.ocha.domain.interactor.ingredient.usecase;

import com.ixtefen.android.ocha.domain.executor.BatchExecutor;
import com.ixtefen.android.ocha.domain.executor.PostExecutionThread;
import com.ixtefen.android.ocha.domain.interactor.UseCase;
import com.ixtefen.android.ocha.domain.interactor.ingredient.StockStatus;
import com.ixtefen.android.ocha.domain.interactor.ingredient.data.IngredientDataStore;
import com.ixtefen.android.ocha.domain.interactor.ingredient.model.ItemIngredient;
import com.ixtefen.android.ocha.domain.util.CollectionUtils;

import java.util.List;

import rx.Observable;
import rx.functions.Func1;

/**
 * <p>Get enough stock list</p>
 */
public class EnoughStockListInteractor extends UseCase<List<ItemIngredient>> {

    /**
     * This is the only source of data. It is set once in the constructor.
     */
    private IngredientDataStore ingredientDataStore;

    public EnoughStockListInteractor(BatchExecutor batchExecutor,
                                        PostExecutionThread postExecutionThread,
                                        IngredientDataStore ingredientDataStore) {
        super(batchExecutor, postExecutionThread);
        this.ingredientDataStore = ingredientDataStore;
    }

    @Override
    protected Observable<List<ItemIngredient>> buildObservable() {
        // The filter runs inside map, so each list the store emits is filtered on its own.
        return ingredientDataStore.getIngredientsWithUpdates()
                .map(new Func1<List<ItemIngredient>, List<ItemIngredient>>() {
                    @Override
                    public List<ItemIngredient> call(List<ItemIngredient> itemIngredients) {
                        return CollectionUtils.filterOut(itemIngredients, new CollectionUtils.Matcher<ItemIngredient>() {
                            @Override
                            public boolean matches(ItemIngredient item) {
                                // Ingredients with no stock object report ENOUGH from
                                // getStockStatus, so they match here as well.
                                return item.getStockStatus() == StockStatus.ENOUGH;
                            }
                        });
                    }
                });
    }

}
