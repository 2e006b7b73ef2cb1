/*
 * Factory for the TrackingListener that resolves the application provider on each get and passes
 * the result to AppModule.provideInteractor. The module ignores that application and returns the
 * app's tracker, so the null check fails whenever it is called before OchaManagerApp.onCreate has
 * created the tracker.
 */
package com.ixtefen.android.ocha.presentation.di.module;

import android.app.Application;

import com.ixtefen.android.ocha.domain.interactor.tracking.listener.TrackingListener;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModuleInteractorFactory implements Factory {
    private final AppModule module;
    private final Provider<Application> applicationProvider;

    public AppModuleInteractorFactory(AppModule module,Provider<Application> applicationProvider){
        this.module = module;
        this.applicationProvider = applicationProvider;
    }

    @Override
    public Object get() {
        return getInteractor();
    }

    public TrackingListener getInteractor(){
        // The application provider is still called each time, even though the module never reads
        // its result.
        return provideInteractor(module,applicationProvider.get());
    }

    public static  AppModuleInteractorFactory create(AppModule module,Provider<Application> applicationProvider){
        return new AppModuleInteractorFactory(module,applicationProvider);
    }

    public static TrackingListener provideInteractor(AppModule instance,Application application){
        // Throws instead of returning null, so a missing tracker shows up at injection time, not
        // later at first use.
        return Preconditions.checkNotNull(instance.provideInteractor(application));
    }
}
