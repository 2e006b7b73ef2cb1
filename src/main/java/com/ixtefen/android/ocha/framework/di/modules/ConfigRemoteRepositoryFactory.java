/*
 * Supplies a FreeTrialConfigRepository built by NetworkModule2.provideConfigRemoteRepository from
 * a ConfigService. get() resolves the service from its provider when called, and the static helper
 * performs the module call and the null check.
 */
package com.ixtefen.android.ocha.framework.di.modules;

import com.ixtefen.android.ocha.domain.interactor.config.store.FreeTrialConfigRepository;
import com.ixtefen.android.ocha.framework.service.config.ConfigService;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ConfigRemoteRepositoryFactory implements Factory<FreeTrialConfigRepository> {
  private final NetworkModule2 module;
  private final Provider<ConfigService> configServiceProvider;

  public ConfigRemoteRepositoryFactory(NetworkModule2 module, Provider<ConfigService> configServiceProvider) {
    this.module = module;
    this.configServiceProvider = configServiceProvider;
  }

  @Override
  public FreeTrialConfigRepository get() {
    // The ConfigService is requested from its provider on every call; this factory itself stores
    // no result.
    return provideConfigInteractor2(module, configServiceProvider.get());
  }

  public static ConfigRemoteRepositoryFactory create(NetworkModule2 module, Provider<ConfigService> configServiceProvider) {
    return new ConfigRemoteRepositoryFactory(module, configServiceProvider);
  }

  /**
   * Delegates to provideConfigRemoteRepository and throws a NullPointerException if it yields
   * null.
   */
  public static FreeTrialConfigRepository provideConfigInteractor2(NetworkModule2 instance, ConfigService configService) {
    return Preconditions.checkNotNullFromProvides(instance.provideConfigRemoteRepository(configService));
  }
}
