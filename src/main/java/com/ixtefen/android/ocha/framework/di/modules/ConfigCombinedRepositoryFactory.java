/*
 * Builds a HamsterConfigRepository from a ConfigService and the Application by delegating to
 * NetworkModule2.provideConfigCombinedRepository. get() resolves both dependencies from their
 * providers before the module runs, and the static helper wraps that module call in a non-null
 * check.
 */
package com.ixtefen.android.ocha.framework.di.modules;

import android.app.Application;
import com.ixtefen.android.ocha.domain.interactor.config.store.HamsterConfigRepository;
import com.ixtefen.android.ocha.framework.service.config.ConfigService;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ConfigCombinedRepositoryFactory implements Factory<HamsterConfigRepository> {
  private final NetworkModule2 module;
  /**
   * Resolved first in get(), ahead of the Application, following argument order.
   */
  private final Provider<ConfigService> configServiceProvider;
  private final Provider<Application> applicationProvider;

  public ConfigCombinedRepositoryFactory(NetworkModule2 module, Provider<ConfigService> configServiceProvider, Provider<Application> applicationProvider) {
    this.module = module;
    this.configServiceProvider = configServiceProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public HamsterConfigRepository get() {
    // Each call resolves both providers anew and keeps neither result in this object.
    return provideHamsterConfigRepository(module, configServiceProvider.get(), applicationProvider.get());
  }

  public static ConfigCombinedRepositoryFactory create(NetworkModule2 module, Provider<ConfigService> configServiceProvider, Provider<Application> applicationProvider) {
    return new ConfigCombinedRepositoryFactory(module, configServiceProvider, applicationProvider);
  }

  public static HamsterConfigRepository provideHamsterConfigRepository(NetworkModule2 instance, ConfigService configService, Application application) {
    // Throws a NullPointerException if the module returns null, so the repository handed out is
    // never null.
    return Preconditions.checkNotNullFromProvides(instance.provideConfigCombinedRepository(configService, application));
  }
}
