package com.ixtefen.android.ocha.framework.di.modules;

import android.app.Application;
import android.database.sqlite.SQLiteDatabase;

import dagger.internal.b_2;
import dagger.internal.d;
import javax.a.a_2;

/**
 * Factory that opens the per-user SQLiteDatabase using the Application from applicationProvider.
 */
public final class SQLiteDatabaseFactory implements b_2 {
  private final UserDaoModule module;

  private final a_2<Application> applicationProvider;

  public SQLiteDatabaseFactory(UserDaoModule module, a_2<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public Object b() {
    return get();
  }

  /**
   * Every call reaches provideSQLiteDatabase again, which builds a new helper and opens the
   * database each time.
   */
  public SQLiteDatabase get() {
    return provideSQLiteDatabase(module, applicationProvider.b());
  }

  public static SQLiteDatabaseFactory create(UserDaoModule module,
      a_2<Application> applicationProvider) {
    return new SQLiteDatabaseFactory(module, applicationProvider);
  }

  /**
   * The module's databaseName, fixed at construction, decides which file is opened. The result
   * passes through d.b.
   */
  public static SQLiteDatabase provideSQLiteDatabase(UserDaoModule module,
      Application application) {
    return d.b(module.provideSQLiteDatabase(application));
  }
}
