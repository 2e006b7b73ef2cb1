/*
 * Builds a SettingDataStore on demand by taking one value from each of its eight providers and
 * passing them to InteractorModule.provideSettingInteractor. The constructor and create only store
 * the providers, so nothing is resolved until get() runs. get() hands the resolved values to the
 * static proxy method, which callers that already hold the values can call directly. A null
 * returned by the module method is turned into a NullPointerException rather than passed on.
 */
package com.ixtefen.android.ocha.framework.db;

import com.ixtefen.android.ocha.domain.communication.EventBus;
import com.ixtefen.android.ocha.domain.interactor.datastore.SettingDataStore;
import com.ixtefen.android.ocha.domain.interactor.host.datastore.HostInfoRepository;
import com.ixtefen.android.ocha.domain.interactor.order.datastore.OrderDataStore;
import com.ixtefen.android.ocha.framework.service.setting.SettingRequest;
import com.ixtefen.android.ocha.framework.utils.gcache.GCache;

import android.app.Application;

import com.google.gson.Gson;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppSettingInteractorFactory implements Factory<SettingDataStore> {
  /**
   * The module whose provideSettingInteractor builds the result. It is not null-checked here, so a
   * null module only fails when get() is first called.
   */
  private final InteractorModule module;

  private final Provider<Application> application;

  private final Provider<GCache> gcache;

  private final Provider<Gson> gson;

  private final Provider<DaoSession> database;

  private final Provider<EventBus> communication;

  private final Provider<SettingRequest> settingService;

  private final Provider<OrderDataStore> orderInteractor;

  private final Provider<HostInfoRepository> itemInteractor;

  /**
   * Stores the collaborators exactly as given. Each Provider must be passed in the position its
   * type expects, because get() forwards them in this order.
   */
  public AppSettingInteractorFactory(InteractorModule module,
      Provider<Application> application,
      Provider<GCache> gcache,
      Provider<Gson> gson,
      Provider<DaoSession> database,
      Provider<EventBus> communication,
      Provider<SettingRequest> settingService,
      Provider<OrderDataStore> orderInteractor,
      Provider<HostInfoRepository> itemInteractor) {
    this.module = module;
    this.application = application;
    this.gcache = gcache;
    this.gson = gson;
    this.database = database;
    this.communication = communication;
    this.settingService = settingService;
    this.orderInteractor = orderInteractor;
    this.itemInteractor = itemInteractor;
  }

  @Override
  public SettingDataStore get() {
    // Arguments are evaluated left to right, so the providers are resolved in this order on every
    // call, and if one throws, the ones after it are never asked. No result is kept here, so
    // whether repeated calls share objects depends on the providers' scopes and on the module.
    return proxyProvideAppSettingInteractor(module, application.get(), gcache.get(), gson.get(), database.get(), communication.get(), settingService.get(), orderInteractor.get(), itemInteractor.get());
  }

  public static AppSettingInteractorFactory create(InteractorModule module,
      Provider<Application> application,
      Provider<GCache> gcache,
      Provider<Gson> gson,
      Provider<DaoSession> database,
      Provider<EventBus> communication,
      Provider<SettingRequest> settingService,
      Provider<OrderDataStore> orderInteractor,
      Provider<HostInfoRepository> itemInteractor) {
    return new AppSettingInteractorFactory(module, application, gcache, gson, database, communication, settingService, orderInteractor, itemInteractor);
  }

  public static SettingDataStore proxyProvideAppSettingInteractor(
      InteractorModule instance,
      Application application,
      GCache gcache,
      Gson gson,
      DaoSession database,
      EventBus communication,
      SettingRequest settingService,
      OrderDataStore orderInteractor,
      HostInfoRepository itemInteractor) {
    // Throws a NullPointerException if the module method returns null, so callers of get() never
    // receive null.
    return Preconditions.checkNotNullFromProvides(
        instance.provideSettingInteractor(application, gcache, gson, database, communication, settingService, orderInteractor, itemInteractor));
  }
}
