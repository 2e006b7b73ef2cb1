/*
 * Dagger factory for the ConfigDataStore. Each get() resolves the cache, Gson, setting request and
 * host info repository providers in that order. It passes them, with the held ServiceModule, to
 * provideSettingInteractor and rejects a null result. Resolving the host info provider may in turn
 * build the shop host chain.
 */
package com.ixtefen.android.ocha.framework.di.modules;

import com.ixtefen.android.ocha.domain.interactor.datastore.ConfigDataStore;
import com.ixtefen.android.ocha.domain.interactor.host.datastore.HostInfoRepository;
import com.ixtefen.android.ocha.framework.service.setting.SettingRequest;
import com.ixtefen.android.ocha.framework.utils.gcache.GCache;
import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class SettingInteractorFactory implements Factory<ConfigDataStore> {
  private final ServiceModule module;

  private final Provider<GCache> cacheProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<SettingRequest> settingRepoProvider;

  /**
   * Resolved last in get(); supplies the HostInfoRepository that the settings store receives.
   */
  private final Provider<HostInfoRepository> shopHostInteractorProvider;

  public SettingInteractorFactory(
      ServiceModule module,
      Provider<GCache> cacheProvider,
      Provider<Gson> gsonProvider,
      Provider<SettingRequest> settingRepoProvider,
      Provider<HostInfoRepository> shopHostInteractorProvider) {
    this.module = module;
    this.cacheProvider = cacheProvider;
    this.gsonProvider = gsonProvider;
    this.settingRepoProvider = settingRepoProvider;
    this.shopHostInteractorProvider = shopHostInteractorProvider;
  }

  @Override
  public ConfigDataStore get() {
    return proxyProvideSettingInteractor(
        module,
        cacheProvider.get(),
        gsonProvider.get(),
        settingRepoProvider.get(),
        shopHostInteractorProvider.get());
  }

  public static SettingInteractorFactory create(
      ServiceModule module,
      Provider<GCache> cacheProvider,
      Provider<Gson> gsonProvider,
      Provider<SettingRequest> settingRepoProvider,
      Provider<HostInfoRepository> shopHostInteractorProvider) {
    return new SettingInteractorFactory(
        module, cacheProvider, gsonProvider, settingRepoProvider, shopHostInteractorProvider);
  }

  /**
   * Can be called without a factory instance when the arguments are already resolved;
   * checkNotNullFromProvides throws NullPointerException if the module returns null.
   */
  public static ConfigDataStore proxyProvideSettingInteractor(
      ServiceModule instance,
      GCache cache,
      Gson gson,
      SettingRequest settingRepo,
      HostInfoRepository hostInfoRepository) {
    return Preconditions.checkNotNullFromProvides(instance.provideSettingInteractor(cache, gson, settingRepo, hostInfoRepository));
  }
}
