/*
 * Wraps the DbSession from its provider into the framework's own DaoSession type through
 * UserDaoModule.provideDaoSession, which builds a GreenDaoOperator. Its output is the DaoSession
 * that UserSettingRepositoryFactory consumes.
 */
package com.ixtefen.android.ocha.framework.di.modules;

import com.ixtefen.android.ocha.framework.db.DaoSession;
import com.ixtefen.android.ocha.framework.db.model.DbSession;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class UserRepositoryFactory implements Factory {
  private final UserDaoModule module;

  private final Provider<DbSession> daoSessionProvider;

  public UserRepositoryFactory(UserDaoModule module, Provider<DbSession> daoSessionProvider) {
    this.module = module;
    this.daoSessionProvider = daoSessionProvider;
  }


  /**
   * Each call takes a session from the provider and wraps it anew; this class caches no wrapper.
   */
  public DaoSession get() {
    return provideUserRepository(module, daoSessionProvider.get());
  }

  public static UserRepositoryFactory create(UserDaoModule module,
      Provider<DbSession> daoSessionProvider) {
    return new UserRepositoryFactory(module, daoSessionProvider);
  }

  /**
   * Calls module.provideDaoSession, whose name differs from this method's. The result passes
   * through Preconditions.checkNotNullFromProvides.
   */
  public static DaoSession provideUserRepository(UserDaoModule module, DbSession dbSession) {
    return Preconditions.checkNotNullFromProvides(module.provideDaoSession(dbSession));
  }
}
