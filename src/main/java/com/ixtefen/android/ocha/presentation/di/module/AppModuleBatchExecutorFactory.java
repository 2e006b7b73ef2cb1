/*
 * Binds the BatchExecutor interface to a BatchExecutorImpl through AppModule. Each get() asks the
 * provider for an implementation, passes it to the module's provideBatchExecutor and returns the
 * result after Dagger's not-null check.
 */
package com.ixtefen.android.ocha.presentation.di.module;

import com.ixtefen.android.ocha.domain.executor.BatchExecutor;
import com.ixtefen.android.ocha.framework.executor.BatchExecutorImpl;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class AppModuleBatchExecutorFactory implements Factory<BatchExecutor> {
  private final AppModule module;
  private final Provider<BatchExecutorImpl> batchExecutorProvider;

  public AppModuleBatchExecutorFactory(AppModule module, Provider<BatchExecutorImpl> batchExecutorProvider) {
    this.module = module;
    this.batchExecutorProvider = batchExecutorProvider;
  }

  @Override
  public BatchExecutor get() {
    // The implementation is looked up from the provider on every call and not cached here, so
    // whether the same object comes back depends on how that provider is scoped.
    return provideBatchExecutor(module, batchExecutorProvider.get());
  }

  public static AppModuleBatchExecutorFactory create(AppModule module, Provider<BatchExecutorImpl> batchExecutorProvider) {
    return new AppModuleBatchExecutorFactory(module, batchExecutorProvider);
  }

  public static BatchExecutor provideBatchExecutor(AppModule instance, BatchExecutorImpl batchExecutor) {
    return Preconditions.checkNotNullFromProvides(instance.provideBatchExecutor(batchExecutor));
  }
}
