package com.ixtefen.android.ocha.framework.di.modules;

import com.ixtefen.android.ocha.framework.service.setting.SettingService;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import retrofit2.Retrofit;

/**
 * Dagger factory for SettingService. get() takes the bound Retrofit from its provider and lets
 * ServiceModule.provideSettingService create the service from it.
 */
public final class SettingServiceModule implements Factory<SettingService> {
  private final ServiceModule module;
  private final Provider<Retrofit> retrofitProvider;

  public SettingServiceModule(ServiceModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public SettingService get() {
    // Retrofit is fetched anew on each call, and this factory caches nothing.
    return provideSettingService(module, retrofitProvider.get());
  }

  public static SettingServiceModule create(ServiceModule module, Provider<Retrofit> retrofitProvider) {
    return new SettingServiceModule(module, retrofitProvider);
  }

  public static SettingService provideSettingService(ServiceModule instance, Retrofit retrofit) {
    // A null from the module is turned into a NullPointerException instead of being injected.
    return Preconditions.checkNotNullFromProvides(instance.provideSettingService(retrofit));
  }
}
