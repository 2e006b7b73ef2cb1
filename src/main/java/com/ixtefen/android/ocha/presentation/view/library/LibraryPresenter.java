/*
 * Loads menu items, discounts or surcharges through three interactors and passes each emitted list
 * to its LibraryView callback. The interactor fields are filled by LibraryPresenterInjector and
 * must be set before any load, unsubscribe or destroy call. Errors are only logged, so the view
 * gets no callback when a load fails. unsubscribeAll and destroy cancel all three subscriptions.
 */
package com.ixtefen.android.ocha.presentation.view.library;

import com.ixtefen.android.ocha.domain.interactor.discount.model.Discount;
import com.ixtefen.android.ocha.domain.interactor.discount.usecase.GetDiscountsSimpleInteractor;
import com.ixtefen.android.ocha.domain.interactor.item.model.MenuItem2;
import com.ixtefen.android.ocha.domain.interactor.item.usecase.ItemListUseCase;
import com.ixtefen.android.ocha.domain.interactor.itemattribute.model.ItemAttribute;
import com.ixtefen.android.ocha.domain.interactor.itemattribute.load.ItemAttributeLoadInteractor;
import com.ixtefen.android.ocha.presentation.view.base.BasePresenter;

import java.util.List;

public class LibraryPresenter extends BasePresenter<LibraryView> {

    /**
     * Package-private so LibraryPresenterInjector can assign it; it is null until injected.
     */
    ItemListUseCase itemInteractor;

    GetDiscountsSimpleInteractor discountInteractor;

    ItemAttributeLoadInteractor surchargeInteractor;

    public LibraryPresenter(LibraryView view) {
        super(view);
    }

    public void unsubscribeAll() {
        itemInteractor.unsubscribe();
        discountInteractor.unsubscribe();
        surchargeInteractor.unsubscribe();
    }

    public void unsubscribeItems() {
        itemInteractor.unsubscribe();
    }

    public void loadItems(String categoryFilter, int offset) {
        // Cancels the previous item request so only the latest page request can reach the view.
        itemInteractor.unsubscribe();
        itemInteractor.executeWithOffset(categoryFilter, true, offset, new rx.Subscriber<List<MenuItem2>>() {

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // Failures are logged and never reach the view.
                timber.log.Timber.e(e);
            }

            @Override
            public void onNext(List<MenuItem2> items) {
                deliverItems(items);
            }

            public void deliverItems(List<MenuItem2> items) {
                view.onItemsLoaded(items);
            }
        });
    }

    public void loadDiscounts() {
        // Does not cancel an earlier discount subscription itself; LibraryDetailLayout calls
        // unsubscribeAll before this.
        discountInteractor.execute(true, new rx.Subscriber<List<Discount>>() {

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                timber.log.Timber.e(e);
            }

            @Override
            public void onNext(List<Discount> discounts) {
                deliverDiscounts(discounts);
            }

            public void deliverDiscounts(List<Discount> discounts) {
                view.onDiscountsLoaded(discounts);
            }
        });
    }

    public void loadSurcharges() {
        surchargeInteractor.load(true, new rx.Subscriber<List<ItemAttribute>>() {

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                timber.log.Timber.e(e);
            }

            @Override
            public void onNext(List<ItemAttribute> attributes) {
                deliverSurcharges(attributes);
            }

            public void deliverSurcharges(List<ItemAttribute> attributes) {
                view.onSurchargesLoaded(attributes);
            }
        });
    }

    @Override
    public void destroy() {
        // Cancels every interactor after the base cleanup, so no callback reaches a view that has
        // been torn down.
        super.destroy();
        itemInteractor.unsubscribe();
        discountInteractor.unsubscribe();
        surchargeInteractor.unsubscribe();
    }
}
