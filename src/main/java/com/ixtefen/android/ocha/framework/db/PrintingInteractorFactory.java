/*
 * Supplies a PrinterDataStore made by InteractorModule.providePrintingDataStore from a GCache, a
 * Gson and an EventBus, with no database session involved. get() resolves the three providers and
 * delegates to the static proxy, which makes the call and applies a non-null check.
 */
package com.ixtefen.android.ocha.framework.db;

import com.ixtefen.android.ocha.domain.communication.EventBus;
import com.ixtefen.android.ocha.domain.interactor.printing.store.PrinterDataStore;
import com.ixtefen.android.ocha.framework.utils.gcache.GCache;

import com.google.gson.Gson;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PrintingInteractorFactory implements Factory<PrinterDataStore> {
  private final InteractorModule module;

  private final Provider<GCache> gcache;

  private final Provider<Gson> gson;

  private final Provider<EventBus> communication;

  public PrintingInteractorFactory(InteractorModule module,
      Provider<GCache> gcache,
      Provider<Gson> gson,
      Provider<EventBus> communication) {
    this.module = module;
    this.gcache = gcache;
    this.gson = gson;
    this.communication = communication;
  }

  @Override
  public PrinterDataStore get() {
    // Providers are resolved in argument order on every call, and no instance is kept here.
    return proxyProvidePrintingInteractor(module, gcache.get(), gson.get(), communication.get());
  }

  public static PrintingInteractorFactory create(InteractorModule module,
      Provider<GCache> gcache,
      Provider<Gson> gson,
      Provider<EventBus> communication) {
    return new PrintingInteractorFactory(module, gcache, gson, communication);
  }

  public static PrinterDataStore proxyProvidePrintingInteractor(
      InteractorModule instance,
      GCache gcache,
      Gson gson,
      EventBus communication) {
    // A null from providePrintingDataStore becomes a NullPointerException.
    return Preconditions.checkNotNullFromProvides(
        instance.providePrintingDataStore(gcache, gson, communication));
  }
}
