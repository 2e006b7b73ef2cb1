/*
 * Supplies a ConfigRepository from InteractorModule.provideConfigStore, which takes no arguments,
 * so this factory holds only the module and has no providers to resolve.
 */
package com.ixtefen.android.ocha.framework.db;

import com.ixtefen.android.ocha.domain.interactor.config.store.ConfigRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SimpleInteractorFactory implements Factory<ConfigRepository> {
  private final InteractorModule module;

  public SimpleInteractorFactory(InteractorModule module) {
    this.module = module;
  }

  @Override
  public ConfigRepository get() {
    return proxyProvideSimpleInteractor(module);
  }

  public static SimpleInteractorFactory create(InteractorModule module) {
    return new SimpleInteractorFactory(module);
  }

  public static ConfigRepository proxyProvideSimpleInteractor(InteractorModule instance) {
    // A null from provideConfigStore is turned into a NullPointerException.
    return Preconditions.checkNotNullFromProvides(
        instance.provideConfigStore());
  }
}
