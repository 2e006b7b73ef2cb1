package com.ixtefen.android.ocha.framework.di.modules;

import com.ixtefen.android.ocha.framework.service.setting.SettingRequest;
import com.ixtefen.android.ocha.framework.service.setting.SettingService;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Dagger factory that produces a SettingRequest through ServiceModule.provideSettingRepo, given a
 * SettingService. It is the ServiceModule counterpart of SettingRepositoryFactory, which builds
 * the same type through NetworkModule2.
 */
public final class SettingRepositoryModule implements Factory<SettingRequest> {
  private final ServiceModule module;
  private final Provider<SettingService> settingServiceProvider;

  public SettingRepositoryModule(ServiceModule module, Provider<SettingService> settingServiceProvider) {
    this.module = module;
    this.settingServiceProvider = settingServiceProvider;
  }

  @Override
  public SettingRequest get() {
    // A SettingService is requested from its provider on every get(), and nothing is kept between
    // calls.
    return provideSettingRequest(module, settingServiceProvider.get());
  }

  public static SettingRepositoryModule create(ServiceModule module, Provider<SettingService> settingServiceProvider) {
    return new SettingRepositoryModule(module, settingServiceProvider);
  }

  public static SettingRequest provideSettingRequest(ServiceModule instance, SettingService settingService) {
    // A null return from provideSettingRepo throws a NullPointerException here.
    return Preconditions.checkNotNullFromProvides(instance.provideSettingRepo(settingService));
  }
}
