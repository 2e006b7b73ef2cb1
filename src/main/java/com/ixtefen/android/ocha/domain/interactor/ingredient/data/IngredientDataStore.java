/*
 * Declares the ingredient and stock source as RxJava 1 observables, with ingredient lists as
 * ItemIngredient, stock levels as IngredientStock and manual edits as IngredientStockChange
 * entries. In this document IngredientListInteractor and IngredientUsageUseCase follow
 * getIngredientsWithUpdates, CheckStockStatusTask uses only the first getIngredientStocks list,
 * and IngredientHistoryUseCase pages through getStockLogs with the cursor of the oldest log
 * already loaded.
 */
package com.ixtefen.android.ocha.domain.interactor.ingredient.data;

import com.ixtefen.android.ocha.domain.interactor.ingredient.model.IngredientStock;
import com.ixtefen.android.ocha.domain.interactor.ingredient.model.IngredientStockChange;
import com.ixtefen.android.ocha.domain.interactor.ingredient.model.IngredientStockLog;
import com.ixtefen.android.ocha.domain.interactor.ingredient.model.ItemIngredient;

import java.util.List;

import rx.Observable;

/**
 * Ingredients and their stock, kept locally and synced with the server.
 */
public interface IngredientDataStore {
    Observable<ItemIngredient> getIngredientByCid(String cid);

    /** The current list, then each later change. */
    Observable<List<ItemIngredient>> getIngredientsWithUpdates();

    Observable<List<ItemIngredient>> loadIngredients();

    Observable<List<ItemIngredient>> syncIngredients();

    Observable<List<ItemIngredient>> updateStocks(List<ItemIngredient> ingredients);

    Observable<List<IngredientStock>> getIngredientStocks();

    Observable<List<IngredientStock>> syncIngredientStocks();

    Observable<List<IngredientStock>> adjustStocks(List<IngredientStockChange> changes);

    Observable<List<ItemIngredient>> getIngredientsByName(String name);

    Observable<List<IngredientStockLog>> getStockLogs(long serverTime, long stockId, String cid);
}
