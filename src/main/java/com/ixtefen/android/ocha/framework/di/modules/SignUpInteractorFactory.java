/*
 * Supplies the LoginApi binding by passing a SignUpService to
 * NetworkModule2.provideSignUpRepository. get() resolves the service provider on each call and
 * delegates to the static provide(), which factory instances and direct callers share.
 */
package com.ixtefen.android.ocha.framework.di.modules;

import com.ixtefen.android.ocha.domain.interactor.otp.repository.LoginApi;
import com.ixtefen.android.ocha.framework.service.signup.SignUpService;

public final class SignUpInteractorFactory implements dagger.internal.Factory {

    private final NetworkModule2 module;

    private final javax.inject.Provider<SignUpService> serviceProvider;

    public SignUpInteractorFactory(NetworkModule2 networkModule2, javax.inject.Provider<SignUpService> serviceProvider) {
        this.module = networkModule2;
        this.serviceProvider = serviceProvider;
    }


    /**
     * A null from the module makes checkNotNullFromProvides throw NullPointerException here, at
     * injection time rather than at first use.
     */
    public LoginApi get() {
        return provide(this.module, this.serviceProvider.get());
    }

    public static SignUpInteractorFactory create(NetworkModule2 networkModule2, javax.inject.Provider<SignUpService> serviceProvider) {
        return new SignUpInteractorFactory(networkModule2, serviceProvider);
    }

    public static LoginApi provide(NetworkModule2 networkModule2, SignUpService signUpService) {
        // Only one dependency is needed; the result is checked through
        // Preconditions.checkNotNullFromProvides.
        return dagger.internal.Preconditions.checkNotNullFromProvides(networkModule2.provideSignUpRepository(signUpService));
    }
}
