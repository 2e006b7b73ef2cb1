/*
 * Provides an OrderUpdateDataStore by fetching an OrderRequest, a GCache, a Gson and an EventBus
 * from their providers and handing them to InteractorModule.provideOrderUpdateDataStore, with a
 * non-null check on the result.
 */
package com.ixtefen.android.ocha.framework.db;

import com.ixtefen.android.ocha.domain.communication.EventBus;
import com.ixtefen.android.ocha.domain.interactor.order.datastore.OrderUpdateDataStore;
import com.ixtefen.android.ocha.framework.service.order.OrderRequest;
import com.ixtefen.android.ocha.framework.utils.gcache.GCache;

import com.google.gson.Gson;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class OrderRepoInteractorFactory implements Factory<OrderUpdateDataStore> {
  private final InteractorModule module;

  private final Provider<OrderRequest> orderService;

  private final Provider<GCache> gcache;

  private final Provider<Gson> gson;

  private final Provider<EventBus> communication;

  /**
   * Here the OrderRequest provider comes before the cache, whereas OrderInteractorFactory takes
   * the cache first. Callers must follow this signature, and because the types differ, a mix-up
   * fails to compile.
   */
  public OrderRepoInteractorFactory(InteractorModule module,
      Provider<OrderRequest> orderService,
      Provider<GCache> gcache,
      Provider<Gson> gson,
      Provider<EventBus> communication) {
    this.module = module;
    this.orderService = orderService;
    this.gcache = gcache;
    this.gson = gson;
    this.communication = communication;
  }

  @Override
  public OrderUpdateDataStore get() {
    // Resolves the providers in argument order and calls the module every time, so nothing is
    // cached.
    return proxyProvideOrderRepoInteractor(module, orderService.get(), gcache.get(), gson.get(), communication.get());
  }

  public static OrderRepoInteractorFactory create(InteractorModule module,
      Provider<OrderRequest> orderService,
      Provider<GCache> gcache,
      Provider<Gson> gson,
      Provider<EventBus> communication) {
    return new OrderRepoInteractorFactory(module, orderService, gcache, gson, communication);
  }

  public static OrderUpdateDataStore proxyProvideOrderRepoInteractor(
      InteractorModule instance,
      OrderRequest orderService,
      GCache gcache,
      Gson gson,
      EventBus communication) {
    // Throws a NullPointerException if provideOrderUpdateDataStore returns null.
    return Preconditions.checkNotNullFromProvides(
        instance.provideOrderUpdateDataStore(orderService, gcache, gson, communication));
  }
}
