/*
 * Sets the presenter's package-visible interactor directly, so it can be supplied from outside the
 * presenter.
 */
package com.ixtefen.android.ocha.presentation.view.orderpaper;

import com.ixtefen.android.ocha.domain.interactor.kitchenprint3.PosMallLoader;

public final class PresenterInjector {
    public static void injectInteractor(OrderPaperPresenter presenter, PosMallLoader loader) {
        presenter.interactor = loader;
    }
}
