/*
 * Builds CheckDualScreenTask instances for Dagger from four providers, one per constructor
 * argument. get() pulls a value from each provider and hands them to newInstance. create() wraps
 * providers in a new factory, and newInstance() builds a task directly from ready values in the
 * same argument order as the task constructor.
 */
package com.ixtefen.android.ocha.domain.interactor.dualscreen.ad.task;

import com.ixtefen.android.ocha.domain.executor.BatchExecutor;
import com.ixtefen.android.ocha.domain.executor.PostExecutionThread;
import com.ixtefen.android.ocha.domain.interactor.cash.DataVersionSyncJob;
import com.ixtefen.android.ocha.domain.interactor.dualscreen.ad.store.DualScreenDataStore;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Factory is used as a raw type, so the interface's get() returns Object, while this class's
 * covariant get() returns CheckDualScreenTask.
 */
public final class CheckDualScreenTaskFactory implements Factory {
  private final Provider<DualScreenDataStore> dataStoreProvider;
  private final Provider<DataVersionSyncJob> syncRemoteDataTaskProvider;
  private final Provider<BatchExecutor> batchExecutorProvider;
  private final Provider<PostExecutionThread> postExecutionThreadProvider;

  public CheckDualScreenTaskFactory(
      Provider<DualScreenDataStore> dataStoreProvider,
      Provider<DataVersionSyncJob> syncRemoteDataTaskProvider,
      Provider<BatchExecutor> batchExecutorProvider,
      Provider<PostExecutionThread> postExecutionThreadProvider) {
    this.dataStoreProvider = dataStoreProvider;
    this.syncRemoteDataTaskProvider = syncRemoteDataTaskProvider;
    this.batchExecutorProvider = batchExecutorProvider;
    this.postExecutionThreadProvider = postExecutionThreadProvider;
  }

  /**
   * Each call asks every provider again and constructs a new task, so two calls never return the
   * same task object; whether the tasks share dependencies depends on how the providers are bound.
   */
  @Override
  public CheckDualScreenTask get() {
    return newInstance(dataStoreProvider.get(),
        syncRemoteDataTaskProvider.get(),
        batchExecutorProvider.get(),
        postExecutionThreadProvider.get());
  }

  public static CheckDualScreenTaskFactory create(
      Provider<DualScreenDataStore> dataStoreProvider,
      Provider<DataVersionSyncJob> syncRemoteDataTaskProvider,
      Provider<BatchExecutor> batchExecutorProvider,
      Provider<PostExecutionThread> postExecutionThreadProvider) {
    return new CheckDualScreenTaskFactory(
        dataStoreProvider,
        syncRemoteDataTaskProvider,
        batchExecutorProvider,
        postExecutionThreadProvider);
  }

  /**
   * The argument order must match the task constructor: data store, sync job, background executor,
   * then post-execution thread.
   */
  public static CheckDualScreenTask newInstance(
      DualScreenDataStore dualScreenDataStore,
      DataVersionSyncJob syncRemoteDataTask,
      BatchExecutor batchExecutor,
      PostExecutionThread postExecutionThread) {
    return new CheckDualScreenTask(dualScreenDataStore,
        syncRemoteDataTask,
        batchExecutor,
        postExecutionThread);
  }
  
}
