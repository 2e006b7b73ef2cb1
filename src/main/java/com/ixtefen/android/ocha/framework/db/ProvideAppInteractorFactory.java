/*
 * Dagger factory that yields a ConfigReplyListener. get() takes the Application from its provider
 * and passes it, with the stored InteractorModule, to provideConfigService. The constructor and
 * create only store their arguments, so nothing is built until get() runs, and every get() asks
 * the module again.
 */
package com.ixtefen.android.ocha.framework.db;

import android.app.Application;
import com.ixtefen.android.ocha.domain.interactor.config.store.ConfigReplyListener;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ProvideAppInteractorFactory implements Factory<ConfigReplyListener> {
    private final InteractorModule module;

    private final Provider<Application> applicationProvider;

    public ProvideAppInteractorFactory(
        InteractorModule module,
        Provider<Application> applicationProvider
    ) {
        this.module = module;
        this.applicationProvider = applicationProvider;
    }

    @Override
    public ConfigReplyListener get() {
        return proxyProvideConfigService(module, applicationProvider.get());
    }

    public static ProvideAppInteractorFactory create(
        InteractorModule module,
        Provider<Application> applicationProvider
    ) {
        return new ProvideAppInteractorFactory(module, applicationProvider);
    }

    public static ConfigReplyListener proxyProvideConfigService(InteractorModule instance, Application application) {
        // checkNotNullFromProvides throws a NullPointerException if the module returns null, so
        // get() never hands out null.
        return Preconditions.checkNotNullFromProvides(instance.provideConfigService(application));
    }
}
