/*
 * Yields a CommonDataVersionDataStore by calling InteractorModule.provideVersionInteractor with
 * two DaoSession values, an EventBus and a VersionRepository. get() resolves every provider on
 * each call and forwards the values, in order, to the static provideInteractor, which null-checks
 * the module's result.
 */
package com.ixtefen.android.ocha.framework.db;

import com.ixtefen.android.ocha.domain.communication.EventBus;
import com.ixtefen.android.ocha.domain.interactor.versioninfo.store.CommonDataVersionDataStore;
import com.ixtefen.android.ocha.framework.service.version.VersionRepository;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class DbVersionInteractorProvider implements Factory<CommonDataVersionDataStore> {
  private final InteractorModule module;

  private final Provider<DaoSession> dbProvider;

  /**
   * Has the same type as dbProvider, so the compiler cannot catch the two being swapped; the
   * constructor and create() take dbProvider first and this one second.
   */
  private final Provider<DaoSession> cacheDbProvider;

  private final Provider<EventBus> communicationProvider;

  private final Provider<VersionRepository> versionRepositoryProvider;

  public DbVersionInteractorProvider(
        InteractorModule module,
        Provider<DaoSession> dbProvider,
        Provider<DaoSession> cacheDbProvider,
        Provider<EventBus> communicationProvider,
        Provider<VersionRepository> versionRepositoryProvider) {
    this.module = module;
    this.dbProvider = dbProvider;
    this.cacheDbProvider = cacheDbProvider;
    this.communicationProvider = communicationProvider;
    this.versionRepositoryProvider = versionRepositoryProvider;
  }

  @Override
  public CommonDataVersionDataStore get() {
    // dbProvider's session goes into the module's db slot and cacheDbProvider's into cacheDb; keep
    // this order if either side changes.
    return provideInteractor(
        module,
        dbProvider.get(),
        cacheDbProvider.get(),
        communicationProvider.get(),
        versionRepositoryProvider.get());
  }

  public static DbVersionInteractorProvider create(
        InteractorModule module,
        Provider<DaoSession> dbProvider,
        Provider<DaoSession> cacheDbProvider,
        Provider<EventBus> communicationProvider,
        Provider<VersionRepository> versionRepositoryProvider) {

    return new DbVersionInteractorProvider(
        module, dbProvider, cacheDbProvider, communicationProvider, versionRepositoryProvider);
  }

  public static CommonDataVersionDataStore provideInteractor(
        InteractorModule module,
        DaoSession db,
        DaoSession cacheDb,
        EventBus eventBus,
        VersionRepository versionRepository) {
    return Preconditions.checkNotNullFromProvides(
        module.provideVersionInteractor(db, cacheDb, eventBus, versionRepository));
  }
}
