/*
 * Computes one StockStatus for a menu item: it takes the first list of ingredient stocks, indexes
 * it by ingredient cid and hands the item and that index to StockStatusKt.getStockStatus. setItem
 * has to be called before the use case runs.
 */
package com.ixtefen.android.ocha.domain.interactor.ingredient.usecase;

import com.ixtefen.android.ocha.domain.executor.BatchExecutor;
import com.ixtefen.android.ocha.domain.executor.PostExecutionThread;
import com.ixtefen.android.ocha.domain.interactor.UseCase;
import com.ixtefen.android.ocha.domain.interactor.ingredient.StockStatus;
import com.ixtefen.android.ocha.domain.interactor.ingredient.StockStatusKt;
import com.ixtefen.android.ocha.domain.interactor.ingredient.data.IngredientDataStore;
import com.ixtefen.android.ocha.domain.interactor.ingredient.model.IngredientStock;
import com.ixtefen.android.ocha.domain.interactor.item.model.MenuItem2;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;

/**
 * Works out the stock status of the set item from the latest ingredient stocks.
 */
public class CheckStockStatusTask extends UseCase<StockStatus> {
    private final IngredientDataStore ingredientDataStore;
    private MenuItem2 item;

    public CheckStockStatusTask(IngredientDataStore ingredientDataStore, BatchExecutor batchExecutor,
                                PostExecutionThread postExecutionThread) {
        super(batchExecutor, postExecutionThread);
        this.ingredientDataStore = ingredientDataStore;
    }

    public void setItem(MenuItem2 item) {
        this.item = item;
    }

    @Override
    public Observable<StockStatus> buildObservable() {
        // Copied now, so a later setItem does not change the item this run works on.
        final MenuItem2 currentItem = this.item;
        // take(1) completes after the first stock list, so a run gives one status even if the
        // store keeps emitting.
        return ingredientDataStore.getIngredientStocks().take(1).map((List<IngredientStock> stocks) -> {
            Map<String, IngredientStock> byIngredient = new HashMap<>();
            // A null stock list yields an empty map instead of an error.
            if (stocks != null) {
                for (IngredientStock stock : stocks) {
                    // With a repeated ingredient cid, the later stock replaces the earlier one.
                    byIngredient.put(stock.ingredientCid, stock);
                }
            }
            return StockStatusKt.getStockStatus(currentItem, byIngredient);
        });
    }
}
