/*
 * Callbacks for the unit-list presenter: toggling loading, receiving the loaded StockUnit list,
 * closing the screen, and reporting an error. ManageUnitActivity implements it.
 */
package com.ixtefen.android.ocha.presentation.view.inventory.edit;

import com.ixtefen.android.ocha.domain.interactor.stockunit.model.StockUnit;
import com.ixtefen.android.ocha.presentation.view.base.BaseView2;

import java.util.List;

public interface UnitSelectView extends BaseView2 {

    void showLoading(boolean isLoading);

    void showUnits(List<? extends StockUnit> stockUnits);

    void close();

    void showError(Throwable throwable);
}
