/*
 * Callbacks ModifierPresenter uses to drive the screen: loading state, the loaded set, the
 * ingredient map (null on failure), and closing. ModifierEditActivity implements them.
 */
package com.ixtefen.android.ocha.presentation.view.item.modifier;

import com.ixtefen.android.ocha.domain.interactor.ingredient.model.IngredientConsumption;
import com.ixtefen.android.ocha.domain.interactor.modifierset.model.ModifierSet;
import com.ixtefen.android.ocha.presentation.view.base.BaseView2;

import java.util.ArrayList;
import java.util.HashMap;

public interface ModifierView extends BaseView2 {
    void showLoading(boolean isLoading);

    void showIngredients(HashMap<String, ArrayList<IngredientConsumption>> ingredientMap);

    void onUpdateRequired(ModifierSet modifier);

    void close();
}
