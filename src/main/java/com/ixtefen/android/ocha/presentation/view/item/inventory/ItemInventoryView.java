/*
 * Callbacks the presenter uses to drive the item recipe screen: loading state, the item's stock,
 * the ingredient catalogue and closing, plus a context for its work.
 */
package com.ixtefen.android.ocha.presentation.view.item.inventory;

import android.content.Context;

import com.ixtefen.android.ocha.domain.interactor.ingredient.model.ItemIngredient;
import com.ixtefen.android.ocha.domain.interactor.item.model.MenuItem2;
import com.ixtefen.android.ocha.presentation.view.base.BaseView2;

import java.util.List;

public interface ItemInventoryView extends BaseView2 {

    void showItemStock(MenuItem2 menuItem2);

    void close();

    void showIngredients(List<? extends ItemIngredient> ingredients);

    void setLoading(boolean loading);

    Context getViewContext();
}
