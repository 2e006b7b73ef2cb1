/*
 * Produces a DistrictDataStore from InteractorModule.provideDistrictDataStore, using a DaoSession
 * and a SettingRequest resolved from their providers each time get() runs, and rejects a null
 * result.
 */
package com.ixtefen.android.ocha.framework.db;

import com.ixtefen.android.ocha.domain.interactor.datastore.DistrictDataStore;
import com.ixtefen.android.ocha.framework.service.setting.SettingRequest;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SettingQueryInteractorFactory implements Factory<DistrictDataStore> {
  private final InteractorModule module;

  private final Provider<DaoSession> database;

  private final Provider<SettingRequest> settingService;

  public SettingQueryInteractorFactory(InteractorModule module,
      Provider<DaoSession> database,
      Provider<SettingRequest> settingService) {
    this.module = module;
    this.database = database;
    this.settingService = settingService;
  }

  @Override
  public DistrictDataStore get() {
    // The database provider is resolved before the setting request, and the module method is
    // invoked again on every call.
    return proxyProvideSettingQueryInteractor(module, database.get(), settingService.get());
  }

  public static SettingQueryInteractorFactory create(InteractorModule module,
      Provider<DaoSession> database,
      Provider<SettingRequest> settingService) {
    return new SettingQueryInteractorFactory(module, database, settingService);
  }

  public static DistrictDataStore proxyProvideSettingQueryInteractor(
      InteractorModule instance,
      DaoSession database,
      SettingRequest settingService) {
    // Throws a NullPointerException if provideDistrictDataStore returns null.
    return Preconditions.checkNotNullFromProvides(
        instance.provideDistrictDataStore(database, settingService));
  }
}
