/*
 * Binds the DomainRepository interface to a DomainRepositoryImpl through AppModule. Each get()
 * takes an implementation from its provider, hands it to the module's provideDomainRepository and
 * returns what the module gives back once it passes Dagger's not-null check.
 */
package com.ixtefen.android.ocha.presentation.di.module;

import com.ixtefen.android.ocha.domain.executor.DomainRepository;
import com.ixtefen.android.ocha.framework.executor.DomainRepositoryImpl;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class AppModuleDomainRepositoryFactory implements Factory<DomainRepository> {
  private final AppModule module;
  private final Provider<DomainRepositoryImpl> domainRepositoryProvider;

  public AppModuleDomainRepositoryFactory(AppModule module, Provider<DomainRepositoryImpl> domainRepositoryProvider) {
    this.module = module;
    this.domainRepositoryProvider = domainRepositoryProvider;
  }

  @Override
  public DomainRepository get() {
    // The factory keeps no instance of its own, so each call performs a new provider lookup and
    // any sharing is left to the provider's scoping.
    return provideDomainRepository(module, domainRepositoryProvider.get());
  }

  public static AppModuleDomainRepositoryFactory create(AppModule module, Provider<DomainRepositoryImpl> domainRepositoryProvider) {
    return new AppModuleDomainRepositoryFactory(module, domainRepositoryProvider);
  }

  /**
   * A null from the module method becomes a NullPointerException here instead of being injected.
   */
  public static DomainRepository provideDomainRepository(AppModule instance, DomainRepositoryImpl domainRepository) {
    return Preconditions.checkNotNullFromProvides(instance.provideDomainRepository(domainRepository));
  }
}
