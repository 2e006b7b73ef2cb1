/*
 * Supplies a MembershipDataStore built from two DaoSessions, an EventBus, a MembershipRequest, a
 * Gson and a GCache. Each get() resolves every provider once, in that order, and passes the
 * results with the stored module to provideMembershipInteractor. The constructor, create and the
 * proxy share one parameter order, which ties each provider to its position in the module call.
 */
package com.ixtefen.android.ocha.framework.db;

import com.ixtefen.android.ocha.domain.communication.EventBus;
import com.ixtefen.android.ocha.domain.interactor.membership.datastore.MembershipDataStore;
import com.ixtefen.android.ocha.framework.service.membership.MembershipRequest;
import com.ixtefen.android.ocha.framework.utils.gcache.GCache;
import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ProvideMembershipInteractorFactory implements Factory<MembershipDataStore> {
    private final InteractorModule module;

    private final Provider<DaoSession> daoSessionProvider;

    /**
     * Same type as daoSessionProvider, so swapping the two in a constructor or create call still
     * compiles but gives the module its sessions in reverse order.
     */
    private final Provider<DaoSession> secondDaoSessionProvider;

    private final Provider<EventBus> communicationProvider;

    private final Provider<MembershipRequest> membershipServiceProvider;

    private final Provider<Gson> gsonProvider;

    private final Provider<GCache> gCacheProvider;

    public ProvideMembershipInteractorFactory(
        InteractorModule module,
        Provider<DaoSession> daoSessionProvider,
        Provider<DaoSession> secondDaoSessionProvider,
        Provider<EventBus> communicationProvider,
        Provider<MembershipRequest> membershipServiceProvider,
        Provider<Gson> gsonProvider,
        Provider<GCache> gCacheProvider
    ) {
        // Assignments only; nothing is checked for null or resolved until get().
        this.module = module;
        this.daoSessionProvider = daoSessionProvider;
        this.secondDaoSessionProvider = secondDaoSessionProvider;
        this.communicationProvider = communicationProvider;
        this.membershipServiceProvider = membershipServiceProvider;
        this.gsonProvider = gsonProvider;
        this.gCacheProvider = gCacheProvider;
    }

    @Override
    public MembershipDataStore get() {
        // The first DaoSession provider feeds the second argument and the second provider feeds
        // the third; each call resolves both again.
        return proxyProvideMembershipInteractor(module, daoSessionProvider.get(), secondDaoSessionProvider.get(), communicationProvider.get(), membershipServiceProvider.get(), gsonProvider.get(), gCacheProvider.get());
    }

    public static ProvideMembershipInteractorFactory create(
        InteractorModule module,
        Provider<DaoSession> daoSessionProvider,
        Provider<DaoSession> secondDaoSessionProvider,
        Provider<EventBus> communicationProvider,
        Provider<MembershipRequest> membershipServiceProvider,
        Provider<Gson> gsonProvider,
        Provider<GCache> gCacheProvider
    ) {
        return new ProvideMembershipInteractorFactory(module, daoSessionProvider, secondDaoSessionProvider, communicationProvider, membershipServiceProvider, gsonProvider, gCacheProvider);
    }

    public static MembershipDataStore proxyProvideMembershipInteractor(InteractorModule instance,
                                                                       DaoSession daoSession,
                                                                       DaoSession secondDaoSession,
                                                                       EventBus communication,
                                                                       MembershipRequest membershipService,
                                                                       Gson gson,
                                                                       GCache gCache) {
        // checkNotNullFromProvides throws if the module returns null, so get() never returns a
        // null store.
        return Preconditions.checkNotNullFromProvides(instance.provideMembershipInteractor(daoSession, secondDaoSession, communication, membershipService, gson, gCache));
    }
}
