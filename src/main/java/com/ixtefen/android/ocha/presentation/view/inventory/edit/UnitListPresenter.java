/*
 * Loads and updates ItemIngredient records through two injected interactors on behalf of a
 * UnitListView. loadUnits fetches records for a client id and shows only the first one. saveUnit
 * and disableUnit both submit a record through the update interactor and report success with
 * onUnitDisabled; disableUnit first sets enabled to false on the passed object. Both interactors
 * must be set before any call, and onDestroy unsubscribes both.
 */
package com.ixtefen.android.ocha.presentation.view.inventory.edit;

import com.ixtefen.android.ocha.domain.interactor.ingredient.model.ItemIngredient;
import com.ixtefen.android.ocha.domain.interactor.ingredient.usecase.IngredientDetailInteractor;
import com.ixtefen.android.ocha.domain.interactor.ingredient.usecase.IngredientListInteractor;
import com.ixtefen.android.ocha.commonui.util.ErrorMessageMapper;
import com.ixtefen.android.ocha.presentation.helper.UiUtils;
import com.ixtefen.android.ocha.presentation.view.base.BasePresenter;
import com.logging.core.Logger2;

import java.util.List;

import rx.Subscriber;

public class UnitListPresenter extends BasePresenter<UnitListView> {

    IngredientListInteractor listInteractor;

    IngredientDetailInteractor updateInteractor;

    public UnitListPresenter(UnitListView view) {
        super(view);
    }

    public void loadUnits(String clientId) {
        listInteractor.setParams(clientId);
        listInteractor.execute(new Subscriber() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(Object o) {
                // The Subscriber is raw, so each emitted item is cast here without a type check.
                onLoaded((List<? extends ItemIngredient>)o);
            }

            public void onLoaded(List<? extends ItemIngredient> result) {
                // A null or empty result leaves the view unchanged; when there are several
                // results, only index 0 is shown.
                if (result == null || result.isEmpty()) {
                    return;
                }
                view.showUnit(result.get(0));
            }
        });
    }

    public void saveUnit(ItemIngredient data) {
        updateInteractor.setIngredient(data);
        updateInteractor.execute(new Subscriber() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                Logger2.log(e);
                // Errors are logged and shown as a mapped message toast; the view gets no
                // callback.
                UiUtils.showToast(ErrorMessageMapper.getErrorMessage(e));
            }

            @Override
            public void onNext(Object o) {
                onSaved((ItemIngredient) o);
            }

            public void onSaved(ItemIngredient ingredientStock) {
                view.onUnitDisabled();
            }
        });
    }

    public void disableUnit(ItemIngredient data) {
        // The caller's object is changed before sending, so it stays disabled locally even if the
        // update fails.
        data.enabled = false;
        updateInteractor.setIngredient(data);
        updateInteractor.execute(new Subscriber() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                Logger2.log(e);
                UiUtils.showToast(ErrorMessageMapper.getErrorMessage(e));
            }

            @Override
            public void onNext(Object o) {
                onSaved((ItemIngredient) o);
            }

            public void onSaved(ItemIngredient data) {
                view.onUnitDisabled();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both interactors are used without null checks, so both must have been injected.
        updateInteractor.unsubscribe();
        listInteractor.unsubscribe();
    }
}
