/*
 * Assembles an OrderDataStore from a GCache, a Gson, two DaoSession instances, an EventBus, an
 * OrderRequest, a CriticalDBManager and a SlaveDataStore. All of them are drawn from providers
 * when get() is called and passed to InteractorModule.provideOrderInteractor. The two DaoSession
 * providers share a type, so only their position tells them apart.
 */
package com.ixtefen.android.ocha.framework.db;

import com.ixtefen.android.ocha.domain.communication.EventBus;
import com.ixtefen.android.ocha.domain.interactor.order.datastore.OrderDataStore;
import com.ixtefen.android.ocha.domain.interactor.slave.repo.SlaveDataStore;
import com.ixtefen.android.ocha.framework.service.order.OrderRequest;
import com.ixtefen.android.ocha.framework.utils.gcache.GCache;

import com.google.gson.Gson;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class OrderInteractorFactory implements Factory<OrderDataStore> {
  private final InteractorModule module;

  private final Provider<GCache> gcache;

  private final Provider<Gson> gson;

  private final Provider<DaoSession> database;

  /**
   * Same type as database. If the two providers are passed to the constructor or create in swapped
   * order, the code still compiles and the module receives the sessions reversed, so the fourth
   * and fifth arguments must stay in this order everywhere.
   */
  private final Provider<DaoSession> databaseSecondary;

  private final Provider<EventBus> communication;

  private final Provider<OrderRequest> orderService;

  /**
   * Yields a CriticalDBManager, which is passed to provideOrderInteractor just before the
   * SlaveDataStore.
   */
  private final Provider<CriticalDBManager> slaveRepoFactory;

  private final Provider<SlaveDataStore> slaveRepo;

  public OrderInteractorFactory(InteractorModule module,
      Provider<GCache> gcache,
      Provider<Gson> gson,
      Provider<DaoSession> database,
      Provider<DaoSession> databaseSecondary,
      Provider<EventBus> communication,
      Provider<OrderRequest> orderService,
      Provider<CriticalDBManager> slaveRepoFactory,
      Provider<SlaveDataStore> slaveRepo) {
    this.module = module;
    this.gcache = gcache;
    this.gson = gson;
    this.database = database;
    this.databaseSecondary = databaseSecondary;
    this.communication = communication;
    this.orderService = orderService;
    this.slaveRepoFactory = slaveRepoFactory;
    this.slaveRepo = slaveRepo;
  }

  @Override
  public OrderDataStore get() {
    // All eight providers are resolved left to right on every call. A failure in one stops the
    // rest, and no result is cached here.
    return proxyProvideOrderInteractor(module, gcache.get(), gson.get(), database.get(), databaseSecondary.get(), communication.get(), orderService.get(), slaveRepoFactory.get(), slaveRepo.get());
  }

  public static OrderInteractorFactory create(InteractorModule module,
      Provider<GCache> gcache,
      Provider<Gson> gson,
      Provider<DaoSession> database,
      Provider<DaoSession> databaseSecondary,
      Provider<EventBus> communication,
      Provider<OrderRequest> orderService,
      Provider<CriticalDBManager> slaveRepoFactory,
      Provider<SlaveDataStore> slaveRepo) {
    return new OrderInteractorFactory(module, gcache, gson, database, databaseSecondary, communication, orderService, slaveRepoFactory, slaveRepo);
  }

  public static OrderDataStore proxyProvideOrderInteractor(
      InteractorModule instance,
      GCache gcache,
      Gson gson,
      DaoSession database,
      DaoSession databaseSecondary,
      EventBus communication,
      OrderRequest orderService,
      CriticalDBManager slaveRepoFactory,
      SlaveDataStore slaveRepo) {
    // A null from provideOrderInteractor becomes a NullPointerException.
    return Preconditions.checkNotNullFromProvides(
        instance.provideOrderInteractor(gcache, gson, database, databaseSecondary, communication, orderService, slaveRepoFactory, slaveRepo));
  }
}
