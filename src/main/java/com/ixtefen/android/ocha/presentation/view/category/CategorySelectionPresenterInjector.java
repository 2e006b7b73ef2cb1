/*
 * Static setter for CategorySelectionPresenter's package-private interactor, which load and
 * destroy use without null checks.
 */
package com.ixtefen.android.ocha.presentation.view.category;

import com.ixtefen.android.ocha.domain.interactor.category.usecase.CategoryByIdLoader;

public final class CategorySelectionPresenterInjector {

    public static void injectInteractor(CategorySelectionPresenter target, CategoryByIdLoader interactor) {
        target.interactor = interactor;
    }

}
