/*
 * Applies a manual increase or decrease to one ingredient's stock and emits that ingredient's
 * refreshed stock. setChange must run first. buildObservable then loads the ingredient by client
 * id and builds a signed IngredientStockChange, which it saves through adjustStocks. It then loads
 * all items, posts them in a RegionListEvent, and reloads the ingredients. Finally it posts that
 * list in an IngredientDataListEvent and picks out the matching ingredient's stock. Each step is
 * chained with flatMap, so every store call starts only after the previous one emits.
 */
package com.ixtefen.android.ocha.domain.interactor.ingredient.usecase;

import com.ixtefen.android.ocha.domain.communication.EventBus;
import com.ixtefen.android.ocha.domain.communication.event.IngredientDataListEvent;
import com.ixtefen.android.ocha.domain.communication.event.RegionListEvent;
import com.ixtefen.android.ocha.domain.executor.BatchExecutor;
import com.ixtefen.android.ocha.domain.executor.PostExecutionThread;
import com.ixtefen.android.ocha.domain.interactor.BaseInteractor;
import com.ixtefen.android.ocha.domain.interactor.ingredient.data.IngredientDataStore;
import com.ixtefen.android.ocha.domain.interactor.ingredient.model.IngredientStock;
import com.ixtefen.android.ocha.domain.interactor.ingredient.model.IngredientStockChange;
import com.ixtefen.android.ocha.domain.interactor.ingredient.model.ItemIngredient;
import com.ixtefen.android.ocha.domain.interactor.item.repository.ItemRepository;
import com.ixtefen.android.ocha.domain.util.SessionManager2;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import rx.Observable;

public final class IngredientStockChangeInteractor extends BaseInteractor<IngredientStock> {

  private final ItemRepository itemRepository;
  private final IngredientDataStore ingredientDataStore;
  /**
   * This field and the three below are null or false until setChange runs. They are read later,
   * when the chain executes.
   */
  private String ingredientCid;
  private boolean isIncrease;
  /**
   * The amount is kept as the caller's string. createStockChange adds the sign.
   */
  private String amount;
  private String reason;

  public IngredientStockChangeInteractor(
      final BatchExecutor batchExecutor,
      final PostExecutionThread postExecutionThread,
      final EventBus eventBus,
      final ItemRepository mItemDataStore,
      final IngredientDataStore mIngredientDataStore) {
    super(eventBus, batchExecutor, postExecutionThread);
    Intrinsics.checkNotNullParameter(batchExecutor, "batchExecutor");
    Intrinsics.checkNotNullParameter(postExecutionThread, "postExecutionThread");
    Intrinsics.checkNotNullParameter(eventBus, "eventBus");
    Intrinsics.checkNotNullParameter(mItemDataStore, "mItemDataStore");
    Intrinsics.checkNotNullParameter(mIngredientDataStore, "mIngredientDataStore");
    this.itemRepository = mItemDataStore;
    this.ingredientDataStore = mIngredientDataStore;
  }

  /**
   * Only stores the request. Nothing is sent until the observable is built and subscribed to.
   */
  public final void setChange(String ingredientCid, boolean isIncrease, String amount, String reason) {
    Intrinsics.checkNotNullParameter(ingredientCid, "ingredientCid");
    Intrinsics.checkNotNullParameter(amount, "amount");
    Intrinsics.checkNotNullParameter(reason, "reason");
    this.ingredientCid = ingredientCid;
    this.isIncrease = isIncrease;
    this.amount = amount;
    this.reason = reason;
  }

  @Override
  protected Observable<IngredientStock> buildObservable() {
    String cid = ingredientCid;
    // A missing cid throws here, before any store call is made.
    if (cid == null) {
      // uninitialized property
      Intrinsics.throwUninitializedPropertyAccessException("mIngredientCid");
    }
    // The static helpers take the interactor explicitly because they need its fields and stores.
    final IngredientStockChangeInteractor self = this;
    Observable observable = ingredientDataStore.getIngredientByCid(cid)
        .map(ingredient -> createStockChange(self, (ItemIngredient) ingredient))
        .flatMap(stockChange -> saveStockChange(self, (IngredientStockChange) stockChange))
        .flatMap(list -> loadItems(self, (List) list))
        .flatMap(list -> publishAndReload(self, (List) list))
        .map(list -> findStock(self, (List) list));
    Intrinsics.checkNotNullExpressionValue(observable, "mIngredientDataStore.loa\u2026].stock\n                }");
    return observable;
  }

  /**
   * Posts the reloaded ingredient list first, then keeps the ingredients whose clientId equals the
   * requested cid and returns the first one's stock. If nothing matches, get(0) throws
   * IndexOutOfBoundsException.
   */
  private static final IngredientStock findStock(IngredientStockChangeInteractor interactor,
      List list) {
    Intrinsics.checkNotNullParameter(interactor, "this$0");
    EventBus eventBus = interactor.getEventBus();
    Intrinsics.checkNotNullExpressionValue(list, "it");
    eventBus.post(new IngredientDataListEvent(list));
    Iterable iterable = list;
    Collection matches = new ArrayList();
    for (Object element : iterable) {
      String clientId = ((ItemIngredient) element).clientId;
      String cid = interactor.ingredientCid;
      if (cid == null) {
        Intrinsics.throwUninitializedPropertyAccessException("mIngredientCid");
      }

      // Intrinsics.areEqual is null-safe, so an ingredient with a null clientId simply does not
      // match.
      if (Intrinsics.areEqual((Object) clientId, (Object) cid)) {
        matches.add(element);
      }
    }

    return ((ItemIngredient) ((List) matches).get(0)).stock;
  }

  /**
   * Posts the list emitted by itemRepository.getAll as a RegionListEvent, then returns the
   * ingredient reload that findStock consumes.
   */
  private static final Observable publishAndReload(IngredientStockChangeInteractor interactor, List it) {
    Intrinsics.checkNotNullParameter(interactor, "this$0");
    interactor.getEventBus().post(new RegionListEvent(it));
    return interactor.ingredientDataStore.loadIngredients();
  }

  /**
   * Ignores the list returned by adjustStocks. It is used only to order the item load after the
   * save.
   */
  private static final Observable loadItems(IngredientStockChangeInteractor interactor, List it) {
    Intrinsics.checkNotNullParameter(interactor, "this$0");
    return interactor.itemRepository.getAll();
  }

  /**
   * Sends the single change as a one-element list.
   */
  private static final Observable saveStockChange(IngredientStockChangeInteractor interactor, IngredientStockChange it) {
    Intrinsics.checkNotNullParameter(interactor, "this$0");
    return interactor.ingredientDataStore.adjustStocks(kotlin.collections.CollectionsKt.listOf(it));
  }

  /**
   * Requires ingredient.stock to be non-null. The change refers to the stock's clientId, not the
   * ingredient's.
   */
  private static final IngredientStockChange createStockChange(IngredientStockChangeInteractor interactor,
      ItemIngredient ingredient) {
    Intrinsics.checkNotNullParameter(interactor, "this$0");
    IngredientStockChange stockChange = new IngredientStockChange();
    stockChange.ingredientStockCid = ingredient.stock.clientId;
    if (interactor.isIncrease) {
      String amount = interactor.amount;
      if (amount == null) {
        Intrinsics.throwUninitializedPropertyAccessException("mAmount");
      }

      stockChange.changeAmount = amount;
    } else {
      String amount = interactor.amount;
      if (amount == null) {
        Intrinsics.throwUninitializedPropertyAccessException("mAmount");
      }

      // A decrease prefixes a minus sign, so amount "3" becomes "-3". An increase sends the string
      // unchanged.
      stockChange.changeAmount = "-" + amount;
    }

    String reason = interactor.reason;
    if (reason == null) {
      Intrinsics.throwUninitializedPropertyAccessException("mReason");
    }

    stockChange.note = reason;
    // Stamps the change with the uid of the current session.
    stockChange.uid = SessionManager2.getUid();
    return stockChange;
  }

}
