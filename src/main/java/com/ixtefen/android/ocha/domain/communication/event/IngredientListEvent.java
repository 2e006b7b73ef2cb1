/*
 * Carries IngredientConsumption entries; with no constructor, data stays null until assigned
 * directly.
 */
package com.ixtefen.android.ocha.domain.communication.event;

import java.util.List;

public final class IngredientListEvent extends BaseEvent<List<? extends com.ixtefen.android.ocha.domain.interactor.ingredient.model.IngredientConsumption>> {
}
