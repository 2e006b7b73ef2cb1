/*
 * Drives the unit picker. loadUnits runs the load interactor and pushes the list to the view, and
 * saveUnits runs the save interactor and closes the view. Both interactors are set from outside
 * through UnitSelectPresenterInjector and read through the getters, so they must be in place
 * before any call. destroy unsubscribes both.
 */
package com.ixtefen.android.ocha.presentation.view.inventory.edit;

import com.ixtefen.android.ocha.domain.exception.NetworkException;
import com.ixtefen.android.ocha.domain.interactor.UseCase;
import com.ixtefen.android.ocha.domain.interactor.stockunit.action.LoadStockUnitsInteractor;
import com.ixtefen.android.ocha.domain.interactor.stockunit.action.SaveStockUnitsInteractor;
import com.ixtefen.android.ocha.domain.interactor.stockunit.model.StockUnit;
import com.ixtefen.android.ocha.presentation.helper.UiUtils;
import com.ixtefen.android.ocha.presentation.view.base.BasePresenter;
import com.ochapos.manager.th.R;

import java.util.List;

public final class UnitSelectPresenter extends BasePresenter<UnitSelectView> {
    public UnitSelectPresenter(UnitSelectView view) {
        super(view);
    }

    /**
     * Set by UnitSelectPresenterInjector, not by the constructor.
     */
    public LoadStockUnitsInteractor loadUnitTask;

    public SaveStockUnitsInteractor updateUnitTask;

    public final SaveStockUnitsInteractor getUpdateUnitTask() {
        return this.updateUnitTask;
    }

    public final LoadStockUnitsInteractor getLoadUnitTask() {
        return this.loadUnitTask;
    }

    public final void loadUnits(boolean activeOnly) {
        // The active-only flag is set on the interactor before execute runs it.
        getLoadUnitTask().setActiveOnly(activeOnly);
        execute((UseCase) getLoadUnitTask(), new rx.Subscriber() {
            @Override
            public void onNext(Object o) {
                showUnits((List) o);
            }

            @Override
            public void onError(Throwable th) {
                // A null error is ignored; any other error goes to view.showError.
                if (th != null) {
                    view.showError(th);
                }
            }

            public void showUnits(List<? extends StockUnit> units) {
                view.showUnits(units);
            }

            @Override
            public void onCompleted() {
            }
        });
    }

    public final void saveUnits(List<? extends StockUnit> data) {
        // An empty list closes the view without running the save interactor.
        if (data.isEmpty()) {
            view.showLoading(false);
            view.close();
            return;
        }
        view.showLoading(true);
        getUpdateUnitTask().setUnitList(data);
        execute((UseCase) getUpdateUnitTask(), new rx.Subscriber() {
            @Override
            public void onNext(Object o) {
                onSaved((List) o);
            }

            public void onSaved(List<? extends StockUnit> data) {
                view.showLoading(false);
                view.close();
            }

            @Override
            public void onError(Throwable th) {
                view.showLoading(false);
                // A NetworkException with error code -1 shows the network toast and keeps the view
                // open; any other failure shows a generic toast and closes it.
                if ((th instanceof NetworkException) && ((NetworkException) th).getErrorCode() == -1) {
                    UiUtils.showToast(R.string.oc_error_network);
                    return;
                }
                UiUtils.showToast(R.string.oc_label_something_went_wrong);
                view.close();
            }

            @Override
            public void onCompleted() {
            }
        });
    }

    @Override
    public void destroy() {
        super.destroy();
        // Both interactors must have been injected, since their getters are dereferenced here.
        getLoadUnitTask().unsubscribe();
        getUpdateUnitTask().unsubscribe();
    }
}
