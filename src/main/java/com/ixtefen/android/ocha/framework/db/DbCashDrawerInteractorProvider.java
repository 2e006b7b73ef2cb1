/*
 * Builds a CashSessionRepository through the InteractorModule in the shape of a Dagger Factory.
 * The constructor and create() only store the module and five providers; get() resolves each
 * provider on every call and passes the values to the static provideInteractor. That method calls
 * module.provideCashDrawerInteractor and wraps the result in Dagger's null check, so the module
 * must return a non-null repository.
 */
package com.ixtefen.android.ocha.framework.db;

import com.ixtefen.android.ocha.domain.communication.EventBus;
import com.ixtefen.android.ocha.domain.executor.BatchExecutor;
import com.ixtefen.android.ocha.domain.interactor.cashdrawer.session.CashSessionRepository;
import com.ixtefen.android.ocha.framework.service.cashdrawer.CashDrawerRepository2;
import com.ixtefen.android.ocha.framework.utils.gcache.GCache;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class DbCashDrawerInteractorProvider implements Factory<CashSessionRepository> {
  /**
   * Module whose provideCashDrawerInteractor does the real construction; this factory only
   * collects its arguments.
   */
  private final InteractorModule module;

  private final Provider<DaoSession> dbProvider;

  private final Provider<GCache> gcacheProvider;

  private final Provider<EventBus> communicationProvider;

  private final Provider<CashDrawerRepository2> cashDrawerProvider;

  private final Provider<BatchExecutor> executorProvider;

  public DbCashDrawerInteractorProvider(
        InteractorModule module,
        Provider<DaoSession> dbProvider,
        Provider<GCache> gcacheProvider,
        Provider<EventBus> communicationProvider,
        Provider<CashDrawerRepository2> cashDrawerProvider,
        Provider<BatchExecutor> executorProvider) {
    this.module = module;
    this.dbProvider = dbProvider;
    this.gcacheProvider = gcacheProvider;
    this.communicationProvider = communicationProvider;
    this.cashDrawerProvider = cashDrawerProvider;
    this.executorProvider = executorProvider;
  }

  @Override
  public CashSessionRepository get() {
    // Every get() asks each provider again, so whether the repository and its inputs are shared
    // depends on how those providers are scoped, not on this class.
    return provideInteractor(
        module, dbProvider.get(), gcacheProvider.get(),
            communicationProvider.get(), cashDrawerProvider.get(), executorProvider.get());
  }

  public static DbCashDrawerInteractorProvider create(
        InteractorModule module,
        Provider<DaoSession> dbProvider,
        Provider<GCache> gcacheProvider,
        Provider<EventBus> communicationProvider,
        Provider<CashDrawerRepository2> cashDrawerProvider,
        Provider<BatchExecutor> executorProvider) {

    return new DbCashDrawerInteractorProvider(
        module, dbProvider, gcacheProvider, communicationProvider, cashDrawerProvider, executorProvider);
  }

  public static CashSessionRepository provideInteractor(
        InteractorModule module,
        DaoSession db,
        GCache gCache,
        EventBus eventBus,
        CashDrawerRepository2 cashDrawerRepository,
        BatchExecutor batchExecutor) {
    // checkNotNullFromProvides throws a NullPointerException if the module returns null, rather
    // than letting null reach the injection site.
    return Preconditions.checkNotNullFromProvides(
        module.provideCashDrawerInteractor(db, gCache, eventBus, cashDrawerRepository, batchExecutor));
  }
}
