/*
 * Runs three interactors for item stock and passes their results to an ItemInventoryView.
 * loadIngredients and searchInventory forward each emitted value to the view and only log errors.
 * saveStock checks the network, shows loading, and closes the view on success. destroy
 * unsubscribes all three interactors, so each interactor field must be assigned before destroy
 * runs.
 */
package com.ixtefen.android.ocha.presentation.view.item.inventory;

import com.ixtefen.android.ocha.domain.interactor.ingredient.model.ItemIngredient;
import com.ixtefen.android.ocha.domain.interactor.ingredient.usecase.IngredientListInteractor;
import com.ixtefen.android.ocha.domain.interactor.item.model.MenuItem2;
import com.ixtefen.android.ocha.domain.interactor.item.usecase.ItemDetailUseCase;
import com.ixtefen.android.ocha.domain.interactor.item.usecase.ItemGridAddUseCase;
import com.ixtefen.android.ocha.framework.utils.NetworkUtil;
import com.ixtefen.android.ocha.presentation.helper.UiUtils;
import com.ixtefen.android.ocha.presentation.view.base.BasePresenter;
import com.logging.core.Logger2;
import com.ochapos.manager.th.R;

import java.util.List;

import rx.Subscriber;

public class TrackInventoryPresenter extends BasePresenter<ItemInventoryView> {

    /**
     * Assigned outside the constructor; every method here, destroy included, dereferences these
     * fields.
     */
    ItemDetailUseCase stockSearchInteractor;
    IngredientListInteractor ingredientListInteractor;
    ItemGridAddUseCase stockSaveInteractor;

    public TrackInventoryPresenter(ItemInventoryView view) {
        super(view);
    }

    @Override
    public void destroy() {
        super.destroy();
        stockSearchInteractor.unsubscribe();
        ingredientListInteractor.unsubscribe();
        stockSaveInteractor.unsubscribe();
    }

    public void loadIngredients() {
        ingredientListInteractor.setType(0);
        ingredientListInteractor.execute(new Subscriber<List<ItemIngredient>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // A failed load is only logged; the view is not told and keeps what it already
                // shows.
                Logger2.logException(e);
            }

            @Override
            public void onNext(List<ItemIngredient> ingedients) {
                showIngredients(ingedients);
            }

            private void showIngredients(List<? extends ItemIngredient> ingedients) {
                view.showIngredients(ingedients);
            }
        });
    }

    public void searchInventory(String cid) {
        stockSearchInteractor.execute(cid, new Subscriber<MenuItem2>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable error) {
                Logger2.logException(error);
            }

            @Override
            public void onNext(MenuItem2 itemStock) {
                showItemStock(itemStock);
            }

            private void showItemStock(MenuItem2 MenuItem2) {
                view.showItemStock(MenuItem2);
            }
        });
    }

    public void saveStock(MenuItem2 item) {
        // When offline, a dialog is shown and nothing runs; loading was never turned on, so there
        // is nothing to reset.
        if (!NetworkUtil.isConnected()) {
            UiUtils.showDialog(view.getViewContext(), R.string.oc_error_network);
            return;
        }

        // Loading goes on before the request and is turned off in both onError and the success
        // path.
        view.setLoading(true);
        stockSaveInteractor.setForceEnable(false);
        stockSaveInteractor.execute(item, new Subscriber<MenuItem2>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable error) {
                Logger2.logException(error);
                // On error the screen stays open with loading cleared.
                view.setLoading(false);
            }

            @Override
            public void onNext(MenuItem2 item) {
                onStockSaved(item);
            }

            // Each emitted result clears loading and closes the view.
            private void onStockSaved(MenuItem2 item) {
                view.setLoading(false);
                view.close();
            }
        });
    }
}
