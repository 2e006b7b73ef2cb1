/*
 * Presenter that loads ingredient lists into an InventoryListView through two injected use cases.
 * Each load method shows the loading indicator and starts its use case with a Subscriber; each
 * emitted list hides the indicator and goes to showIngredients, while an error hides the indicator
 * and is logged. Both use cases must be injected before any load call or destroy, and destroy
 * unsubscribes both.
 */
package com.ixtefen.android.ocha.presentation.view.inventory.list;

import com.ixtefen.android.ocha.domain.interactor.ingredient.model.ItemIngredient;
import com.ixtefen.android.ocha.domain.interactor.ingredient.usecase.EnoughStockListInteractor;
import com.ixtefen.android.ocha.domain.interactor.ingredient.usecase.IngredientListInteractor;
import com.ixtefen.android.ocha.presentation.view.base.BasePresenter;
import com.logging.core.Logger2;

import java.util.List;

import rx.Subscriber;

public class InventoryListPresenter
      extends BasePresenter<InventoryListView> {

  /**
   * Shared by the raw and prepared loads, which each set the ingredient type before execute, so a
   * later call overwrites the type an earlier one set.
   */
  IngredientListInteractor ingredientListUseCase;
  EnoughStockListInteractor ingredientInventoryUseCase;

  public InventoryListPresenter(InventoryListView view) {
    super(view);
  }

  @Override
  public void destroy() {
    super.destroy();
    this.ingredientListUseCase.unsubscribe();
    this.ingredientInventoryUseCase.unsubscribe();
  }

  public void loadRawIngredients() {
    view.showLoading();
    // Set before execute so the query uses it; loadPreparedIngredients sets 2 on the same
    // instance.
    ingredientListUseCase.setIngredientType(1);
    ingredientListUseCase.execute(new Subscriber() {
      @Override
      public void onCompleted() {
      }

      @Override
      public void onError(Throwable e) {
        view.hideLoading2();
        Logger2.error(e);
      }

      @Override
      public void onNext(Object o) {
        // Unchecked cast: the emitted object is treated as a list of ItemIngredient.
        showResult((List) o);
      }

      void showResult(List<? extends ItemIngredient> result) {
        view.hideLoading2();
        view.showIngredients(result);
      }
    });
  }

  public void loadInventoryItems() {
    view.showLoading();
    ingredientInventoryUseCase.execute(new Subscriber() {
      @Override
      public void onCompleted() {
      }

      @Override
      public void onError(Throwable e) {
        view.hideLoading2();
        Logger2.error(e);
      }

      @Override
      public void onNext(Object o) {
        showResult((List<ItemIngredient>) o);
      }

      void showResult(List<ItemIngredient> result) {
        view.hideLoading2();
        view.showIngredients(result);
      }
    });
  }

  public void loadPreparedIngredients() {
    view.showLoading();
    // Same use case as loadRawIngredients, with type 2 set just before this execute.
    this.ingredientListUseCase.setIngredientType(2);
    this.ingredientListUseCase.execute(new Subscriber() {
      @Override
      public void onCompleted() {
      }

      @Override
      public void onError(Throwable e) {
        view.hideLoading2();
        Logger2.error(e);
      }

      @Override
      public void onNext(Object o) {
        showResult((List) o);
      }

      void showResult(List<? extends ItemIngredient> result) {
        view.hideLoading2();
        view.showIngredients(result);
      }
    });
  }
}
