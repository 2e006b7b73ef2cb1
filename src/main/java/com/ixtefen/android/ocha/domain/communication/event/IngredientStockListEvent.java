/*
 * Carries a list of IngredientStock entries; the wildcard type accepts lists of subtypes, stored
 * by reference without copying.
 */
package com.ixtefen.android.ocha.domain.communication.event;

import com.ixtefen.android.ocha.domain.interactor.ingredient.model.IngredientStock;

import java.util.List;

public final class IngredientStockListEvent extends BaseEvent<List<? extends IngredientStock>> {
  public IngredientStockListEvent(List<? extends IngredientStock> ingredientStockDataList) {
    super(ingredientStockDataList);
  }
}
