/*
 * Sends one ingredient, set through setIngredient, to the data store's updateStocks as a
 * single-element list, and emits the first ingredient of the list that comes back. setIngredient
 * must be called before the observable is built. Otherwise building throws an
 * uninitialized-property exception.
 */
package com.ixtefen.android.ocha.domain.interactor.ingredient.usecase;

import com.ixtefen.android.ocha.domain.executor.BatchExecutor;
import com.ixtefen.android.ocha.domain.executor.PostExecutionThread;
import com.ixtefen.android.ocha.domain.interactor.UseCase;
import com.ixtefen.android.ocha.domain.interactor.ingredient.data.IngredientDataStore;
import com.ixtefen.android.ocha.domain.interactor.ingredient.model.ItemIngredient;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import rx.Observable;

public final class IngredientDetailInteractor extends UseCase<ItemIngredient> {

  private final IngredientDataStore ingredientDataStore;
  /**
   * Stays null until setIngredient runs. buildObservable reads it.
   */
  private ItemIngredient ingredient;

  public IngredientDetailInteractor(
      final BatchExecutor batchExecutor,
      final PostExecutionThread postExecutionThread,
      final IngredientDataStore mIngredientDataStore) {
    super(batchExecutor, postExecutionThread);
    // These checks run after super has already received the same arguments.
    Intrinsics.checkNotNullParameter(batchExecutor, "batchExecutor");
    Intrinsics.checkNotNullParameter(postExecutionThread, "postExecutionThread");
    Intrinsics.checkNotNullParameter(mIngredientDataStore, "mIngredientDataStore");
    this.ingredientDataStore = mIngredientDataStore;
  }

  public final void setIngredient(ItemIngredient ingredientData) {
    Intrinsics.checkNotNullParameter(ingredientData, "ingredientData");
    this.ingredient = ingredientData;
  }

  @Override
  protected Observable<ItemIngredient> buildObservable() {
    ItemIngredient ingredient = this.ingredient;
    // Fails fast with an uninitialized-property error instead of sending a null ingredient to the
    // store.
    if (ingredient == null) {
      // uninitialized property
      Intrinsics.throwUninitializedPropertyAccessException("mIngredient");
    }
    // Wraps the ingredient in a one-element list. Each emitted list is reduced to its first
    // element.
    Observable observable = ingredientDataStore.updateStocks(kotlin.collections.CollectionsKt.listOf(ingredient))
        .map(list -> firstIngredient((List) list));
    // Throws if updateStocks returns null. The string is used only as the error message.
    Intrinsics.checkNotNullExpressionValue(observable, "mIngredientDataStore.cre\u2026(mIngredient)).map{it[0]}");
    return observable;
  }

  private static final ItemIngredient firstIngredient(List it) {
    // Throws IndexOutOfBoundsException when the store emits an empty list.
    return (ItemIngredient) it.get(0);
  }

}
