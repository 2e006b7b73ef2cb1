package com.ixtefen.android.ocha.framework.di.modules;

import com.ixtefen.android.ocha.framework.db.model.DaoMaster;
import com.ixtefen.android.ocha.framework.db.model.DbSession;

import dagger.internal.b_2;
import dagger.internal.d;
import javax.a.a_2;

/**
 * Factory that yields a DbSession from the DaoMaster supplied by daoMasterProvider.
 */
public final class DaoSessionFactory implements b_2 {
  private final UserDaoModule module;

  private final a_2<DaoMaster> daoMasterProvider;

  public DaoSessionFactory(UserDaoModule module, a_2<DaoMaster> daoMasterProvider) {
    this.module = module;
    this.daoMasterProvider = daoMasterProvider;
  }

  @Override
  public Object b() {
    return get();
  }

  /**
   * Each call pulls a DaoMaster and starts a new session from it.
   */
  public DbSession get() {
    return provideDaoSession(module, daoMasterProvider.b());
  }

  public static DaoSessionFactory create(UserDaoModule module, a_2<DaoMaster> daoMasterProvider) {
    return new DaoSessionFactory(module, daoMasterProvider);
  }

  /**
   * Calls module.provideDbSession, whose name differs from this method's. The result passes
   * through d.b.
   */
  public static DbSession provideDaoSession(UserDaoModule module, DaoMaster master) {
    return d.b(module.provideDbSession(master));
  }
}
