/*
 * Supplies a SubscriptionDataStore to Dagger by resolving four providers (GCache, Gson, EventBus,
 * SubscriptionClient) on each get(). It hands the results, together with the stored
 * InteractorModule, to the module's provideAppChargeInteractor. The factory stores no built value,
 * so every get() call resolves the providers again and re-invokes the module method. A null return
 * from the module is turned into an exception by Dagger's Preconditions, so callers never receive
 * null.
 */
package com.ixtefen.android.ocha.framework.db;

import com.ixtefen.android.ocha.domain.communication.EventBus;
import com.ixtefen.android.ocha.domain.interactor.subscription.datastore.SubscriptionDataStore;
import com.ixtefen.android.ocha.framework.service.appcharge.SubscriptionClient;
import com.ixtefen.android.ocha.framework.utils.gcache.GCache;
import com.google.gson.Gson;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class AppChargeInteractorFactory implements Factory {
    /**
     * Module whose provideAppChargeInteractor method builds the result; it is held directly rather
     * than through a provider.
     */
    private final InteractorModule module;

    private final Provider<GCache> gcacheProvider;

    private final Provider<Gson> gsonProvider;

    private final Provider<EventBus> communicationProvider;

    private final Provider<SubscriptionClient> appChargeServiceProvider;

    public AppChargeInteractorFactory(
            InteractorModule module,
            Provider<GCache> gcacheProvider,
            Provider<Gson> gsonProvider,
            Provider<EventBus> communicationProvider,
            Provider<SubscriptionClient> appChargeServiceProvider) {
        this.module = module;
        this.gcacheProvider = gcacheProvider;
        this.gsonProvider = gsonProvider;
        this.communicationProvider = communicationProvider;
        this.appChargeServiceProvider = appChargeServiceProvider;
    }

    /**
     * Arguments are evaluated left to right, so the providers are resolved in the order listed; if
     * one throws, the later providers and the module method are never reached.
     */
    @Override
    public SubscriptionDataStore get() {
        return provideAppChargeInteractor(
                module,
                gcacheProvider.get(),
                gsonProvider.get(),
                communicationProvider.get(),
                appChargeServiceProvider.get());
    }

    public static AppChargeInteractorFactory create(
            InteractorModule module,
            Provider<GCache> gcacheProvider,
            Provider<Gson> gsonProvider,
            Provider<EventBus> communicationProvider,
            Provider<SubscriptionClient> appChargeServiceProvider) {
        return new AppChargeInteractorFactory(
                module, gcacheProvider, gsonProvider, communicationProvider, appChargeServiceProvider);
    }

    /** Proxies {@link InteractorModule#provideAppChargeInteractor}. */
    public static SubscriptionDataStore provideAppChargeInteractor(
            InteractorModule instance,
            GCache gCache,
            Gson gson,
            EventBus eventBus,
            SubscriptionClient subscriptionClient) {
        // Throws a NullPointerException when the module returns null, so a null binding fails here
        // at resolution instead of later at a use site.
        return Preconditions.checkNotNullFromProvides(
                instance.provideAppChargeInteractor(gCache, gson, eventBus, subscriptionClient));
    }
}
