/*
 * Creates a PrintLogDataStore through InteractorModule.providePrintLogInteractor, using a
 * DaoSession, an EventBus and a PrintLogRepository2 that are all read from providers when get() is
 * called.
 */
package com.ixtefen.android.ocha.framework.db;

import com.ixtefen.android.ocha.domain.communication.EventBus;
import com.ixtefen.android.ocha.domain.interactor.printlog.datastore.PrintLogDataStore;
import com.ixtefen.android.ocha.framework.service.printlog.PrintLogRepository2;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PrintLogInteractorFactory implements Factory<PrintLogDataStore> {
  private final InteractorModule module;

  private final Provider<DaoSession> database;

  private final Provider<EventBus> communication;

  /**
   * Kept as a provider so the repository is resolved lazily, once per get() call, rather than when
   * the factory is built.
   */
  private final Provider<PrintLogRepository2> printLogService;

  public PrintLogInteractorFactory(InteractorModule module,
      Provider<DaoSession> database,
      Provider<EventBus> communication,
      Provider<PrintLogRepository2> printLogService) {
    this.module = module;
    this.database = database;
    this.communication = communication;
    this.printLogService = printLogService;
  }

  @Override
  public PrintLogDataStore get() {
    // Each call asks every provider again, left to right, and invokes the module anew, so results
    // are not cached here.
    return proxyProvidePrintLogInteractor(module, database.get(), communication.get(), printLogService.get());
  }

  public static PrintLogInteractorFactory create(InteractorModule module,
      Provider<DaoSession> database,
      Provider<EventBus> communication,
      Provider<PrintLogRepository2> printLogService) {
    return new PrintLogInteractorFactory(module, database, communication, printLogService);
  }

  public static PrintLogDataStore proxyProvidePrintLogInteractor(
      InteractorModule instance,
      DaoSession database,
      EventBus communication,
      PrintLogRepository2 printLogService) {
    // Rejects a null from providePrintLogInteractor with a NullPointerException.
    return Preconditions.checkNotNullFromProvides(
        instance.providePrintLogInteractor(database, communication, printLogService));
  }
}
