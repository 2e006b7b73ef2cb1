/*
 * Builds a LoginDataStore for Dagger: get() resolves the GCache and Gson providers and passes
 * them, in that order, with the stored InteractorModule to provideLoginInteractor, whose null
 * result is rejected.
 */
package com.ixtefen.android.ocha.framework.db;

import com.ixtefen.android.ocha.domain.interactor.login.LoginDataStore;
import com.ixtefen.android.ocha.framework.utils.gcache.GCache;
import com.google.gson.Gson;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class LoginInteractorFactory implements Factory {
    private final InteractorModule module;

    private final Provider<GCache> gcacheProvider;

    private final Provider<Gson> gsonProvider;

    /**
     * Only stores the references; a null provider is not detected here and would fail with a
     * NullPointerException on the first get().
     */
    public LoginInteractorFactory(
            InteractorModule module, Provider<GCache> gcacheProvider, Provider<Gson> gsonProvider) {
        this.module = module;
        this.gcacheProvider = gcacheProvider;
        this.gsonProvider = gsonProvider;
    }

    @Override
    public LoginDataStore get() {
        return provideLoginInteractor(module, gcacheProvider.get(), gsonProvider.get());
    }

    public static LoginInteractorFactory create(
            InteractorModule module, Provider<GCache> gcacheProvider, Provider<Gson> gsonProvider) {
        return new LoginInteractorFactory(module, gcacheProvider, gsonProvider);
    }

    /** Proxies {@link InteractorModule#provideLoginDataSource}. */
    public static LoginDataStore provideLoginInteractor(
            InteractorModule instance, GCache gCache, Gson gson) {
        // Calls the module's provideLoginInteractor with already resolved values, so it can be
        // used without any providers; a null result raises a NullPointerException.
        return Preconditions.checkNotNullFromProvides(
                instance.provideLoginInteractor(gCache, gson));
    }
}
