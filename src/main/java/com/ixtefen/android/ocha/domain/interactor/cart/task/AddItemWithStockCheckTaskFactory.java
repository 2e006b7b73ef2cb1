/*
 * Builds AddItemWithStockCheckTask from five injected providers. get and createTask take a value
 * from every provider on each call and pass them to newInstance, which calls the protected
 * constructor from inside the same package. Whether the add task, stock task and settings store
 * are fresh or shared between the built tasks depends on how those providers are bound.
 */
package com.ixtefen.android.ocha.domain.interactor.cart.task;

import com.ixtefen.android.ocha.domain.executor.BatchExecutor;
import com.ixtefen.android.ocha.domain.executor.PostExecutionThread;
import com.ixtefen.android.ocha.domain.interactor.datastore.SettingDataStore;
import com.ixtefen.android.ocha.domain.interactor.ingredient.usecase.CheckStockStatusTask;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AddItemWithStockCheckTaskFactory implements Factory {

  private Provider<AddItemToCartTask> addItemToCartTaskProvider;
  private Provider<CheckStockStatusTask> checkStockStatusTaskProvider;
  private Provider<SettingDataStore> settingDataStoreProvider;
  private Provider<BatchExecutor> batchExecutorProvider;
  private Provider<PostExecutionThread> postExecutionThreadProvider;

  public AddItemWithStockCheckTaskFactory(Provider<AddItemToCartTask> addItemToCartTaskProvider,
      Provider<CheckStockStatusTask> checkStockStatusTaskProvider,
      Provider<SettingDataStore> settingDataStoreProvider,
      Provider<BatchExecutor> batchExecutorProvider,
      Provider<PostExecutionThread> postExecutionThreadProvider) {
    this.addItemToCartTaskProvider = addItemToCartTaskProvider;
    this.checkStockStatusTaskProvider = checkStockStatusTaskProvider;
    this.settingDataStoreProvider = settingDataStoreProvider;
    this.batchExecutorProvider = batchExecutorProvider;
    this.postExecutionThreadProvider = postExecutionThreadProvider;
  }

  /**
   * Returns Object because Factory is implemented without a type argument. createTask gives the
   * same result with its real type.
   */
  @Override public Object get() {
    return createTask();
  }

  public AddItemWithStockCheckTask createTask() {
    return newInstance(
        addItemToCartTaskProvider.get(),
        checkStockStatusTaskProvider.get(),
        settingDataStoreProvider.get(),
        batchExecutorProvider.get(),
        postExecutionThreadProvider.get());
  }

  /**
   * Lets code in this or another package build the task from ready instances without going through
   * providers.
   */
  public static AddItemWithStockCheckTask newInstance(AddItemToCartTask addItemToCartTask,
      CheckStockStatusTask checkStockStatusTask,
      SettingDataStore settingDataStore,
      BatchExecutor batchExecutor,
      PostExecutionThread postExecutionThread) {
    return new AddItemWithStockCheckTask(addItemToCartTask, checkStockStatusTask, settingDataStore,
        batchExecutor, postExecutionThread);
  }
}
