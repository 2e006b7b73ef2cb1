/*
 * Static setters that fill UnitSelectPresenter's two interactor fields; both must run before the
 * presenter's loadUnits, saveUnits or destroy dereference them.
 */
package com.ixtefen.android.ocha.presentation.view.inventory.edit;

import com.ixtefen.android.ocha.domain.interactor.stockunit.action.LoadStockUnitsInteractor;
import com.ixtefen.android.ocha.domain.interactor.stockunit.action.SaveStockUnitsInteractor;

public final class UnitSelectPresenterInjector {
    public static void setLoadUnitTask(UnitSelectPresenter presenter, LoadStockUnitsInteractor loadStockUnitsInteractor) {
        presenter.loadUnitTask = loadStockUnitsInteractor;
    }

    public static void setUpdateUnitTask(UnitSelectPresenter presenter, SaveStockUnitsInteractor saveStockUnitsInteractor) {
        presenter.updateUnitTask = saveStockUnitsInteractor;
    }
}
