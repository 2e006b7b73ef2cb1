/*
 * Loads categories through interactor and pushes each emitted list to the view. It saves an edited
 * list through repository and closes the view on the first emitted result. Both fields are
 * assigned from outside by CategoryEditPresenterInjector and must be set before load,
 * saveCategories or destroy run. Errors in either flow are only logged, which leaves the view as
 * it was.
 */
package com.ixtefen.android.ocha.presentation.view.category;

import com.ixtefen.android.ocha.domain.interactor.category.model.CategoryModel;
import com.ixtefen.android.ocha.domain.interactor.category.usecase.CategoryByIdLoader;
import com.ixtefen.android.ocha.domain.interactor.category.usecase.CategoryListLoader;
import com.ixtefen.android.ocha.presentation.view.base.BasePresenter;
import com.logging.core.Logger2;

import java.util.List;

import rx.Subscriber;

public class CategoryEditPresenter extends BasePresenter<CategoryEditView> {

    CategoryListLoader repository;

    CategoryByIdLoader interactor;

    public CategoryEditPresenter(CategoryEditView view) {
        super(view);
    }

    public void load() {
        interactor.execute(new Subscriber<List<CategoryModel>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                Logger2.log(e);
            }

            @Override
            public void onNext(List<CategoryModel> categories) {
                showCategories(categories);
            }
        });
    }

    public void saveCategories(List<CategoryModel> categories) {
        // The list is handed over before execute so that the save run works on it.
        repository.setCategories(categories);
        repository.execute(new Subscriber<List<CategoryModel>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                Logger2.log(e);
            }

            @Override
            public void onNext(List<CategoryModel> categoryModels) {
                view.close();
            }
        });
    }

    private void showCategories(List<CategoryModel> categories) {
        view.showData(categories);
    }

    @Override
    public void destroy() {
        super.destroy();
        // Both subscriptions are cancelled so no result reaches the view after the screen is gone.
        interactor.unsubscribe();
        repository.unsubscribe();
    }
}
