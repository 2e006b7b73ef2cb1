/*
 * Presenter that searches menu items for InventoryRecipeItemsLayout and passes on only those that
 * are not stock-tracked. searchItems runs the injected use case with the keyword; each emitted
 * list is filtered in place and sent to showData, while errors are only logged. searchUseCase must
 * be injected before searchItems or destroy is called.
 */
package com.ixtefen.android.ocha.presentation.view.inventory.recipe;

import com.ixtefen.android.ocha.domain.interactor.enumdata.ItemStockType;
import com.ixtefen.android.ocha.domain.interactor.item.model.MenuItem2;
import com.ixtefen.android.ocha.domain.interactor.item.usecase.ItemListUseCase;
import com.ixtefen.android.ocha.domain.util.CollectionUtils;
import com.ixtefen.android.ocha.presentation.view.base.BasePresenter;
import com.logging.core.Logger2;

import java.util.List;

import rx.Subscriber;

public class InventoryRecipeItemsPresenter
      extends BasePresenter<InventoryRecipeItemsView> {

  ItemListUseCase searchUseCase;

  public InventoryRecipeItemsPresenter(InventoryRecipeItemsView view) {
    super(view);
  }


  public void searchItems(String keyword) {
    searchUseCase.execute(keyword, true, new Subscriber() {
      @Override
      public void onCompleted() {

      }

      @Override
      public void onError(Throwable e) {
        Logger2.error(e);
      }

      @Override
      public void onNext(Object o) {
        showResult((List<MenuItem2>) o);
      }

      void showResult(List<MenuItem2> result) {
        // The predicate is true for items whose stockType differs from the tracked-stock id;
        // filterInPlace applies it to the emitted list itself, not to a copy.
        CollectionUtils.filterInPlace(result, new CollectionUtils.Predicate<MenuItem2>() {
          @Override
          public boolean test(MenuItem2 obj) {
            return obj.stockType != ItemStockType.ITEM_TRACK_STOCK.id;
          }
        });
        view.showData(result);
      }
    });
  }

  @Override
  public void destroy() {
    super.destroy();
    // Unsubscribes so search results stop reaching a destroyed view.
    searchUseCase.unsubscribe();
  }
}
