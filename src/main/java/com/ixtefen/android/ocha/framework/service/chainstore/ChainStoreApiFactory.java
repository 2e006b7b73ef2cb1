/*
 * Dagger factory that builds a ChainStoreApi from a ChainStoreService. Each get() reads the
 * provider again and constructs a new ChainStoreApi around the service it returns. newInstance
 * does the same from a service that is already resolved, and create only wraps a provider in a new
 * factory.
 */
package com.ixtefen.android.ocha.framework.service.chainstore;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Factory for ChainStoreApi, built from the ChainStoreService it wraps.
 */
public final class ChainStoreApiFactory implements Factory<ChainStoreApi> {
  private final Provider<ChainStoreService> chainStoreServiceProvider;

  public ChainStoreApiFactory(Provider<ChainStoreService> chainStoreServiceProvider) {
    this.chainStoreServiceProvider = chainStoreServiceProvider;
  }

  @Override
  public ChainStoreApi get() {
    return newInstance(chainStoreServiceProvider.get());
  }

  public static ChainStoreApiFactory create(Provider<ChainStoreService> chainStoreServiceProvider) {
    return new ChainStoreApiFactory(chainStoreServiceProvider);
  }

  public static ChainStoreApi newInstance(ChainStoreService chainStoreService) {
    return new ChainStoreApi(chainStoreService);
  }
}
