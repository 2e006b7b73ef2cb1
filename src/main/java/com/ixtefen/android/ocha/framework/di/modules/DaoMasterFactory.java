/*
 * Turns the SQLiteDatabase from its provider into a DaoMaster through
 * UserDaoModule.provideDaoMaster. It sits after SQLiteDatabaseFactory and before DaoSessionFactory
 * in the chain that opens a user's database and hands out a session.
 */
package com.ixtefen.android.ocha.framework.di.modules;

import android.database.sqlite.SQLiteDatabase;

import com.ixtefen.android.ocha.framework.db.model.DaoMaster;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class DaoMasterFactory implements Factory {
  private final UserDaoModule module;

  private final Provider<SQLiteDatabase> databaseProvider;

  public DaoMasterFactory(UserDaoModule module, Provider<SQLiteDatabase> databaseProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
  }


  /**
   * The database provider is called on every get(), so whether the same database is reused depends
   * on how that provider is bound, not on this class.
   */
  public DaoMaster get() {
    return provideDaoMaster(module, databaseProvider.get());
  }

  public static DaoMasterFactory create(UserDaoModule module,
      Provider<SQLiteDatabase> databaseProvider) {
    return new DaoMasterFactory(module, databaseProvider);
  }

  /**
   * Static form for callers that already hold a database. The result passes through
   * Preconditions.checkNotNullFromProvides.
   */
  public static DaoMaster provideDaoMaster(UserDaoModule module, SQLiteDatabase database) {
    return Preconditions.checkNotNullFromProvides(module.provideDaoMaster(database));
  }
}
