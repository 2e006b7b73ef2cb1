/*
 * Wires service interfaces to the repositories built on them. Service interfaces are created from
 * whatever Retrofit is passed in; repositories then wrap a service or API, mostly together with
 * the shared GCache and Gson. Some results feed others: ShopHostInfoService builds a
 * HostInfoUpdater, which builds the HostInfoRepository, which in turn goes into the
 * ConfigDataStore. Likewise PopNotificationService feeds OrderRemoteSource, which feeds
 * OrderLocalSource.
 */
package com.ixtefen.android.ocha.framework.di.modules;

import com.ixtefen.android.ocha.domain.executor.PostExecutionThread;
import com.ixtefen.android.ocha.domain.interactor.chainstore.datastore.ChainStoreDataStore;
import com.ixtefen.android.ocha.domain.interactor.datastore.ConfigDataStore;
import com.ixtefen.android.ocha.domain.interactor.host.datastore.HostInfoRepository;
import com.ixtefen.android.ocha.domain.interactor.login.repository.LoginAuthInteractor;
import com.ixtefen.android.ocha.domain.interactor.login.repository.LoginCacheInteractor;
import com.ixtefen.android.ocha.domain.interactor.popnotification.repository.OrderLocalSource;
import com.ixtefen.android.ocha.domain.interactor.popnotification.repository.OrderRemoteSource;
import com.ixtefen.android.ocha.domain.interactor.premium.repository.PremiumRepository;
import com.ixtefen.android.ocha.framework.service.chainstore.ChainStoreApi;
import com.ixtefen.android.ocha.framework.service.chainstore.ChainStoreRepositoryImpl;
import com.ixtefen.android.ocha.framework.service.chainstore.ChainStoreService;
import com.ixtefen.android.ocha.framework.service.host.HostInfoSyncHandler;
import com.ixtefen.android.ocha.framework.service.host.HostInfoUpdater;
import com.ixtefen.android.ocha.framework.service.host.ShopHostInfoService;
import com.ixtefen.android.ocha.framework.service.login.LoginCacheImpl;
import com.ixtefen.android.ocha.framework.service.login.LoginDataSource;
import com.ixtefen.android.ocha.framework.service.login.LoginService;
import com.ixtefen.android.ocha.framework.service.popnotification.PopNotificationInteractorImpl;
import com.ixtefen.android.ocha.framework.service.popnotification.PopNotificationRepository;
import com.ixtefen.android.ocha.framework.service.popnotification.PopNotificationService;
import com.ixtefen.android.ocha.framework.service.premium.PremiumRepositoryImpl;
import com.ixtefen.android.ocha.framework.service.premium.PremiumService;
import com.ixtefen.android.ocha.framework.service.premium.PremiumSubscriptionApi;
import com.ixtefen.android.ocha.framework.service.setting.SettingRequest;
import com.ixtefen.android.ocha.framework.service.setting.SettingService;
import com.ixtefen.android.ocha.framework.service.setting.commondata.CachedSettingRepository;
import com.ixtefen.android.ocha.framework.utils.gcache.GCache;
import com.google.gson.Gson;

import retrofit2.Retrofit;

public class ServiceModule {

  /**
   * Each Retrofit-backed method here takes its base URL and converters from the Retrofit argument,
   * so every service it creates talks to that Retrofit's host.
   */
  ChainStoreService provideChainStoreService(Retrofit retrofit) {
    return retrofit.create(ChainStoreService.class);
  }

  PremiumService providePremiumService(Retrofit retrofit) {
    return retrofit.create(PremiumService.class);
  }

  /**
   * Takes a ChainStoreApi, not the ChainStoreService created above; the two are separate types and
   * nothing here connects them.
   */
  ChainStoreDataStore provideChainStoreInteractor(GCache cache, Gson gson, ChainStoreApi chainStoreApi) {
    return new ChainStoreRepositoryImpl(cache, gson, chainStoreApi);
  }

  SettingService provideSettingService(Retrofit retrofit) {
    return retrofit.create(SettingService.class);
  }

  SettingRequest provideSettingRepo(SettingService settingService) {
    return new SettingRequest(settingService);
  }

  /**
   * The only public method here; besides the cache and Gson, the login cache also receives the
   * post-execution thread.
   */
  public LoginCacheInteractor provideLoginInteractor(
      GCache gCache,
      Gson gson,
      PostExecutionThread postExecutionThread
  ) {
    return new LoginCacheImpl(gCache, gson, postExecutionThread);
  }

  /**
   * Builds the login data source and service the same way as the same-named methods in
   * NetworkModule.
   */
  LoginAuthInteractor provideLoginRepo(LoginService loginService) {
    return new LoginDataSource(loginService);
  }

  LoginService provideLoginService(Retrofit retrofit) {
    return retrofit.create(LoginService.class);
  }

  PremiumRepository providePremiumRepository(
      GCache gCache,
      Gson gson,
      PremiumSubscriptionApi premiumSubscriptionApi
  ) {
    return new PremiumRepositoryImpl(gCache, gson, premiumSubscriptionApi);
  }

  ShopHostInfoService provideShopHostInfoService(Retrofit retrofit) {
    return retrofit.create(ShopHostInfoService.class);
  }

  HostInfoUpdater provideShopHostRepo(ShopHostInfoService shopHostInfoService) {
    return new HostInfoUpdater(shopHostInfoService);
  }

  HostInfoRepository provideShopHostInteractor(
      HostInfoUpdater hostInfoUpdater,
      GCache gCache,
      Gson gson
  ) {
    // The last three constructor arguments are passed as null, so the handler is built with only
    // the updater, the cache and Gson.
    return new HostInfoSyncHandler(hostInfoUpdater, gCache, gson, null, null, null);
  }

  /**
   * Needs a HostInfoRepository, so the shop host chain above has to be resolvable before the
   * settings store can be built.
   */
  ConfigDataStore provideSettingInteractor(
      GCache gCache,
      Gson gson,
      SettingRequest settingRequest,
      HostInfoRepository hostInfoRepository
  ) {
    return new CachedSettingRepository(gCache, gson, settingRequest, hostInfoRepository);
  }

  PopNotificationService providePopNotificationService(Retrofit retrofit) {
    return retrofit.create(PopNotificationService.class);
  }

  /**
   * The remote source wraps the service; the local source below wraps this remote source rather
   * than the service directly.
   */
  OrderRemoteSource providePopNotificationRepo(PopNotificationService popNotificationService) {
    return new PopNotificationRepository(popNotificationService);
  }

  OrderLocalSource providePopNotificationInteractor(OrderRemoteSource orderRemoteSource) {
    return new PopNotificationInteractorImpl(orderRemoteSource);
  }

}
