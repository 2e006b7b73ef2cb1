/*
 * Yields a TableDataStore from InteractorModule.provideTableInteractor, feeding it a DaoSession, a
 * CriticalDBManager, an EventBus, a TableApi and a SlaveDataStore. The constructor and create()
 * only keep the providers; get() resolves all five on each call and hands them to the static
 * provideInteractor, which null-checks the module's result.
 */
package com.ixtefen.android.ocha.framework.db;

import com.ixtefen.android.ocha.domain.communication.EventBus;
import com.ixtefen.android.ocha.domain.interactor.slave.repo.SlaveDataStore;
import com.ixtefen.android.ocha.domain.interactor.table.TableDataStore;
import com.ixtefen.android.ocha.framework.service.table.TableApi;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class DbInteractorProvider implements Factory<TableDataStore> {
  private final InteractorModule module;

  private final Provider<DaoSession> dbProvider;

  /**
   * Supplies the CriticalDBManager that reaches the module as its cacheManager argument.
   */
  private final Provider<CriticalDBManager> cacheProvider;

  private final Provider<EventBus> communicationProvider;

  private final Provider<TableApi> tableProvider;

  private final Provider<SlaveDataStore> repoProvider;

  public DbInteractorProvider(
      InteractorModule module,
      Provider<DaoSession> dbProvider,
      Provider<CriticalDBManager> cacheProvider,
      Provider<EventBus> communicationProvider,
      Provider<TableApi> tableProvider,
      Provider<SlaveDataStore> repoProvider) {
    this.module = module;
    this.dbProvider = dbProvider;
    this.cacheProvider = cacheProvider;
    this.communicationProvider = communicationProvider;
    this.tableProvider = tableProvider;
    this.repoProvider = repoProvider;
  }

  @Override
  public TableDataStore get() {
    // Arguments are resolved in the order the module method expects; since each provider has a
    // distinct type, a swapped constructor argument would not compile.
    return provideInteractor(
        module,
        dbProvider.get(),
        cacheProvider.get(),
        communicationProvider.get(),
        tableProvider.get(),
        repoProvider.get());
  }

  public static DbInteractorProvider create(
        InteractorModule module,
        Provider<DaoSession> dbProvider,
        Provider<CriticalDBManager> cacheProvider,
        Provider<EventBus> communicationProvider,
        Provider<TableApi> tableProvider,
        Provider<SlaveDataStore> repoProvider) {

    return new DbInteractorProvider(
        module, dbProvider, cacheProvider, communicationProvider, tableProvider, repoProvider);
  }

  public static TableDataStore provideInteractor(
        InteractorModule module,
        DaoSession db,
        CriticalDBManager cacheManager,
        EventBus eventBus,
        TableApi tableApi,
        SlaveDataStore repository) {
    // A null from provideTableInteractor becomes a NullPointerException here instead of being
    // injected.
    return Preconditions.checkNotNullFromProvides(
        module.provideTableInteractor(db, cacheManager, eventBus, tableApi, repository));
  }
}
