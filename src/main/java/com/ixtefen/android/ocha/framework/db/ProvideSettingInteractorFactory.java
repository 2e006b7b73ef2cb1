/*
 * Supplies a LocationDataStore. Each get() resolves a DaoSession, an EventBus, a SettingRequest
 * and a SettingDataStore and passes them, with the module, to provideLocationDataStore. The
 * produced type is a LocationDataStore while a SettingDataStore is one of its inputs, so the
 * factory depends on whatever provides SettingDataStore being resolvable first.
 */
package com.ixtefen.android.ocha.framework.db;

import com.ixtefen.android.ocha.domain.communication.EventBus;
import com.ixtefen.android.ocha.domain.interactor.datastore.LocationDataStore;
import com.ixtefen.android.ocha.domain.interactor.datastore.SettingDataStore;
import com.ixtefen.android.ocha.framework.service.setting.SettingRequest;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ProvideSettingInteractorFactory implements Factory<LocationDataStore> {
    private final InteractorModule module;

    private final Provider<DaoSession> daoSessionProvider;

    private final Provider<EventBus> communicationProvider;

    private final Provider<SettingRequest> settingServiceProvider;

    /**
     * Resolved like the others on every get(); if the SettingDataStore provider throws, no
     * LocationDataStore is built.
     */
    private final Provider<SettingDataStore> settingDataStoreProvider;

    public ProvideSettingInteractorFactory(
        InteractorModule module, Provider<DaoSession> daoSessionProvider,
        Provider<EventBus> communicationProvider,
        Provider<SettingRequest> settingServiceProvider,
        Provider<SettingDataStore> settingDataStoreProvider
    ) {
        // Stored without null checks; a null provider fails only when get() dereferences it.
        this.module = module;
        this.daoSessionProvider = daoSessionProvider;
        this.communicationProvider = communicationProvider;
        this.settingServiceProvider = settingServiceProvider;
        this.settingDataStoreProvider = settingDataStoreProvider;
    }

    @Override
    public LocationDataStore get() {
        // The four providers are queried left to right on each call, and the module method runs
        // again each time.
        return proxyProvideSettingSyncInteractor(module, daoSessionProvider.get(), communicationProvider.get(), settingServiceProvider.get(), settingDataStoreProvider.get());
    }

    public static ProvideSettingInteractorFactory create(
        InteractorModule module, Provider<DaoSession> daoSessionProvider,
        Provider<EventBus> communicationProvider,
        Provider<SettingRequest> settingServiceProvider,
        Provider<SettingDataStore> settingDataStoreProvider
    ) {
        return new ProvideSettingInteractorFactory(module, daoSessionProvider, communicationProvider, settingServiceProvider, settingDataStoreProvider);
    }

    public static LocationDataStore proxyProvideSettingSyncInteractor(InteractorModule instance,
                                                                      DaoSession daoSession,
                                                                      EventBus eventBus,
                                                                      SettingRequest settingRequest,
                                                                      SettingDataStore settingDataStore) {
        // The proxy name refers to a setting sync interactor, but the call goes to
        // provideLocationDataStore; a null result is turned into a NullPointerException.
        return Preconditions.checkNotNullFromProvides(instance.provideLocationDataStore(daoSession, eventBus, settingRequest, settingDataStore));
    }
}
