package com.ixtefen.android.ocha.framework.di.modules;

import com.ixtefen.android.ocha.domain.interactor.datastore.LocationDataStore;
import com.ixtefen.android.ocha.framework.db.DaoSession;
import com.ixtefen.android.ocha.framework.service.setting.SettingRequest;

import dagger.internal.b_2;
import dagger.internal.d;
import javax.a.a_2;

/**
 * Factory that yields a LocationDataStore. It combines the per-user DaoSession with a
 * SettingRequest.
 */
public final class UserSettingRepositoryFactory implements b_2 {
  private final UserDaoModule module;

  private final a_2<DaoSession> userRepositoryProvider;

  private final a_2<SettingRequest> settingRepositoryProvider;

  public UserSettingRepositoryFactory(UserDaoModule module,
      a_2<DaoSession> userRepositoryProvider, a_2<SettingRequest> settingRepositoryProvider) {
    this.module = module;
    this.userRepositoryProvider = userRepositoryProvider;
    this.settingRepositoryProvider = settingRepositoryProvider;
  }

  @Override
  public Object b() {
    return get();
  }

  /**
   * Both providers are asked on every call, the DaoSession first and then the SettingRequest,
   * matching the parameter order below.
   */
  public LocationDataStore get() {
    return provideUserSettingRepository(module, userRepositoryProvider.b(), settingRepositoryProvider.b());
  }

  public static UserSettingRepositoryFactory create(UserDaoModule module,
      a_2<DaoSession> userRepositoryProvider, a_2<SettingRequest> settingRepositoryProvider) {
    return new UserSettingRepositoryFactory(module, userRepositoryProvider, settingRepositoryProvider);
  }

  /**
   * Calls module.provideLocationDataStore. The result passes through d.b.
   */
  public static LocationDataStore provideUserSettingRepository(UserDaoModule module,
      DaoSession dbSession, SettingRequest service) {
    return d.b(module.provideLocationDataStore(dbSession, service));
  }
}
