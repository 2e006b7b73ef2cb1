/*
 * Supplies an OrderRepository. Each get() fetches a DaoSession, an EventBus and a
 * DeliveryCartClient from their providers and passes them, with the module, to
 * provideDeliveryCartInteractor. The factory keeps only the module and the three providers set at
 * construction, never a built repository.
 */
package com.ixtefen.android.ocha.framework.db;

import com.ixtefen.android.ocha.domain.communication.EventBus;
import com.ixtefen.android.ocha.domain.interactor.delivery.order.repository.OrderRepository;
import com.ixtefen.android.ocha.framework.service.delivery.deliverycart.service.DeliveryCartClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ProvideDeliveryCartInteractorFactory implements Factory<OrderRepository> {
    private final InteractorModule module;

    private final Provider<DaoSession> daoSessionProvider;

    private final Provider<EventBus> communicationProvider;

    private final Provider<DeliveryCartClient> deliveryCartServiceProvider;

    public ProvideDeliveryCartInteractorFactory(
        InteractorModule module, Provider<DaoSession> daoSessionProvider,
        Provider<EventBus> communicationProvider,
        Provider<DeliveryCartClient> deliveryCartServiceProvider
    ) {
        // No null checks are made here; a null provider shows up only as an exception on the first
        // get().
        this.module = module;
        this.daoSessionProvider = daoSessionProvider;
        this.communicationProvider = communicationProvider;
        this.deliveryCartServiceProvider = deliveryCartServiceProvider;
    }

    @Override
    public OrderRepository get() {
        // Every call resolves all three providers again; whether they return the same objects
        // depends on how those providers are scoped.
        return proxyProvideDeliveryCartInteractor(module, daoSessionProvider.get(), communicationProvider.get(), deliveryCartServiceProvider.get());
    }

    public static ProvideDeliveryCartInteractorFactory create(
        InteractorModule module, Provider<DaoSession> daoSessionProvider,
        Provider<EventBus> communicationProvider,
        Provider<DeliveryCartClient> deliveryCartServiceProvider
    ) {
        return new ProvideDeliveryCartInteractorFactory(module, daoSessionProvider, communicationProvider, deliveryCartServiceProvider);
    }

    public static OrderRepository proxyProvideDeliveryCartInteractor(InteractorModule instance,
                                                                     DaoSession daoSession,
                                                                     EventBus eventBus,
                                                                     DeliveryCartClient deliveryCartService) {
        // checkNotNullFromProvides throws if provideDeliveryCartInteractor returns null, so get()
        // never returns null.
        return Preconditions.checkNotNullFromProvides(
            instance.provideDeliveryCartInteractor(daoSession, eventBus, deliveryCartService));
    }
}
