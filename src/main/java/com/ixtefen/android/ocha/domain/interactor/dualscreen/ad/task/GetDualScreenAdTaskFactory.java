/*
 * Builds GetDualScreenAdTask instances for Dagger from three providers. get() takes one value from
 * each provider and passes them to newInstance, create() wraps providers in a new factory, and
 * newInstance() constructs the task from ready values.
 */
package com.ixtefen.android.ocha.domain.interactor.dualscreen.ad.task;

import com.ixtefen.android.ocha.domain.executor.BatchExecutor;
import com.ixtefen.android.ocha.domain.executor.PostExecutionThread;
import com.ixtefen.android.ocha.domain.interactor.dualscreen.ad.store.DualScreenDataStore;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetDualScreenAdTaskFactory implements Factory {
  private final Provider<DualScreenDataStore> dataStoreProvider;
  private final Provider<BatchExecutor> batchExecutorProvider;
  private final Provider<PostExecutionThread> postExecutionThreadProvider;

  public GetDualScreenAdTaskFactory(
      Provider<DualScreenDataStore> dataStoreProvider,
      Provider<BatchExecutor> batchExecutorProvider,
      Provider<PostExecutionThread> postExecutionThreadProvider) {
    this.dataStoreProvider = dataStoreProvider;
    this.batchExecutorProvider = batchExecutorProvider;
    this.postExecutionThreadProvider = postExecutionThreadProvider;
  }

  /**
   * Every call pulls from each provider again and returns a new task object.
   */
  @Override
  public GetDualScreenAdTask get() {
    return newInstance(dataStoreProvider.get(),
        batchExecutorProvider.get(),
        postExecutionThreadProvider.get());
  }

  /**
   * The parameter names differ from the constructor's, but the order is the same: data store,
   * background executor, post-execution thread.
   */
  public static GetDualScreenAdTaskFactory create(
      Provider<DualScreenDataStore> _dualScreenDataStore,
      Provider<BatchExecutor> batchExecutor,
      Provider<PostExecutionThread> postExecutionThread) {
    return new GetDualScreenAdTaskFactory(
        _dualScreenDataStore,
        batchExecutor,
        postExecutionThread);
  }

  /**
   * Needs no providers, so any caller that already holds the three objects can build the task
   * directly.
   */
  public static GetDualScreenAdTask newInstance(
      DualScreenDataStore dualScreenDataStore,
      BatchExecutor batchExecutor,
      PostExecutionThread postExecutionThread) {
    return new GetDualScreenAdTask(dualScreenDataStore,
        batchExecutor,
        postExecutionThread);
  }
  
}
