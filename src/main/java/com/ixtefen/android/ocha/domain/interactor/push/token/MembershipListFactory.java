/*
 * Dagger factory that builds an UploadPushTokenInteractor from three providers. Each get() pulls
 * an executor, a post-execution thread and an AppStateStore from the providers and passes them to
 * newInstance, which calls the constructor in that order. Nothing is cached here, so whether the
 * dependencies are shared depends on the providers.
 */
package com.ixtefen.android.ocha.domain.interactor.push.token;

import com.ixtefen.android.ocha.domain.executor.BatchExecutor;
import com.ixtefen.android.ocha.domain.executor.PostExecutionThread;
import com.ixtefen.android.ocha.domain.interactor.push.data.AppStateStore;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Dagger factory of UploadPushTokenInteractor; every get() builds a new one.
 */
public final class MembershipListFactory implements Factory<UploadPushTokenInteractor> {
  private final Provider<BatchExecutor> executorProvider;

  private final Provider<PostExecutionThread> postExecutionProvider;

  private final Provider<AppStateStore> repositoryProvider;

  public MembershipListFactory(Provider<BatchExecutor> executorProvider, Provider<PostExecutionThread> postExecutionProvider,
      Provider<AppStateStore> repositoryProvider) {
    this.executorProvider = executorProvider;
    this.postExecutionProvider = postExecutionProvider;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public UploadPushTokenInteractor get() {
    // Each call asks all three providers again, so a new interactor is built every time.
    return newInstance(executorProvider.get(), postExecutionProvider.get(), repositoryProvider.get());
  }

  /**
   * Static, so a caller that already holds the three dependencies can build the interactor without
   * providers.
   */
  public static UploadPushTokenInteractor newInstance(BatchExecutor batchExecutor, PostExecutionThread postExecutionThread, AppStateStore repository) {
    return new UploadPushTokenInteractor(batchExecutor, postExecutionThread, repository);
  }
}
