/*
 * Supplies a ConfigInteractor by resolving three dependencies and passing them to
 * ServiceProviderModule.provideConfigInteractorImpl, which builds a ConfigRepositoryImpl. The
 * constructor and create() only store the module and the providers, so no dependency is resolved
 * until get() runs. Every get() resolves all three again and calls the module again, so nothing is
 * cached here.
 */
package com.ixtefen.android.ocha.framework.di.modules;

import com.ixtefen.android.ocha.domain.interactor.config.store.ConfigInteractor;
import com.ixtefen.android.ocha.domain.interactor.config.store.ConfigRepository;
import com.ixtefen.android.ocha.domain.interactor.versioninfo.store.CommonDataVersionDataStore;
import com.ixtefen.android.ocha.framework.service.config.ConfigService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ConfigInteractorFactory implements Factory<ConfigInteractor> {
  private final ServiceProviderModule get;

  private final Provider<ConfigService> configServiceProvider;

  /**
   * Yields the CommonDataVersionDataStore that get() passes as the second argument of
   * provideConfigInteractorImpl.
   */
  private final Provider<com.ixtefen.android.ocha.domain.interactor.versioninfo.store.CommonDataVersionDataStore> appConfigStoreProvider;

  private final Provider<ConfigRepository> configRepositoryProvider;

  public ConfigInteractorFactory(ServiceProviderModule module,
      Provider<ConfigService> configServiceProvider,
      Provider<com.ixtefen.android.ocha.domain.interactor.versioninfo.store.CommonDataVersionDataStore> appConfigStoreProvider,
      Provider<ConfigRepository> configRepositoryProvider) {
    this.get = module;
    this.configServiceProvider = configServiceProvider;
    this.appConfigStoreProvider = appConfigStoreProvider;
    this.configRepositoryProvider = configRepositoryProvider;
  }

  @Override
  public ConfigInteractor get() {
    // Java evaluates the arguments left to right, so the config service is resolved before the
    // data store and the repository. If any provider throws, the later ones are never asked.
    return provideConfigInteractor(
        get,
        configServiceProvider.get(),
        appConfigStoreProvider.get(),
        configRepositoryProvider.get()
    );
  }

  public static ConfigInteractorFactory create(ServiceProviderModule module,
      Provider<ConfigService> configServiceProvider,
      Provider<com.ixtefen.android.ocha.domain.interactor.versioninfo.store.CommonDataVersionDataStore> appConfigStoreProvider,
      Provider<ConfigRepository> configRepositoryProvider) {
    return new ConfigInteractorFactory(
        module,
        configServiceProvider,
        appConfigStoreProvider,
        configRepositoryProvider
    );
  }

  /** Proxies {@link ServiceProviderModule#provideConfigInteractorImpl}. */
  public static ConfigInteractor provideConfigInteractor(
      ServiceProviderModule instance,
      ConfigService service,
      CommonDataVersionDataStore commonDataVersionDataStore,
      ConfigRepository configRepository) {
    // checkNotNullFromProvides throws a NullPointerException if provideConfigInteractorImpl
    // returns null, so callers of get() never receive null.
    return Preconditions.checkNotNullFromProvides(
        instance.provideConfigInteractorImpl(
            service,
            commonDataVersionDataStore,
            configRepository
        ));
  }
}
