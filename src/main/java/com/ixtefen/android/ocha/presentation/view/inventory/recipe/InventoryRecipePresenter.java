/*
 * Presenter that loads every category for the recipe screen's category list. loadIngredients shows
 * loading and passes the injected loader a Subscriber. A result goes to showIngredients and then
 * hides loading; an error goes to showError and then hides loading.
 */
package com.ixtefen.android.ocha.presentation.view.inventory.recipe;

import com.ixtefen.android.ocha.domain.interactor.category.model.CategoryModel;
import com.ixtefen.android.ocha.domain.interactor.category.usecase.CategoryByIdLoader;
import com.ixtefen.android.ocha.presentation.view.base.BasePresenter;

import java.util.List;

import rx.Subscriber;

public class InventoryRecipePresenter
      extends BasePresenter<InventoryRecipeView> {

  CategoryByIdLoader ingredientUseCase;

  public InventoryRecipePresenter(InventoryRecipeView view) {
    super(view);
  }

  public void loadIngredients() {
    view.showLoading2();
    ingredientUseCase.setFetchAll(true,new Subscriber() {
      @Override
      public void onCompleted() {

      }

      @Override
      public void onError(Throwable e) {
        view.showError(e);
        view.hideLoading();
      }

      @Override
      public void onNext(Object o) {
        // Unchecked cast: the emitted object is treated as a list of CategoryModel.
        showResult((List<CategoryModel>) o);
      }

      void showResult(List<CategoryModel> result) {
        view.showIngredients(result);
        view.hideLoading();
      }
    });
  }

  @Override
  public void destroy() {
    super.destroy();
    // Unsubscribes the loader so results stop reaching a destroyed view.
    ingredientUseCase.unsubscribe();
  }
}
