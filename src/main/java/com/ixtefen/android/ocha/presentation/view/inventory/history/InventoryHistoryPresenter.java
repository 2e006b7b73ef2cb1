/*
 * Fetches one page of stock change logs through the injected use case and reports back to the
 * view. A loading indicator is shown and the cursor is handed to the use case. The result goes to
 * showHistory or the error to showError, and then loading is hidden. destroy releases the use case
 * after the base cleanup.
 */
package com.ixtefen.android.ocha.presentation.view.inventory.history;

import com.ixtefen.android.ocha.domain.interactor.ingredient.model.StockChangeLog;
import com.ixtefen.android.ocha.domain.interactor.ingredient.usecase.IngredientHistoryUseCase;
import com.ixtefen.android.ocha.presentation.view.base.BasePresenter;

import java.util.List;

import javax.inject.Inject;

import rx.Subscriber;

public class InventoryHistoryPresenter extends BasePresenter<InventoryHistoryView> {

    @Inject
    IngredientHistoryUseCase interactor;

    public InventoryHistoryPresenter(InventoryHistoryView view) {
        super(view);
    }

    @Override
    public void destroy() {
        super.destroy();
        interactor.release();
    }

    public void loadHistory(long beforeLogTs, long logServerId, String logClientId) {
        view.showLoading2();
        // The cursor is stored on the use case before execute starts the subscription.
        interactor.fetchHistory(beforeLogTs, logServerId, logClientId);
        interactor.execute(new Subscriber<List<StockChangeLog>>() {
            @Override
            public void onCompleted() {
            }
            @Override
            public void onError(Throwable e) {
                // showError in the view also clears its loading flag, so scrolling can request
                // this page again.
                view.showError(e);
                view.hideLoading();
            }
            @Override
            public void onNext(List<StockChangeLog> results) {
                view.showHistory(results);
                view.hideLoading();
            }
        }, true);
    }
}
