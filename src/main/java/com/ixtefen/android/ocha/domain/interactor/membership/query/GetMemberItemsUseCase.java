/*
 * Joins the member point-rule reply with the list of active menu items into one Pair for the
 * subscriber. Both sources are read through combineLatest, so nothing is emitted until each has
 * produced a value, and after that every new value from either side emits a fresh Pair holding it
 * and the latest value of the other.
 */
package com.ixtefen.android.ocha.domain.interactor.membership.query;

import com.ixtefen.android.ocha.domain.executor.BatchExecutor;
import com.ixtefen.android.ocha.domain.executor.PostExecutionThread;
import com.ixtefen.android.ocha.domain.interactor.UseCase;
import com.ixtefen.android.ocha.domain.interactor.item.repository.ItemRepository;
import com.ixtefen.android.ocha.domain.interactor.item.model.MenuItem2;
import com.ixtefen.android.ocha.domain.interactor.membership.datastore.MembershipDataStore;
import com.ixtefen.android.ocha.domain.interactor.membership.model.MemberPointRuleGetReply;

import java.util.List;

import kotlin.Pair;
import rx.Observable;
import rx.functions.Func2;

public final class GetMemberItemsUseCase extends UseCase<Pair<? extends MemberPointRuleGetReply, ? extends List<? extends MenuItem2>>> {
  private final ItemRepository itemDataStore;
  private final MembershipDataStore dataStore;

  @Override
  protected Observable createObservable() {
    // The raw Observable return type lets this Pair of concrete types pass as the wildcard-typed
    // Pair declared for the UseCase.
    Observable<Pair<MemberPointRuleGetReply, List<MenuItem2>>> observable = Observable.combineLatest(this.dataStore.loadReply(), this.itemDataStore.getActiveItems(), new Func2<MemberPointRuleGetReply, List<MenuItem2>, Pair<MemberPointRuleGetReply, List<MenuItem2>>>() {
      public final Pair<MemberPointRuleGetReply, List<MenuItem2>> call(MemberPointRuleGetReply memberRuleReply, List<MenuItem2> items) {
        // The Pair keeps the reply first and the item list second, and subscribers read them in
        // that order.
        return new Pair<>(memberRuleReply, items);
      }
    });
    return observable;
  }

  public GetMemberItemsUseCase(MembershipDataStore membershipDataStore, ItemRepository itemDataStore, BatchExecutor batchExecutor, PostExecutionThread postExecutionThread) {
    super(batchExecutor, postExecutionThread);
    this.dataStore = membershipDataStore;
    this.itemDataStore = itemDataStore;
  }
}
