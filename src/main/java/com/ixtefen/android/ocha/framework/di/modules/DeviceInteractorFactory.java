/*
 * Supplies AppConfig with no dependency besides the module. get() calls
 * ServiceProviderModule.provideDeviceInteractorImpl, which returns DeviceInfo.getAppInfo() rather
 * than building a new object. checkNotNullFromProvides turns a null from that accessor into a
 * NullPointerException, and each get() calls the accessor again.
 */
package com.ixtefen.android.ocha.framework.di.modules;

import com.ixtefen.android.ocha.domain.interactor.sync.AppConfig;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DeviceInteractorFactory implements Factory<AppConfig> {
  private final ServiceProviderModule get;

  public DeviceInteractorFactory(ServiceProviderModule module) {
    this.get = module;
  }

  @Override
  public AppConfig get() {
    return provideDeviceInteractor(get);
  }

  public static DeviceInteractorFactory create(ServiceProviderModule module) {
    return new DeviceInteractorFactory(module);
  }

  /** Proxies {@link ServiceProviderModule#provideDeviceInteractorImpl}. */
  public static AppConfig provideDeviceInteractor(ServiceProviderModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideDeviceInteractorImpl());
  }
}
