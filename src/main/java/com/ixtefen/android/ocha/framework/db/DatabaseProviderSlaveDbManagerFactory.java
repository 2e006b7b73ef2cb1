/*
 * Supplies the slave CriticalDBManager as a Dagger Factory. get and the static getSlaveDbManager
 * both read it from the DatabaseProvider module on every call, without keeping a copy.
 */
package com.ixtefen.android.ocha.framework.db;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Factory for the slave database manager (the <shopId>_Slave file) held by DatabaseProvider.
 */
public final class DatabaseProviderSlaveDbManagerFactory implements Factory<CriticalDBManager> {
    private final DatabaseProvider module;

    public DatabaseProviderSlaveDbManagerFactory(DatabaseProvider module) {
        this.module = module;
    }

    @Override
    public CriticalDBManager get() {
        return getSlaveDbManager(module);
    }

    public static DatabaseProviderSlaveDbManagerFactory create(DatabaseProvider module) {
        return new DatabaseProviderSlaveDbManagerFactory(module);
    }

    public static CriticalDBManager getSlaveDbManager(DatabaseProvider instance) {
        // A null result throws immediately instead of being injected.
        return Preconditions.checkNotNullFromProvides(instance.getSlaveDbManager());
    }
}
