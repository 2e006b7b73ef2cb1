/*
 * Contract the inventory list screen implements so the presenter can toggle loading and hand over
 * the loaded ingredient list.
 */
package com.ixtefen.android.ocha.presentation.view.inventory.list;

import com.ixtefen.android.ocha.domain.interactor.ingredient.model.ItemIngredient;
import com.ixtefen.android.ocha.presentation.view.base.BaseView2;

import java.util.List;

public interface InventoryListView
        extends BaseView2 {

    void showLoading();

    void showIngredients(List<? extends ItemIngredient> list);

    void hideLoading2();


}
