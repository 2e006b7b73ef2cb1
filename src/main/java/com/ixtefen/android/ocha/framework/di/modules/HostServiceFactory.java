package com.ixtefen.android.ocha.framework.di.modules;

import com.ixtefen.android.ocha.framework.service.host.HostInfoUpdater;
import com.ixtefen.android.ocha.framework.service.host.ShopHostInfoService;

/**
 * Factory for the HostInfoUpdater that NetworkModule2.provideShopHostInfoRepository builds around
 * a ShopHostInfoService.
 */
public final class HostServiceFactory implements dagger.internal.b_2 {

    private final NetworkModule2 module;

    private final javax.a.a_2<ShopHostInfoService> serviceProvider;

    public HostServiceFactory(NetworkModule2 networkModule2, javax.a.a_2<ShopHostInfoService> serviceProvider) {
        this.module = networkModule2;
        this.serviceProvider = serviceProvider;
    }

    @Override
    public Object b() {
        return get();
    }

    public HostInfoUpdater get() {
        return provide(this.module, this.serviceProvider.b());
    }

    public static HostServiceFactory builder(NetworkModule2 networkModule2, javax.a.a_2<ShopHostInfoService> serviceProvider) {
        return new HostServiceFactory(networkModule2, serviceProvider);
    }

    public static HostInfoUpdater provide(NetworkModule2 networkModule2, ShopHostInfoService shopHostInfoService) {
        // The module result passes through dagger.internal.d.b, as in the other factories here.
        return dagger.internal.d.b(networkModule2.provideShopHostInfoRepository(shopHostInfoService));
    }
}
