/*
 * Dagger factory that produces a SettingRequest through NetworkModule2.provideSettingRepository,
 * given a SettingService. SettingRepositoryModule produces the same type through ServiceModule, so
 * which one is used depends on the module the component installs.
 */
package com.ixtefen.android.ocha.framework.di.modules;

import com.ixtefen.android.ocha.framework.service.setting.SettingRequest;
import com.ixtefen.android.ocha.framework.service.setting.SettingService;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class SettingRepositoryFactory implements Factory<SettingRequest> {
  private final NetworkModule2 module;
  private final Provider<SettingService> settingServiceProvider;

  public SettingRepositoryFactory(NetworkModule2 module, Provider<SettingService> settingServiceProvider) {
    this.module = module;
    this.settingServiceProvider = settingServiceProvider;
  }

  @Override
  public SettingRequest get() {
    // The SettingService is fetched from its provider each time, and the result is not stored.
    return provideSettingRequest(module, settingServiceProvider.get());
  }

  public static SettingRepositoryFactory create(NetworkModule2 module, Provider<SettingService> settingServiceProvider) {
    return new SettingRepositoryFactory(module, settingServiceProvider);
  }

  public static SettingRequest provideSettingRequest(NetworkModule2 instance, SettingService settingService) {
    // A null result from provideSettingRepository becomes a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideSettingRepository(settingService));
  }
}
