/*
 * Produces a ConfigService by passing a Retrofit instance to
 * ServiceProviderModule.provideConfigService. The factory holds only the module and the Retrofit
 * provider.
 */
package com.ixtefen.android.ocha.framework.di.modules;

import com.ixtefen.android.ocha.framework.service.config.ConfigService;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import retrofit2.Retrofit;

public final class ConfigServiceFactory implements Factory<ConfigService> {
  private final ServiceProviderModule module;
  private final Provider<Retrofit> retrofitProvider;

  public ConfigServiceFactory(ServiceProviderModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public ConfigService get() {
    // Retrofit is resolved only when a ConfigService is requested, and once per call.
    return provideConfigService(module, retrofitProvider.get());
  }

  public static ConfigServiceFactory create(ServiceProviderModule module, Provider<Retrofit> retrofitProvider) {
    return new ConfigServiceFactory(module, retrofitProvider);
  }

  public static ConfigService provideConfigService(ServiceProviderModule instance, Retrofit retrofit) {
    // Throws a NullPointerException if the module returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideConfigService(retrofit));
  }
}
