/*
 * Opens the writable SQLiteDatabase for one user by passing the Application from its provider to
 * UserDaoModule.provideSQLiteDatabase. It is the first link in the chain that continues with
 * DaoMasterFactory, DaoSessionFactory and UserRepositoryFactory.
 */
package com.ixtefen.android.ocha.framework.di.modules;

import android.app.Application;
import android.database.sqlite.SQLiteDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class SQLiteDatabaseFactory implements Factory {
  private final UserDaoModule module;

  private final Provider<Application> applicationProvider;

  public SQLiteDatabaseFactory(UserDaoModule module, Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }


  /**
   * Each call runs the module method, which builds a new open helper and calls
   * getWritableDatabase, so repeated calls each do that work again.
   */
  public SQLiteDatabase get() {
    return provideSQLiteDatabase(module, applicationProvider.get());
  }

  public static SQLiteDatabaseFactory create(UserDaoModule module,
      Provider<Application> applicationProvider) {
    return new SQLiteDatabaseFactory(module, applicationProvider);
  }

  /**
   * The module's databaseName, fixed at construction, decides which file is opened. The result
   * passes through Preconditions.checkNotNullFromProvides.
   */
  public static SQLiteDatabase provideSQLiteDatabase(UserDaoModule module,
      Application application) {
    return Preconditions.checkNotNullFromProvides(module.provideSQLiteDatabase(application));
  }
}
