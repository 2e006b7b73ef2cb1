package com.ixtefen.android.ocha.domain.interactor.ingredient.usecase;

import com.ixtefen.android.ocha.domain.executor.BatchExecutor;
import com.ixtefen.android.ocha.domain.executor.PostExecutionThread;
import com.ixtefen.android.ocha.domain.interactor.UseCase;
import com.ixtefen.android.ocha.domain.interactor.ingredient.datastore.IngredientDataStore;
import com.ixtefen.android.ocha.domain.interactor.ingredient.model.ItemIngredient;

import java.util.List;
import java.util.concurrent.Executor;

import kotlin.b.b.k;
import rx.d_2;

/**
 * Saves one ingredient and emits the stored copy.
 */
public final class IngredientDetailInteractor extends UseCase<ItemIngredient> {

  private final IngredientDataStore ingredientDataStore;
  private ItemIngredient ingredient;

  protected IngredientDetailInteractor(
      final BatchExecutor batchExecutor,
      final PostExecutionThread postExecutionThread,
      final IngredientDataStore mIngredientDataStore) {
    super((Executor) batchExecutor, postExecutionThread);
    k.d(batchExecutor, "batchExecutor");
    k.d(postExecutionThread, "postExecutionThread");
    k.d(mIngredientDataStore, "mIngredientDataStore");
    this.ingredientDataStore = mIngredientDataStore;
  }

  public final void setIngredient(ItemIngredient ingredientData) {
    k.d(ingredientData, "ingredientData");
    this.ingredient = ingredientData;
  }

  @Override
  protected d_2<ItemIngredient> buildObservable() {
    ItemIngredient ingredient = this.ingredient;
    // Reports the uninitialized property when setIngredient was not called first.
    if (ingredient == null) {
      // uninitialized property
      k.b("mIngredient");
    }
    // Saves a one-element list and emits its first element, so this relies on saveAll returning at
    // least one entry.
    d_2 observable = ingredientDataStore.saveAll(kotlin.collections.k.a(ingredient))
        .e(list -> firstIngredient((List) list));
    k.b(observable, "mIngredientDataStore.cre\u2026(mIngredient)).map{it[0]}");
    return observable;
  }

  private static final ItemIngredient firstIngredient(List it) {
    return (ItemIngredient) it.get(0);
  }

}
