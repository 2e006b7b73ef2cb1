/*
 * Dagger factory for LoadBannersInteractor: get() pulls one value from each of the three providers
 * and passes them to newInstance, which calls the protected constructor reachable from this
 * package.
 */
package com.ixtefen.android.ocha.domain.interactor.banner.action;

import com.ixtefen.android.ocha.domain.executor.BatchExecutor;
import com.ixtefen.android.ocha.domain.executor.PostExecutionThread;
import com.ixtefen.android.ocha.domain.interactor.banner.store.BannerDataStore;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LoadBannersInteractorFactory implements Factory<LoadBannersInteractor> {
  private Provider<BannerDataStore> bannerDataStoreProvider;

  private Provider<BatchExecutor> batchExecutorProvider;

  private Provider<PostExecutionThread> postExecutionThreadProvider;

  public LoadBannersInteractorFactory(
      Provider<BannerDataStore> bannerDataStoreProvider,
      Provider<BatchExecutor> batchExecutorProvider,
      Provider<PostExecutionThread> postExecutionThreadProvider) {
    this.bannerDataStoreProvider = bannerDataStoreProvider;
    this.batchExecutorProvider = batchExecutorProvider;
    this.postExecutionThreadProvider = postExecutionThreadProvider;
  }

  @Override
  public LoadBannersInteractor get() {
    // Each call builds a new interactor; whether the store, executor and thread objects are shared
    // between calls depends on what the providers return.
    return newInstance(
        bannerDataStoreProvider.get(), batchExecutorProvider.get(), postExecutionThreadProvider.get());
  }

  /**
   * Lets code that already holds the three dependencies build an interactor without going through
   * providers.
   */
  public static LoadBannersInteractor newInstance(
      BannerDataStore bannerDataStore,
      BatchExecutor batchExecutor,
      PostExecutionThread postExecutionThread) {
    return new LoadBannersInteractor(bannerDataStore, batchExecutor, postExecutionThread);
  }
}
