/*
 * Produces the LoginDataStore for injection from a GCache and a Gson, through
 * NetworkModule2.provideLoginStore. create() and the constructor only store the module and the
 * providers. get() resolves both providers on each call and defers to the static provide(), which
 * wraps the result in checkNotNullFromProvides so that a null store raises NullPointerException.
 */
package com.ixtefen.android.ocha.framework.di.modules;

import com.ixtefen.android.ocha.domain.interactor.login.LoginDataStore;
import com.ixtefen.android.ocha.framework.utils.gcache.GCache;
import com.google.gson.Gson;

public final class LoginInteractorFactory2 implements dagger.internal.Factory {

    private final NetworkModule2 module;

    private final javax.inject.Provider<GCache> cacheProvider;

    private final javax.inject.Provider<Gson> gsonProvider;

    public LoginInteractorFactory2(NetworkModule2 networkModule2, javax.inject.Provider<GCache> cacheProvider, javax.inject.Provider<Gson> gsonProvider) {
        this.module = networkModule2;
        this.cacheProvider = cacheProvider;
        this.gsonProvider = gsonProvider;
    }


    public LoginDataStore get() {
        // The providers are resolved in argument order, the cache before Gson.
        return provide(this.module, this.cacheProvider.get(), this.gsonProvider.get());
    }

    public static LoginInteractorFactory2 create(NetworkModule2 networkModule2, javax.inject.Provider<GCache> cacheProvider, javax.inject.Provider<Gson> gsonProvider) {
        return new LoginInteractorFactory2(networkModule2, cacheProvider, gsonProvider);
    }

    public static LoginDataStore provide(NetworkModule2 networkModule2, GCache gCache, Gson gson) {
        return dagger.internal.Preconditions.checkNotNullFromProvides(networkModule2.provideLoginStore(gCache, gson));
    }
}
