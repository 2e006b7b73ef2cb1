package com.ixtefen.android.ocha.framework.di.modules;

import com.ixtefen.android.ocha.domain.interactor.config.data.ConfigInteractor2;
import com.ixtefen.android.ocha.framework.service.config.ConfigService;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ConfigRemoteRepositoryFactory implements Factory<ConfigInteractor2> {
  private final NetworkModule2 module;
  private final Provider<ConfigService> configServiceProvider;

  public ConfigRemoteRepositoryFactory(NetworkModule2 module, Provider<ConfigService> configServiceProvider) {
    this.module = module;
    this.configServiceProvider = configServiceProvider;
  }

  @Override
  public ConfigInteractor2 get() {
    return provideConfigInteractor2(module, configServiceProvider.get());
  }

  public static ConfigRemoteRepositoryFactory create(NetworkModule2 module, Provider<ConfigService> configServiceProvider) {
    return new ConfigRemoteRepositoryFactory(module, configServiceProvider);
  }

  public static ConfigInteractor2 provideConfigInteractor2(NetworkModule2 instance, ConfigService configService) {
    return Preconditions.checkNotNullFromProvides(instance.provideConfigRemoteRepository(configService));
  }
}
