/*
 * Static setters that fill CategoryEditPresenter's package-private loader fields; the presenter's
 * load, save and destroy read these fields without null checks.
 */
package com.ixtefen.android.ocha.presentation.view.category;

import com.ixtefen.android.ocha.domain.interactor.category.usecase.CategoryByIdLoader;
import com.ixtefen.android.ocha.domain.interactor.category.usecase.CategoryListLoader;

public final class CategoryEditPresenterInjector {

    public static void injectRepository(CategoryEditPresenter target, CategoryListLoader repository) {
        target.repository = repository;
    }

    public static void injectInteractor(CategoryEditPresenter target, CategoryByIdLoader interactor) {
        target.interactor = interactor;
    }

}
