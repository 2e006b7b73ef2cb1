/*
 * Dagger factory that creates a new CartItemTask on each get call, asking every Provider for its
 * dependency at that moment. get calls createInstance, which passes the provided values to the
 * static newInstance. newInstance calls CartItemTask's protected constructor, which it can reach
 * because both classes share a package.
 */
package com.ixtefen.android.ocha.domain.interactor.cart.task;

import com.ixtefen.android.ocha.domain.executor.BatchExecutor;
import com.ixtefen.android.ocha.domain.executor.PostExecutionThread;
import com.ixtefen.android.ocha.domain.interactor.cart.repository.CartRepository;
import com.ixtefen.android.ocha.domain.interactor.fee.CartTotalInteractor;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CartItemTaskFactory implements Factory {
  private Provider<CartRepository> cartRepositoryProvider;
  private Provider<BatchExecutor> batchExecutorProvider;
  private Provider<CartTotalInteractor> cartTotalInteractorProvider;
  private Provider<PostExecutionThread> postExecutionThreadProvider;

  public CartItemTaskFactory(Provider<CartRepository> cartRepositoryProvider,
      Provider<BatchExecutor> batchExecutorProvider,
      Provider<CartTotalInteractor> cartTotalInteractorProvider,
      Provider<PostExecutionThread> postExecutionThreadProvider) {
    this.cartRepositoryProvider = cartRepositoryProvider;
    this.batchExecutorProvider = batchExecutorProvider;
    this.cartTotalInteractorProvider = cartTotalInteractorProvider;
    this.postExecutionThreadProvider = postExecutionThreadProvider;
  }

  @Override
  public Object get() {
    return createInstance();
  }

  /**
   * Each call asks all four providers again; whether they return fresh or shared objects depends
   * on how those providers were bound.
   */
  public CartItemTask createInstance() {
    return newInstance(
            this.cartRepositoryProvider.get(),
            this.batchExecutorProvider.get(),
            this.cartTotalInteractorProvider.get(),
            this.postExecutionThreadProvider.get());
  }

  /**
   * The executor comes before the cart total interactor here, the same order as the CartItemTask
   * constructor, so newInstance is the one place that maps arguments to constructor positions.
   */
  public static CartItemTask newInstance(CartRepository cartRepository, 
    BatchExecutor batchExecutor, 
    CartTotalInteractor cartTotalInteractor, 
    PostExecutionThread postExecutionThread) {
    return new CartItemTask(cartRepository, batchExecutor, cartTotalInteractor, postExecutionThread);
  }
}
