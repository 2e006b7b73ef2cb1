/*
 * Loads the products for the order paper screen through the injected interactor and forwards the
 * outcome to the view, hiding the loading indicator on both success and error.
 */
package com.ixtefen.android.ocha.presentation.view.orderpaper;

import com.ixtefen.android.ocha.commonui.util.ErrorMessageMapper;
import com.ixtefen.android.ocha.domain.interactor.kitchenprint3.PosMallLoader;
import com.ixtefen.android.ocha.domain.interactor.subscription.Product;
import com.ixtefen.android.ocha.presentation.view.base.BasePresenter;

import java.util.List;

public class OrderPaperPresenter extends BasePresenter<OrderPaperView> {
    /**
     * Package-visible so injection can set it. It must be set before loadOrders or destroy, since
     * both use it without a null check.
     */
    PosMallLoader interactor;

    public OrderPaperPresenter(OrderPaperView orderPaperView) {
        super(orderPaperView);
    }

    /**
     * Loading stays visible until onError or onNext runs; onCompleted leaves the view as it is.
     */
    public void loadOrders() {
        ((OrderPaperView) this.view).showLoading(true);
        execute(this.interactor, new rx.Subscriber<List<Product>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable th) {
                ((OrderPaperView) OrderPaperPresenter.this.view).showLoading(false);
                ((OrderPaperView) OrderPaperPresenter.this.view).showMessage(ErrorMessageMapper.getErrorMessage(th));
            }

            @Override
            public void onNext(List<Product> list) {
                onOrdersLoaded(list);
            }

            // Each emitted list first hides loading and is then handed to showOrders.
            public void onOrdersLoaded(List<Product> list) {
                ((OrderPaperView) OrderPaperPresenter.this.view).showLoading(false);
                ((OrderPaperView) OrderPaperPresenter.this.view).showOrders(list);
            }
        }, true);
    }

    @Override
    public void destroy() {
        super.destroy();
        this.interactor.unsubscribe();
    }
}
