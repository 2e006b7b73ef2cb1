package com.ixtefen.android.ocha.framework.di.modules;

import com.ixtefen.android.ocha.domain.interactor.login.LoginDataStore;
import com.ixtefen.android.ocha.framework.utils.gcache.GCache;
import com.google.gson.Gson;

/**
 * Factory for the LoginDataStore built by NetworkModule2.provideLoginStore from the cache and
 * Gson.
 */
public final class LoginInteractorFactory2 implements dagger.internal.b_2 {

    private final NetworkModule2 module;

    private final javax.a.a_2<GCache> cacheProvider;

    private final javax.a.a_2<Gson> gsonProvider;

    public LoginInteractorFactory2(NetworkModule2 networkModule2, javax.a.a_2<GCache> cacheProvider, javax.a.a_2<Gson> gsonProvider) {
        this.module = networkModule2;
        this.cacheProvider = cacheProvider;
        this.gsonProvider = gsonProvider;
    }

    @Override
    public Object b() {
        return get();
    }

    public LoginDataStore get() {
        // Cache is read before Gson, matching the parameter order of provide().
        return provide(this.module, this.cacheProvider.b(), this.gsonProvider.b());
    }

    public static LoginInteractorFactory2 builder(NetworkModule2 networkModule2, javax.a.a_2<GCache> cacheProvider, javax.a.a_2<Gson> gsonProvider) {
        return new LoginInteractorFactory2(networkModule2, cacheProvider, gsonProvider);
    }

    public static LoginDataStore provide(NetworkModule2 networkModule2, GCache gCache, Gson gson) {
        return dagger.internal.d.b(networkModule2.provideLoginStore(gCache, gson));
    }
}
