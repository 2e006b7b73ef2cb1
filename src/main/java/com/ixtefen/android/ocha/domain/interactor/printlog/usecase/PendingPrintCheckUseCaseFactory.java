/*
 * Dagger factory that builds a PendingPrintCheckUseCase from five providers. get and
 * createInstance ask every provider for a value on each call and construct a new use case each
 * time. The static create and newInstance let generated code build the factory or the use case
 * directly.
 */
package com.ixtefen.android.ocha.domain.interactor.printlog.usecase;

import com.ixtefen.android.ocha.domain.executor.BatchExecutor;
import com.ixtefen.android.ocha.domain.executor.PostExecutionThread;
import com.ixtefen.android.ocha.domain.interactor.cart.repository.CartRepository;
import com.ixtefen.android.ocha.domain.interactor.order.datastore.OrderDataStore;
import com.ixtefen.android.ocha.domain.interactor.datastore.SettingDataStore;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PendingPrintCheckUseCaseFactory implements Factory {
  private final Provider<CartRepository> cartDataStoreProvider;
  private final Provider<BatchExecutor> batchExecutorProvider;
  private final Provider<OrderDataStore> orderDataStoreProvider;
  private final Provider<PostExecutionThread> postExecutionThreadProvider;
  private final Provider<SettingDataStore> settingDataStoreProvider;

  public PendingPrintCheckUseCaseFactory(
      Provider<CartRepository> cartDataStoreProvider,
      Provider<OrderDataStore> orderDataStoreProvider,
      Provider<SettingDataStore> settingDataStoreProvider,
      Provider<BatchExecutor> batchExecutorProvider,
      Provider<PostExecutionThread> postExecutionThreadProvider) {
    this.cartDataStoreProvider = cartDataStoreProvider;
    this.orderDataStoreProvider = orderDataStoreProvider;
    this.settingDataStoreProvider = settingDataStoreProvider;
    this.batchExecutorProvider = batchExecutorProvider;
    this.postExecutionThreadProvider = postExecutionThreadProvider;
  }

  /**
   * Dagger's Factory entry point; delegating keeps both paths building instances the same way.
   */
  @Override public Object get() {
    return createInstance();
  }

  public PendingPrintCheckUseCase createInstance() {
    // Providers are read in the use case constructor's parameter order: cart, order, setting,
    // batch executor, then post-execution thread.
    return newInstance(cartDataStoreProvider.get(), orderDataStoreProvider.get(), settingDataStoreProvider.get(), batchExecutorProvider.get(), postExecutionThreadProvider.get());
  }

  /**
   * Only stores the providers, so no dependency is resolved until get or createInstance is called.
   */
  public static PendingPrintCheckUseCaseFactory create(
      Provider<CartRepository> cartDataStoreProvider,
      Provider<OrderDataStore> orderDataStoreProvider,
      Provider<SettingDataStore> settingDataStoreProvider,
      Provider<BatchExecutor> batchExecutorProvider,
      Provider<PostExecutionThread> postExecutionThreadProvider) {
    return new PendingPrintCheckUseCaseFactory(cartDataStoreProvider, orderDataStoreProvider, settingDataStoreProvider, batchExecutorProvider, postExecutionThreadProvider);
  }

  /**
   * Skips the providers entirely, for callers that already hold the dependencies.
   */
  public static PendingPrintCheckUseCase newInstance(
      CartRepository cartRepository,
      OrderDataStore orderDataStore,
      SettingDataStore settingDataStore,
      BatchExecutor batchExecutor,
      PostExecutionThread postExecutionThread) {
    return new PendingPrintCheckUseCase(cartRepository, orderDataStore, settingDataStore, batchExecutor, postExecutionThread);
  }
}
