/*
 * Supplies a HostInfoUpdater by passing a ShopHostInfoService to
 * NetworkModule2.provideShopHostInfoRepository. The stored provider is resolved inside get(), so
 * each call obtains the service at that moment and then delegates to the static provide().
 */
package com.ixtefen.android.ocha.framework.di.modules;

import com.ixtefen.android.ocha.framework.service.host.HostInfoUpdater;
import com.ixtefen.android.ocha.framework.service.host.ShopHostInfoService;

public final class HostServiceFactory implements dagger.internal.Factory {

    private final NetworkModule2 module;

    private final javax.inject.Provider<ShopHostInfoService> serviceProvider;

    public HostServiceFactory(NetworkModule2 networkModule2, javax.inject.Provider<ShopHostInfoService> serviceProvider) {
        this.module = networkModule2;
        this.serviceProvider = serviceProvider;
    }


    /**
     * Nothing is cached here: two get() calls mean two module calls, each with whatever the
     * service provider returns at that time.
     */
    public HostInfoUpdater get() {
        return provide(this.module, this.serviceProvider.get());
    }

    public static HostServiceFactory create(NetworkModule2 networkModule2, javax.inject.Provider<ShopHostInfoService> serviceProvider) {
        return new HostServiceFactory(networkModule2, serviceProvider);
    }

    public static HostInfoUpdater provide(NetworkModule2 networkModule2, ShopHostInfoService shopHostInfoService) {
        // The module result passes through Preconditions.checkNotNullFromProvides, as in the other
        // factories here.
        return dagger.internal.Preconditions.checkNotNullFromProvides(networkModule2.provideShopHostInfoRepository(shopHostInfoService));
    }
}
