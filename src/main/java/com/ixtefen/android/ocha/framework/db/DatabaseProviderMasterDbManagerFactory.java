/*
 * Supplies the master CriticalDBManager as a Dagger Factory. Each get call goes through the static
 * getMasterDbManager, which returns whatever the DatabaseProvider module holds, with no caching
 * here.
 */
package com.ixtefen.android.ocha.framework.db;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Factory for the master database manager (the <shopId>_Master file) held by DatabaseProvider.
 */
public final class DatabaseProviderMasterDbManagerFactory implements Factory<CriticalDBManager> {
    private final DatabaseProvider module;

    public DatabaseProviderMasterDbManagerFactory(DatabaseProvider module) {
        this.module = module;
    }

    @Override
    public CriticalDBManager get() {
        return getMasterDbManager(module);
    }

    public static DatabaseProviderMasterDbManagerFactory create(DatabaseProvider module) {
        return new DatabaseProviderMasterDbManagerFactory(module);
    }

    public static CriticalDBManager getMasterDbManager(DatabaseProvider instance) {
        // A null from the module throws at once here rather than reaching an injection site.
        return Preconditions.checkNotNullFromProvides(instance.getMasterDbManager());
    }
}
