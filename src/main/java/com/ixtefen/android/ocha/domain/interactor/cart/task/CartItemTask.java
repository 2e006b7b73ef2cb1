/*
 * Loads one cart by id, copies it into a new StagingCart and runs it through the cart total
 * interactor to get a priced staging cart. The id is held in a field that the two-argument execute
 * sets just before starting, and buildUseCaseObservable reads that field.
 */
package com.ixtefen.android.ocha.domain.interactor.cart.task;

import com.ixtefen.android.ocha.domain.executor.BatchExecutor;
import com.ixtefen.android.ocha.domain.executor.PostExecutionThread;
import com.ixtefen.android.ocha.domain.interactor.UseCase;
import com.ixtefen.android.ocha.domain.interactor.cart.model.Cart;
import com.ixtefen.android.ocha.domain.interactor.cart.model.StagingCart;
import com.ixtefen.android.ocha.domain.interactor.cart.repository.CartRepository;
import com.ixtefen.android.ocha.domain.interactor.fee.CartTotalInteractor;

import rx.Observable;
import rx.functions.Func1;

public class CartItemTask extends UseCase<StagingCart> {

  private CartRepository cartDataStore;
  private CartTotalInteractor feeRepository;
  /**
   * Stays empty until execute(cartId, subscriber) sets it, so building the observable through any
   * other path looks up the empty id.
   */
  private String cartId = "";

  protected CartItemTask(CartRepository cartDataStore,
      BatchExecutor executor,
      CartTotalInteractor feeRepository,
      PostExecutionThread postExecutionThread) {
    super(executor, postExecutionThread);
    this.cartDataStore = cartDataStore;
    this.feeRepository = feeRepository;
  }

  public void execute(String cartId, rx.Subscriber subscriber) {
    this.cartId = cartId;
    super.execute(subscriber, true);
  }

  @Override
  protected Observable<StagingCart> buildUseCaseObservable() {
    return cartDataStore.findById(cartId).map((Func1<Cart, StagingCart>) cart -> {
      StagingCart stagingCart = new StagingCart();
      stagingCart.clearStaging();
      stagingCart.resetFrom(cart);
      return stagingCart;
    }).flatMap((Func1<StagingCart, Observable<StagingCart>>) rawStagingCart -> {
      // Hands the staging cart to the interactor through a setter, so the interactor's observable
      // must be built after this call to see it.
      feeRepository.setStagingCart(rawStagingCart);
      // take(1) ends after the first computed total, so each loaded cart produces exactly one
      // StagingCart downstream even if the interactor keeps emitting.
      return feeRepository.buildUseCaseObservable().take(1);
    });
  }
}
