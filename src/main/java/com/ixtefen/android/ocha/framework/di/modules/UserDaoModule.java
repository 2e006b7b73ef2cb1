/*
 * Builds a per-user database stack. An Application opens a SQLiteDatabase, which backs a
 * DaoMaster, which opens a DbSession, which GreenDaoOperator wraps as the DaoSession that
 * LocationDataService uses together with a SettingRequest. Each method takes the previous one's
 * output, so they must be called in that order.
 */
package com.ixtefen.android.ocha.framework.di.modules;

import android.app.Application;
import android.database.sqlite.SQLiteDatabase;

import timber.log.Timber;
import com.ixtefen.android.ocha.domain.interactor.datastore.LocationDataStore;
import com.ixtefen.android.ocha.framework.db.DaoSession;
import com.ixtefen.android.ocha.framework.db.DbUpgradeHelper;
import com.ixtefen.android.ocha.framework.db.GreenDaoOperator;
import com.ixtefen.android.ocha.framework.db.model.DaoMaster;
import com.ixtefen.android.ocha.framework.db.model.DbSession;
import com.ixtefen.android.ocha.framework.service.setting.SettingRequest;
import com.ixtefen.android.ocha.framework.service.setting.commondata.LocationDataService;

public class UserDaoModule {

    private final String databaseName;

    public UserDaoModule(long userId) {
        // The user id alone picks the database name, so user 42 gets USER_42.
        this.databaseName = "USER_" + userId;
    }

    SQLiteDatabase provideSQLiteDatabase(Application application) {
        Timber.d("UserDaoModule provideSQLiteDatabase is called");
        DaoMaster.OpenHelper helper = new DbUpgradeHelper(application, databaseName, null);
        Timber.d("UserDaoModule Init database %s", databaseName);
        // getWritableDatabase opens or creates the file and lets the helper run its create or
        // upgrade step. It throws if the database cannot be opened for writing.
        return helper.getWritableDatabase();
    }

    DaoMaster provideDaoMaster(SQLiteDatabase database) {
        return new DaoMaster(database);
    }

    DbSession provideDbSession(DaoMaster master) {
        return master.newSession();
    }

    DaoSession provideDaoSession(DbSession dbSession) {
        return new GreenDaoOperator(dbSession);
    }

    LocationDataStore provideLocationDataStore(DaoSession dbSession, SettingRequest service) {
        return new LocationDataService(dbSession, service);
    }

}
