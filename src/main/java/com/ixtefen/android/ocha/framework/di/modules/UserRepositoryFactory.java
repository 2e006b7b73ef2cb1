package com.ixtefen.android.ocha.framework.di.modules;

import com.ixtefen.android.ocha.framework.db.DaoSession;
import com.ixtefen.android.ocha.framework.db.model.DbSession;

import dagger.internal.b_2;
import dagger.internal.d;
import javax.a.a_2;

/**
 * Factory that yields a DaoSession by wrapping the DbSession from daoSessionProvider.
 */
public final class UserRepositoryFactory implements b_2 {
  private final UserDaoModule module;

  private final a_2<DbSession> daoSessionProvider;

  public UserRepositoryFactory(UserDaoModule module, a_2<DbSession> daoSessionProvider) {
    this.module = module;
    this.daoSessionProvider = daoSessionProvider;
  }

  @Override
  public Object b() {
    return get();
  }

  /**
   * A DbSession is pulled on every call, and a new GreenDaoOperator is built around it each time.
   */
  public DaoSession get() {
    return provideUserRepository(module, daoSessionProvider.b());
  }

  public static UserRepositoryFactory create(UserDaoModule module,
      a_2<DbSession> daoSessionProvider) {
    return new UserRepositoryFactory(module, daoSessionProvider);
  }

  /**
   * Calls module.provideDaoSession, whose name differs from this method's. The result passes
   * through d.b.
   */
  public static DaoSession provideUserRepository(UserDaoModule module, DbSession dbSession) {
    return d.b(module.provideDaoSession(dbSession));
  }
}
