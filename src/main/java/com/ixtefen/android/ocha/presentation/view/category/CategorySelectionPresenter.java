/*
 * Loads every category for the selection screen by passing true and a subscriber to setFetchAll on
 * interactor. Each emitted list is forwarded to the view's showData, and errors are only logged.
 * interactor is assigned by CategorySelectionPresenterInjector, and its subscription is cancelled
 * in destroy.
 */
package com.ixtefen.android.ocha.presentation.view.category;

import com.ixtefen.android.ocha.domain.interactor.category.model.CategoryModel;
import com.ixtefen.android.ocha.domain.interactor.category.usecase.CategoryByIdLoader;
import com.ixtefen.android.ocha.presentation.view.base.BasePresenter;
import com.logging.core.Logger2;

import java.util.List;

import rx.Subscriber;

public class CategorySelectionPresenter extends BasePresenter<CategorySelectionView> {

    CategoryByIdLoader interactor;

    public CategorySelectionPresenter(CategorySelectionView view) {
        super(view);
    }

    public void load() {
        interactor.setFetchAll(true, new Subscriber<List<CategoryModel>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                Logger2.log(e);
            }

            @Override
            public void onNext(List<CategoryModel> categoryModels) {
                view.showData(categoryModels);
            }
        });
    }

    @Override
    public void destroy() {
        super.destroy();
        // This stops further lists from reaching a destroyed view.
        interactor.unsubscribe();
    }
}
