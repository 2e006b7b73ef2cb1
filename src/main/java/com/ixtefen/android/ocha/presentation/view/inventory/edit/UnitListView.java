/*
 * Callbacks for UnitListPresenter: showUnit receives the first loaded record, and onUnitDisabled
 * follows a successful update from either saveUnit or disableUnit.
 */
package com.ixtefen.android.ocha.presentation.view.inventory.edit;

import com.ixtefen.android.ocha.domain.interactor.ingredient.model.ItemIngredient;
import com.ixtefen.android.ocha.presentation.view.base.BaseView2;

public interface UnitListView extends BaseView2 {

    void showUnit(ItemIngredient unit);

    void onUnitDisabled();
}
