/*
 * Supplies a DiscountRepository. Each get() takes a DaoSession, an EventBus and a
 * DiscountRemoteClient from their providers and passes them, with the stored module, to
 * provideDiscountInteractor. Nothing is built or cached in the factory; create and the constructor
 * only record the module and providers.
 */
package com.ixtefen.android.ocha.framework.db;

import com.ixtefen.android.ocha.domain.communication.EventBus;
import com.ixtefen.android.ocha.domain.interactor.discount.repository.DiscountRepository;
import com.ixtefen.android.ocha.framework.service.discount.DiscountRemoteClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ProvideDiscountInteractorFactory implements Factory<DiscountRepository> {
    private final InteractorModule module;

    private final Provider<DaoSession> daoSessionProvider;

    private final Provider<EventBus> communicationProvider;

    private final Provider<DiscountRemoteClient> discountServiceProvider;

    public ProvideDiscountInteractorFactory(
        InteractorModule module, Provider<DaoSession> daoSessionProvider,
        Provider<EventBus> communicationProvider,
        Provider<DiscountRemoteClient> discountServiceProvider
    ) {
        // Stored without checks, so a null module or provider fails only later, when get() is
        // called.
        this.module = module;
        this.daoSessionProvider = daoSessionProvider;
        this.communicationProvider = communicationProvider;
        this.discountServiceProvider = discountServiceProvider;
    }

    @Override
    public DiscountRepository get() {
        // Each call resolves all three providers again, in the order listed, and calls the module
        // again as well.
        return proxyProvideDiscountInteractor(module, daoSessionProvider.get(), communicationProvider.get(), discountServiceProvider.get());
    }

    public static ProvideDiscountInteractorFactory create(
        InteractorModule module, Provider<DaoSession> daoSessionProvider,
        Provider<EventBus> communicationProvider,
        Provider<DiscountRemoteClient> discountServiceProvider
    ) {
        return new ProvideDiscountInteractorFactory(module, daoSessionProvider, communicationProvider, discountServiceProvider);
    }

    public static DiscountRepository proxyProvideDiscountInteractor(InteractorModule instance,
                                                                    DaoSession daoSession,
                                                                    EventBus eventBus,
                                                                    DiscountRemoteClient discountService) {
        // checkNotNullFromProvides rejects a null repository from the module by throwing, so
        // callers can rely on a non-null result.
        return Preconditions.checkNotNullFromProvides(instance.provideDiscountInteractor(daoSession, eventBus, discountService));
    }
}
