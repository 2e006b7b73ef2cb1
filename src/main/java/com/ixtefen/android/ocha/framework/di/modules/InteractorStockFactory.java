/*
 * Supplies a BackgroundSyncJob by resolving a BatchExecutor, a PostExecutionThread, a CashMonitor
 * and a CombinedCashMonitor. It passes them, in that order, to
 * ServiceProviderModule.provideStockInteractorImpl, which constructs the job. The constructor and
 * create() only store the providers, so no dependency is resolved until get(). Each get() resolves
 * all four afresh and builds a new job through the module.
 */
package com.ixtefen.android.ocha.framework.di.modules;

import com.ixtefen.android.ocha.domain.executor.BatchExecutor;
import com.ixtefen.android.ocha.domain.executor.PostExecutionThread;
import com.ixtefen.android.ocha.domain.interactor.cash.BackgroundSyncJob;
import com.ixtefen.android.ocha.domain.interactor.cash.monitor.CashMonitor;
import com.ixtefen.android.ocha.domain.interactor.cash.monitor.CombinedCashMonitor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class InteractorStockFactory implements Factory<BackgroundSyncJob> {
  private final ServiceProviderModule get;

  /**
   * Yields the BatchExecutor. Its position, together with sessionProvider (PostExecutionThread),
   * stockRepoProvider (CashMonitor) and stockMapperProvider (CombinedCashMonitor), fixes the
   * argument order that BackgroundSyncJob receives.
   */
  private final Provider<BatchExecutor> appSettingsProvider;

  private final Provider<PostExecutionThread> sessionProvider;

  private final Provider<CashMonitor> stockRepoProvider;

  private final Provider<CombinedCashMonitor> stockMapperProvider;

  public InteractorStockFactory(ServiceProviderModule module,
      Provider<BatchExecutor> appSettingsProvider, Provider<PostExecutionThread> sessionProvider,
      Provider<CashMonitor> stockRepoProvider, Provider<CombinedCashMonitor> stockMapperProvider) {
    this.get = module;
    this.appSettingsProvider = appSettingsProvider;
    this.sessionProvider = sessionProvider;
    this.stockRepoProvider = stockRepoProvider;
    this.stockMapperProvider = stockMapperProvider;
  }

  @Override
  public BackgroundSyncJob get() {
    // Arguments are resolved left to right, so an exception from an earlier provider stops the
    // later ones from being asked. The order must match the parameter order of
    // provideStockInteractorImpl.
    return provideStockInteractor(
        get,
        appSettingsProvider.get(),
        sessionProvider.get(),
        stockRepoProvider.get(),
        stockMapperProvider.get()
    );
  }

  public static InteractorStockFactory create(ServiceProviderModule module,
      Provider<BatchExecutor> appSettingsProvider, Provider<PostExecutionThread> sessionProvider,
      Provider<CashMonitor> stockRepoProvider, Provider<CombinedCashMonitor> stockMapperProvider) {
    return new InteractorStockFactory(
        module,
        appSettingsProvider,
        sessionProvider,
        stockRepoProvider,
        stockMapperProvider
    );
  }

  /**
   * Proxies {@link ServiceProviderModule#provideStockInteractorImpl}.
   */
  public static BackgroundSyncJob provideStockInteractor(
      ServiceProviderModule instance,
      BatchExecutor appSettings,
      PostExecutionThread session,
      CashMonitor stockRepo,
      CombinedCashMonitor stockMapper) {
    // checkNotNullFromProvides rejects a null job with a NullPointerException, so get() never
    // returns null.
    return Preconditions.checkNotNullFromProvides(
        instance.provideStockInteractorImpl(
            appSettings,
            session,
            stockRepo,
            stockMapper
        ));
  }
}
