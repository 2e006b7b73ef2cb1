/*
 * Callbacks that ItemPresenter uses to push the loaded item, variants, ingredients, printers and
 * settings into the screen and to toggle its loading state.
 */
package com.ixtefen.android.ocha.presentation.view.item;

import android.content.Context;

import com.ixtefen.android.ocha.domain.interactor.category.model.CategoryModel;
import com.ixtefen.android.ocha.domain.interactor.item.model.MenuItem2;
import com.ixtefen.android.ocha.domain.interactor.printing.model.Printer;
import com.ixtefen.android.ocha.presentation.view.base.BaseView;

import java.util.List;

public interface ItemView extends BaseView<MenuItem2> {

    void showCategory(CategoryModel category);

    void showVariant(com.ixtefen.android.ocha.domain.interactor.modifierset.sync.ModifierSummary modifierSets);

    /**
     * Receives the saved item's clientId after a successful save.
     */
    void showTitle(String itemId);

    void setLoading(boolean flag);

    Context getViewContext();

    /**
     * bindItem checks this and drops the save when it returns true.
     */
    boolean isViewFinishing();

    void showIngredients(List<? extends com.ixtefen.android.ocha.domain.interactor.ingredient.model.ItemIngredient> list);

    void setInventoryEnabled(boolean enabled);

    void showPrinters(List<Printer> printers);

}
