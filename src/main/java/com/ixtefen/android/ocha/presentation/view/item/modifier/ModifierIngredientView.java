/*
 * Callbacks the ingredient presenter uses to toggle the loading view and to deliver the loaded
 * ingredients with their usages.
 */
package com.ixtefen.android.ocha.presentation.view.item.modifier;

import com.ixtefen.android.ocha.domain.interactor.modifierset.sync.ModifierIngredientResult;
import com.ixtefen.android.ocha.presentation.view.base.BaseView2;

public interface ModifierIngredientView extends BaseView2 {
    void showLoading(boolean show);
    void showIngredients(ModifierIngredientResult result);
}
