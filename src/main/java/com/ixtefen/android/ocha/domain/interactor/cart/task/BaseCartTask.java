/*
 * Provides the shared flow for tasks that change the staging cart. On subscription,
 * buildObservable runs the subclass's applyChanges on the injected cart. It then hands the cart to
 * CartTotalInteractor to recalculate, and posts a CartItemEvent holding a new StagingCart built
 * from each emitted result. Subclasses normally override only applyChanges. Every task built with
 * the same cart instance edits that one object.
 */
package com.ixtefen.android.ocha.domain.interactor.cart.task;

import com.ixtefen.android.ocha.domain.communication.EventBus;
import com.ixtefen.android.ocha.domain.communication.event.CartItemEvent;
import com.ixtefen.android.ocha.domain.interactor.BaseInteractor;
import com.ixtefen.android.ocha.domain.interactor.cart.model.StagingCart;
import com.ixtefen.android.ocha.domain.interactor.fee.CartTotalInteractor;
import com.ixtefen.android.ocha.domain.util.AppLogger;
import com.ixtefen.android.ocha.domain.executor.BatchExecutor;
import com.ixtefen.android.ocha.domain.executor.PostExecutionThread;

import java.util.concurrent.Callable;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

public abstract class BaseCartTask extends BaseInteractor<StagingCart> {
  protected final StagingCart cart;
  protected final CartTotalInteractor feeTask;

  public BaseCartTask(EventBus eventBus, StagingCart stagingCart, CartTotalInteractor feeInteractor, BatchExecutor executor, PostExecutionThread postExecutionThread) {
    super(eventBus, executor, postExecutionThread);
    cart = stagingCart;
    feeTask = feeInteractor;
  }

  @Override protected Observable<StagingCart> buildObservable() {
    // fromCallable delays applyChanges until subscription. Any exception it throws, such as
    // ItemPriceNullException, reaches the subscriber as onError, and no totals or event follow.
    return Observable.fromCallable(new Callable<StagingCart>() {
      @Override public StagingCart call() throws Exception {
        // apply changes
        applyChanges(cart);
        return cart;
      }
    }).flatMap(new Func1<StagingCart, Observable<? extends StagingCart>>() {
      @Override public Observable<StagingCart> call(StagingCart stagingCart) {
        // The fee task is given the cart before its observable is built, so the totals are
        // calculated from the cart as applyChanges left it.
        feeTask.setStagingCart(stagingCart);
        return feeTask.buildUseCaseObservable();
      }
    }).doOnNext(new Action1<StagingCart>() {
      @Override public void call(StagingCart cart) {
        AppLogger.log("BaseCartTask", "post staging cart update event");
        // The event carries a new StagingCart built from the emitted cart rather than the task's
        // own instance.
        getEventBus().post(new CartItemEvent(new StagingCart(cart)));
      }
    });
  }

  /**
   * Does nothing by default, so a subclass that does not override it only recalculates totals and
   * posts the event.
   */
  protected void applyChanges(StagingCart stagingCart) {
    // To Be Override by subclass
  }
}
