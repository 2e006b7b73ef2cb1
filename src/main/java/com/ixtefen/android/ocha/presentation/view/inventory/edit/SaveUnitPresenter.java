/*
 * Saves one ingredient stock change through the injected interactor and reports to a paged view.
 * loadNextPage is called before the request, refreshPage after either success or failure, and
 * onUnitSaved only after success. saveInteractor must be set through SaveUnitPresenterInjector
 * before saveUnit or onDestroy runs.
 */
package com.ixtefen.android.ocha.presentation.view.inventory.edit;

import com.ixtefen.android.ocha.domain.interactor.ingredient.model.IngredientStock;
import com.ixtefen.android.ocha.domain.interactor.ingredient.usecase.IngredientStockChangeInteractor;
import com.ixtefen.android.ocha.presentation.helper.UiUtils;
import com.ixtefen.android.ocha.presentation.view.base.BasePresenter;
import com.logging.core.Logger2;

import rx.Subscriber;

public class SaveUnitPresenter extends BasePresenter<SaveUnitView> {

    IngredientStockChangeInteractor saveInteractor;

    public SaveUnitPresenter(SaveUnitView view) {
        super(view);
    }

    /**
     * The arguments go to the interactor unchanged; onSaved runs for each item the interactor
     * emits.
     */
    public void saveUnit(String clientId, boolean enable, String stockDate, String unitCid) {
        view.loadNextPage();
        saveInteractor.setChange(clientId, enable, stockDate, unitCid);
        saveInteractor.execute(new Subscriber() {
            @Override
            public void onNext(Object o) {
                onSaved((IngredientStock) o);
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // On failure the page is refreshed, the error is logged, and an error toast is
                // shown; onUnitSaved is not called.
                view.refreshPage();
                Logger2.log(e);
                UiUtils.showErrorToast(e);
            }

            public void onSaved(IngredientStock ingredientStock) {
                view.refreshPage();
                view.onUnitSaved();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        saveInteractor.unsubscribe();
    }
}
