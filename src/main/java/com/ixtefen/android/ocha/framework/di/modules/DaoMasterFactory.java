package com.ixtefen.android.ocha.framework.di.modules;

import android.database.sqlite.SQLiteDatabase;

import com.ixtefen.android.ocha.framework.db.model.DaoMaster;

import dagger.internal.b_2;
import dagger.internal.d;
import javax.a.a_2;

/**
 * Factory that yields a DaoMaster over the SQLiteDatabase from databaseProvider.
 */
public final class DaoMasterFactory implements b_2 {
  private final UserDaoModule module;

  private final a_2<SQLiteDatabase> databaseProvider;

  public DaoMasterFactory(UserDaoModule module, a_2<SQLiteDatabase> databaseProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
  }

  @Override
  public Object b() {
    return get();
  }

  /**
   * Each call pulls a database and builds a new DaoMaster, unless the provider itself reuses a
   * value.
   */
  public DaoMaster get() {
    return provideDaoMaster(module, databaseProvider.b());
  }

  public static DaoMasterFactory create(UserDaoModule module,
      a_2<SQLiteDatabase> databaseProvider) {
    return new DaoMasterFactory(module, databaseProvider);
  }

  /**
   * Static form for callers that already hold a database. The result passes through d.b.
   */
  public static DaoMaster provideDaoMaster(UserDaoModule module, SQLiteDatabase database) {
    return d.b(module.provideDaoMaster(database));
  }
}
