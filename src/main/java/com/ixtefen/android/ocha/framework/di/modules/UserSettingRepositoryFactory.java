/*
 * Supplies a LocationDataStore from a framework DaoSession and a SettingRequest, each taken from
 * its own provider. get() resolves both and passes them to the static method, which has
 * UserDaoModule build a LocationDataService and rejects a null result.
 */
package com.ixtefen.android.ocha.framework.di.modules;

import com.ixtefen.android.ocha.domain.interactor.datastore.LocationDataStore;
import com.ixtefen.android.ocha.framework.db.DaoSession;
import com.ixtefen.android.ocha.framework.service.setting.SettingRequest;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class UserSettingRepositoryFactory implements Factory {
  private final UserDaoModule module;

  /**
   * Supplies the DaoSession argument, the type UserRepositoryFactory produces.
   */
  private final Provider<DaoSession> userRepositoryProvider;

  /**
   * Supplies the SettingRequest argument, the same type NetworkModule2 builds in
   * provideSettingRepository.
   */
  private final Provider<SettingRequest> settingRepositoryProvider;

  public UserSettingRepositoryFactory(UserDaoModule module,
      Provider<DaoSession> userRepositoryProvider, Provider<SettingRequest> settingRepositoryProvider) {
    this.module = module;
    this.userRepositoryProvider = userRepositoryProvider;
    this.settingRepositoryProvider = settingRepositoryProvider;
  }


  /**
   * The DaoSession provider is called before the SettingRequest provider, which matches the
   * module's argument order. Nothing is cached.
   */
  public LocationDataStore get() {
    return provideUserSettingRepository(module, userRepositoryProvider.get(), settingRepositoryProvider.get());
  }

  public static UserSettingRepositoryFactory create(UserDaoModule module,
      Provider<DaoSession> userRepositoryProvider, Provider<SettingRequest> settingRepositoryProvider) {
    return new UserSettingRepositoryFactory(module, userRepositoryProvider, settingRepositoryProvider);
  }

  /**
   * Calls module.provideLocationDataStore. The result passes through
   * Preconditions.checkNotNullFromProvides.
   */
  public static LocationDataStore provideUserSettingRepository(UserDaoModule module,
      DaoSession dbSession, SettingRequest service) {
    return Preconditions.checkNotNullFromProvides(module.provideLocationDataStore(dbSession, service));
  }
}
