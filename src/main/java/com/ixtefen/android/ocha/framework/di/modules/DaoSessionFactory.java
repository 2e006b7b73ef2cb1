/*
 * Opens a DbSession from the DaoMaster given by its provider, through
 * UserDaoModule.provideDbSession, which calls newSession on the master. The session feeds
 * UserRepositoryFactory, which wraps it as a DaoSession.
 */
package com.ixtefen.android.ocha.framework.di.modules;

import com.ixtefen.android.ocha.framework.db.model.DaoMaster;
import com.ixtefen.android.ocha.framework.db.model.DbSession;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class DaoSessionFactory implements Factory {
  private final UserDaoModule module;

  private final Provider<DaoMaster> daoMasterProvider;

  public DaoSessionFactory(UserDaoModule module, Provider<DaoMaster> daoMasterProvider) {
    this.module = module;
    this.daoMasterProvider = daoMasterProvider;
  }


  /**
   * Each call fetches a master and asks it for a fresh session; this factory keeps no session.
   */
  public DbSession get() {
    return provideDaoSession(module, daoMasterProvider.get());
  }

  public static DaoSessionFactory create(UserDaoModule module, Provider<DaoMaster> daoMasterProvider) {
    return new DaoSessionFactory(module, daoMasterProvider);
  }

  /**
   * Calls module.provideDbSession, whose name differs from this method's. The result passes
   * through Preconditions.checkNotNullFromProvides.
   */
  public static DbSession provideDaoSession(UserDaoModule module, DaoMaster master) {
    return Preconditions.checkNotNullFromProvides(module.provideDbSession(master));
  }
}
