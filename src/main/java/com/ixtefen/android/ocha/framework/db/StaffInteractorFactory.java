/*
 * Supplies a StaffRepository for Dagger: get() resolves a DaoSession, an EventBus and a StaffApi,
 * in that order, and passes them with the stored InteractorModule to the module's
 * provideStaffInteractor. The factory caches nothing, so each get() resolves all three again. A
 * null result from the module is rejected with a NullPointerException.
 */
package com.ixtefen.android.ocha.framework.db;

import com.ixtefen.android.ocha.domain.communication.EventBus;
import com.ixtefen.android.ocha.domain.interactor.staff.repository.StaffRepository;
import com.ixtefen.android.ocha.framework.service.staff.StaffApi;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class StaffInteractorFactory implements Factory {
    private final InteractorModule module;

    private final Provider<DaoSession> dbSessionProvider;

    private final Provider<EventBus> communicationProvider;

    private final Provider<StaffApi> staffServiceProvider;

    /**
     * Only keeps the references; the providers are not touched until get().
     */
    public StaffInteractorFactory(
            InteractorModule module,
            Provider<DaoSession> dbSessionProvider,
            Provider<EventBus> communicationProvider,
            Provider<StaffApi> staffServiceProvider) {
        this.module = module;
        this.dbSessionProvider = dbSessionProvider;
        this.communicationProvider = communicationProvider;
        this.staffServiceProvider = staffServiceProvider;
    }

    @Override
    public StaffRepository get() {
        return provideStaffInteractor(
                module, dbSessionProvider.get(), communicationProvider.get(), staffServiceProvider.get());
    }

    public static StaffInteractorFactory create(
            InteractorModule module,
            Provider<DaoSession> dbSessionProvider,
            Provider<EventBus> communicationProvider,
            Provider<StaffApi> staffServiceProvider) {
        return new StaffInteractorFactory(
                module, dbSessionProvider, communicationProvider, staffServiceProvider);
    }

    /** Proxies {@link InteractorModule#provideCategoryInteractor}. */
    public static StaffRepository provideStaffInteractor(
            InteractorModule instance, DaoSession logger, EventBus eventBus, StaffApi staffApi) {
        // Invokes the module's provideStaffInteractor with the DaoSession received as logger, the
        // EventBus and the StaffApi, then null-checks the result.
        return Preconditions.checkNotNullFromProvides(
                instance.provideStaffInteractor(logger, eventBus, staffApi));
    }
}
