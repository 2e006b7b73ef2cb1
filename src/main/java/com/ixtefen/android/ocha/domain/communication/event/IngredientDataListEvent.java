/*
 * Carries a list of ItemIngredient entries; the wildcard type lets callers pass a list of any
 * ItemIngredient subtype, stored by reference.
 */
package com.ixtefen.android.ocha.domain.communication.event;

import java.util.List;

public final class IngredientDataListEvent extends BaseEvent<List<? extends com.ixtefen.android.ocha.domain.interactor.ingredient.model.ItemIngredient>> {
  public IngredientDataListEvent(List<? extends com.ixtefen.android.ocha.domain.interactor.ingredient.model.ItemIngredient> ingredientDataList) {
    super(ingredientDataList);
  }
}
