/*
 * Items page contract; BaseView fixes its data type to a list of menu items.
 */
package com.ixtefen.android.ocha.presentation.view.inventory.recipe;

import com.ixtefen.android.ocha.domain.interactor.item.model.MenuItem2;
import com.ixtefen.android.ocha.presentation.view.base.BaseView;

import java.util.List;

public interface InventoryRecipeItemsView
        extends BaseView<List<MenuItem2>> {

}
