/*
 * Dagger factory that builds a MembershipInteractor from three providers. Each get() pulls an
 * executor, a post-execution thread and an AppStateStore and passes them to newInstance, which
 * calls the constructor in that order. Nothing is cached here, so whether the dependencies are
 * shared depends on the providers.
 */
package com.ixtefen.android.ocha.domain.interactor.push.token;

import com.ixtefen.android.ocha.domain.executor.BatchExecutor;
import com.ixtefen.android.ocha.domain.executor.PostExecutionThread;
import com.ixtefen.android.ocha.domain.interactor.push.data.AppStateStore;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Dagger factory of MembershipInteractor; every get() builds a new one.
 */
public final class MembershipSyncInteractor implements Factory<MembershipInteractor> {
  private final Provider<BatchExecutor> executorProvider;

  private final Provider<PostExecutionThread> postExecutionProvider;

  private final Provider<AppStateStore> repositoryProvider;

  public MembershipSyncInteractor(Provider<BatchExecutor> executorProvider, Provider<PostExecutionThread> postExecutionProvider,
      Provider<AppStateStore> repositoryProvider) {
    this.executorProvider = executorProvider;
    this.postExecutionProvider = postExecutionProvider;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public MembershipInteractor get() {
    return newInstance(executorProvider.get(), postExecutionProvider.get(), repositoryProvider.get());
  }

  public static MembershipInteractor newInstance(BatchExecutor batchExecutor, PostExecutionThread postExecutionThread, AppStateStore repository) {
    // MembershipInteractor's constructor is protected, and it is reachable here because this
    // factory is in the same package.
    return new MembershipInteractor(batchExecutor, postExecutionThread, repository);
  }
}
