/*
 * Dagger factory that builds a new CartListTask on each get call, asking each of the seven
 * Providers for its value at that moment. get returns createInstance, which passes the provided
 * values to the static newInstance. newInstance calls the protected constructor, which it can
 * reach because the factory shares CartListTask's package. The two boolean fields in CartListTask
 * are not set here, so every instance built this way starts with both false.
 */
package com.ixtefen.android.ocha.domain.interactor.cart.task;

import com.ixtefen.android.ocha.domain.executor.BatchExecutor;
import com.ixtefen.android.ocha.domain.executor.PostExecutionThread;
import com.ixtefen.android.ocha.domain.interactor.cart.repository.CartRepository;
import com.ixtefen.android.ocha.domain.interactor.printlog.datastore.PrintLogDataStore;
import com.ixtefen.android.ocha.domain.interactor.datastore.SettingDataStore;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CartListTaskFactory implements Factory {
  private Provider<CartRepository> cartRepositoryProvider;
  private Provider<PrintLogDataStore> printingLogRepositoryProvider;
  private Provider<CartPrintCountTask> printCountTaskProvider;
  private Provider<CartUpdateTask> cartUpdateTaskProvider;
  /**
   * Supplies the SettingDataStore passed on as orderCountStore; CartListTask reads the print times
   * limit from it.
   */
  private Provider<SettingDataStore> settingDataStoreProvider;
  private Provider<BatchExecutor> batchExecutorProvider;
  private Provider<PostExecutionThread> postExecutionThreadProvider;

  public CartListTaskFactory(Provider<CartRepository> cartRepositoryProvider,
      Provider<PrintLogDataStore> printingLogRepositoryProvider,
      Provider<CartPrintCountTask> printCountTaskProvider,
      Provider<CartUpdateTask> cartUpdateTaskProvider,
      Provider<SettingDataStore> settingDataStoreProvider,
      Provider<BatchExecutor> batchExecutorProvider,
      Provider<PostExecutionThread> postExecutionThreadProvider) {
    this.cartRepositoryProvider = cartRepositoryProvider;
    this.printingLogRepositoryProvider = printingLogRepositoryProvider;
    this.printCountTaskProvider = printCountTaskProvider;
    this.cartUpdateTaskProvider = cartUpdateTaskProvider;
    this.settingDataStoreProvider = settingDataStoreProvider;
    this.batchExecutorProvider = batchExecutorProvider;
    this.postExecutionThreadProvider = postExecutionThreadProvider;
  }

  @Override
  public Object get() {
    return createInstance();
  }

  /**
   * A new CartListTask is returned each time, so state held in its fields is not shared between
   * instances from the same factory.
   */
  public CartListTask createInstance() {
    return newInstance(
            this.cartRepositoryProvider.get(),
            this.printingLogRepositoryProvider.get(),
            this.printCountTaskProvider.get(),
            this.cartUpdateTaskProvider.get(),
            this.settingDataStoreProvider.get(),
            this.batchExecutorProvider.get(),
            this.postExecutionThreadProvider.get());
  }

  /**
   * Arguments follow the constructor's order: cart repository, print log store, the two event
   * tasks, the settings store, then the executor and the post-execution thread.
   */
  public static CartListTask newInstance(CartRepository cartRepository, 
    PrintLogDataStore printingLogRepository, 
    CartPrintCountTask printCountTask, 
    CartUpdateTask cartUpdateTask, 
    SettingDataStore orderCountStore, 
    BatchExecutor executor, 
    PostExecutionThread postExecutionThread) {
    return new CartListTask(cartRepository, printingLogRepository, printCountTask, cartUpdateTask, orderCountStore, executor, postExecutionThread);
  }
}
