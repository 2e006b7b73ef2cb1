package com.ixtefen.android.ocha.framework.di.modules;

import com.ixtefen.android.ocha.domain.interactor.otp.repository.LoginApi;
import com.ixtefen.android.ocha.framework.service.signup.SignUpService;

/**
 * Factory for the LoginApi that NetworkModule2.provideSignUpRepository builds from a
 * SignUpService.
 */
public final class SignUpInteractorFactory implements dagger.internal.b_2 {

    private final NetworkModule2 module;

    private final javax.a.a_2<SignUpService> serviceProvider;

    public SignUpInteractorFactory(NetworkModule2 networkModule2, javax.a.a_2<SignUpService> serviceProvider) {
        this.module = networkModule2;
        this.serviceProvider = serviceProvider;
    }

    @Override
    public Object b() {
        return get();
    }

    public LoginApi get() {
        return provide(this.module, this.serviceProvider.b());
    }

    public static SignUpInteractorFactory builder(NetworkModule2 networkModule2, javax.a.a_2<SignUpService> serviceProvider) {
        return new SignUpInteractorFactory(networkModule2, serviceProvider);
    }

    public static LoginApi provide(NetworkModule2 networkModule2, SignUpService signUpService) {
        // Only one dependency is needed; the result is checked through dagger.internal.d.b.
        return dagger.internal.d.b(networkModule2.provideSignUpRepository(signUpService));
    }
}
