/*
 * Produces a RegionDataStore from InteractorModule.provideSettingStore, using a DaoSession and a
 * SettingRequest resolved from providers on each get() call, and refuses a null result.
 */
package com.ixtefen.android.ocha.framework.db;

import com.ixtefen.android.ocha.domain.interactor.datastore.RegionDataStore;
import com.ixtefen.android.ocha.framework.service.setting.SettingRequest;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SettingInteractorFactory implements Factory<RegionDataStore> {
  private final InteractorModule module;

  private final Provider<DaoSession> database;

  private final Provider<SettingRequest> settingService;

  public SettingInteractorFactory(InteractorModule module,
      Provider<DaoSession> database,
      Provider<SettingRequest> settingService) {
    this.module = module;
    this.database = database;
    this.settingService = settingService;
  }

  @Override
  public RegionDataStore get() {
    // Both providers are queried again on each call, database first, and the module method runs
    // every time.
    return proxyProvideSettingInteractor(module, database.get(), settingService.get());
  }

  public static SettingInteractorFactory create(InteractorModule module,
      Provider<DaoSession> database,
      Provider<SettingRequest> settingService) {
    return new SettingInteractorFactory(module, database, settingService);
  }

  public static RegionDataStore proxyProvideSettingInteractor(
      InteractorModule instance,
      DaoSession database,
      SettingRequest settingService) {
    // Throws a NullPointerException if provideSettingStore yields null.
    return Preconditions.checkNotNullFromProvides(
        instance.provideSettingStore(database, settingService));
  }
}
