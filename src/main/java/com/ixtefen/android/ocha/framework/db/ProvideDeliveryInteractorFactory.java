/*
 * Supplies a PageLoader. Each get() resolves a GCache, a DaoSession, an EventBus and a
 * DeliveryOrderRemote and passes them, with the module, to provideDeliveryOrderInteractor. The
 * constructor and create take their providers in that order, which is also the order the proxy
 * passes them on.
 */
package com.ixtefen.android.ocha.framework.db;

import com.ixtefen.android.ocha.domain.communication.EventBus;
import com.ixtefen.android.ocha.domain.interactor.gridpage.load.PageLoader;
import com.ixtefen.android.ocha.framework.service.delivery.order.DeliveryOrderRemote;
import com.ixtefen.android.ocha.framework.utils.gcache.GCache;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ProvideDeliveryInteractorFactory implements Factory<PageLoader> {
    private final InteractorModule module;

    private final Provider<GCache> gCacheProvider;

    /**
     * Declared before daoSessionProvider but taken last by the constructor, create and get(); only
     * the parameter order matters, not the field order.
     */
    private final Provider<DeliveryOrderRemote> deliveryServiceProvider;

    private final Provider<DaoSession> daoSessionProvider;

    private final Provider<EventBus> communicationProvider;

    public ProvideDeliveryInteractorFactory(
        InteractorModule module,
        Provider<GCache> gCacheProvider,
        Provider<DaoSession> daoSessionProvider,
        Provider<EventBus> communicationProvider,
        Provider<DeliveryOrderRemote> deliveryServiceProvider
    ) {
        // Values are stored as given; a null here fails only when get() dereferences it.
        this.module = module;
        this.gCacheProvider = gCacheProvider;
        this.daoSessionProvider = daoSessionProvider;
        this.communicationProvider = communicationProvider;
        this.deliveryServiceProvider = deliveryServiceProvider;
    }

    @Override
    public PageLoader get() {
        // Providers are queried in argument order, so an exception from one stops the rest from
        // being resolved.
        return proxyProvideDeliveryInteractor(module, gCacheProvider.get(), daoSessionProvider.get(), communicationProvider.get(), deliveryServiceProvider.get());
    }

    public static ProvideDeliveryInteractorFactory create(
        InteractorModule module,
        Provider<GCache> gCacheProvider,
        Provider<DaoSession> daoSessionProvider,
        Provider<EventBus> communicationProvider,
        Provider<DeliveryOrderRemote> deliveryServiceProvider
    ) {
        return new ProvideDeliveryInteractorFactory(module, gCacheProvider, daoSessionProvider, communicationProvider, deliveryServiceProvider);
    }

    public static PageLoader proxyProvideDeliveryInteractor(InteractorModule instance,
                                                            GCache gCache,
                                                            DaoSession daoSession,
                                                            EventBus communication,
                                                            DeliveryOrderRemote deliveryService) {
        // A null from provideDeliveryOrderInteractor becomes a NullPointerException instead of a
        // null PageLoader.
        return Preconditions.checkNotNullFromProvides(instance.provideDeliveryOrderInteractor(gCache, daoSession, communication, deliveryService));
    }
}
