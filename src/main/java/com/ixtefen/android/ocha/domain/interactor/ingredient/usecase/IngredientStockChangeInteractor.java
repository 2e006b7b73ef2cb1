package com.ixtefen.android.ocha.domain.interactor.ingredient.usecase;

import com.ixtefen.android.ocha.domain.communication.EventBus;
import com.ixtefen.android.ocha.domain.communication.event.IngredientDataListEvent;
import com.ixtefen.android.ocha.domain.communication.event.RegionListEvent;
import com.ixtefen.android.ocha.domain.executor.BatchExecutor;
import com.ixtefen.android.ocha.domain.executor.PostExecutionThread;
import com.ixtefen.android.ocha.domain.interactor.BaseInteractor;
import com.ixtefen.android.ocha.domain.interactor.ingredient.datastore.IngredientDataStore;
import com.ixtefen.android.ocha.domain.interactor.ingredient.model.IngredientStock;
import com.ixtefen.android.ocha.domain.interactor.ingredient.model.IngredientStockChange;
import com.ixtefen.android.ocha.domain.interactor.ingredient.model.ItemIngredient;
import com.ixtefen.android.ocha.domain.interactor.item.repository.ItemRepository;
import com.ixtefen.android.ocha.domain.util.SessionManager2;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.Executor;

import kotlin.jvm.internal.Intrinsics;
import rx.Observable;

/**
 * Records one manual stock adjustment, reloads items and ingredients, and emits the adjusted
 * ingredient's new stock.
 */
public final class IngredientStockChangeInteractor extends BaseInteractor<IngredientStock> {

  private final ItemRepository itemRepository;
  private final IngredientDataStore ingredientDataStore;
  private String ingredientCid;
  private boolean isIncrease;
  private String amount;
  private String reason;

  protected IngredientStockChangeInteractor(
      final BatchExecutor batchExecutor,
      final PostExecutionThread postExecutionThread,
      final EventBus eventBus,
      final ItemRepository mItemDataStore,
      final IngredientDataStore mIngredientDataStore) {
    super(eventBus, (Executor) batchExecutor, postExecutionThread);
    Intrinsics.d(batchExecutor, "batchExecutor");
    Intrinsics.d(postExecutionThread, "postExecutionThread");
    Intrinsics.d(eventBus, "eventBus");
    Intrinsics.d(mItemDataStore, "mItemDataStore");
    Intrinsics.d(mIngredientDataStore, "mIngredientDataStore");
    this.itemRepository = mItemDataStore;
    this.ingredientDataStore = mIngredientDataStore;
  }

  /**
   * All three strings are required; amount is stored unsigned, and the sign comes from isIncrease.
   */
  public final void setChange(String ingredientCid, boolean isIncrease, String amount, String reason) {
    Intrinsics.d(ingredientCid, "ingredientCid");
    Intrinsics.d(amount, "amount");
    Intrinsics.d(reason, "reason");
    this.ingredientCid = ingredientCid;
    this.isIncrease = isIncrease;
    this.amount = amount;
    this.reason = reason;
  }

  @Override
  protected Observable<IngredientStock> buildObservable() {
    String cid = ingredientCid;
    // Reports the uninitialized property if setChange was never called.
    if (cid == null) {
      // uninitialized property
      Intrinsics.b("mIngredientCid");
    }
    final IngredientStockChangeInteractor self = this;
    // Order matters: the change is saved before the reloads, so the final ingredient list reflects
    // the new stock.
    Observable observable = ingredientDataStore.loadIngredient(cid)
        .e(ingredient -> createStockChange(self, (ItemIngredient) ingredient))
        .d(stockChange -> saveStockChange(self, (IngredientStockChange) stockChange))
        .d(list -> loadItems(self, (List) list))
        .d(list -> publishAndReload(self, (List) list))
        .e(list -> findStock(self, (List) list));
    Intrinsics.b(observable, "mIngredientDataStore.loa\u2026].stock\n                }");
    return observable;
  }

  private static final IngredientStock findStock(IngredientStockChangeInteractor interactor,
      List list) {
    Intrinsics.d(interactor, "this$0");
    EventBus eventBus = interactor.getEventBus();
    Intrinsics.b(list, "it");
    eventBus.post(new IngredientDataListEvent(list));
    Iterable iterable = list;
    Collection matches = new ArrayList();
    for (Object element : iterable) {
      String clientId = ((ItemIngredient) element).clientId;
      String cid = interactor.ingredientCid;
      if (cid == null) {
        Intrinsics.b("mIngredientCid");
      }

      if (Intrinsics.a((Object) clientId, (Object) cid)) {
        matches.add(element);
      }
    }

    // Throws IndexOutOfBoundsException if the reloaded list has no ingredient with this cid.
    return ((ItemIngredient) ((List) matches).get(0)).stock;
  }

  private static final Observable publishAndReload(IngredientStockChangeInteractor interactor, List it) {
    Intrinsics.d(interactor, "this$0");
    // Posts the item list from the previous step, then reloads ingredients.
    interactor.getEventBus().post(new RegionListEvent(it));
    return interactor.ingredientDataStore.getAll();
  }

  private static final Observable loadItems(IngredientStockChangeInteractor interactor, List it) {
    Intrinsics.d(interactor, "this$0");
    return interactor.itemRepository.getAll();
  }

  private static final Observable saveStockChange(IngredientStockChangeInteractor interactor, IngredientStockChange it) {
    Intrinsics.d(interactor, "this$0");
    return interactor.ingredientDataStore.saveChanges(kotlin.collections.k.a(it));
  }

  private static final IngredientStockChange createStockChange(IngredientStockChangeInteractor interactor,
      ItemIngredient ingredient) {
    Intrinsics.d(interactor, "this$0");
    IngredientStockChange stockChange = new IngredientStockChange();
    stockChange.ingredientStockCid = ingredient.stock.clientId;
    if (interactor.isIncrease) {
      String amount = interactor.amount;
      if (amount == null) {
        Intrinsics.b("mAmount");
      }

      stockChange.changeAmount = amount;
    } else {
      String amount = interactor.amount;
      if (amount == null) {
        Intrinsics.b("mAmount");
      }

      // A decrease is sent as a negative string; an amount of "5" becomes "-5". An amount already
      // starting with "-" would turn into "--5".
      stockChange.changeAmount = "-" + amount;
    }

    String reason = interactor.reason;
    if (reason == null) {
      Intrinsics.b("mReason");
    }

    stockChange.note = reason;
    // Tags the change with the current session user.
    stockChange.uid = SessionManager2.getUid();
    return stockChange;
  }

}
