package com.ixtefen.android.ocha.framework.di.modules;

import com.ixtefen.android.ocha.framework.service.signup.SignUpService;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import retrofit2.Retrofit;

/**
 * Dagger factory for SignUpService. get() takes a Retrofit from its provider and lets
 * NetworkModule2.provideSignUpService create the service from it.
 */
public final class SignUpServiceFactory implements Factory<SignUpService> {
  private final NetworkModule2 module;
  private final Provider<Retrofit> retrofitProvider;

  public SignUpServiceFactory(NetworkModule2 module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public SignUpService get() {
    // Retrofit is requested on every call, and the service is not stored here.
    return provideSignUpService(module, retrofitProvider.get());
  }

  public static SignUpServiceFactory create(NetworkModule2 module, Provider<Retrofit> retrofitProvider) {
    return new SignUpServiceFactory(module, retrofitProvider);
  }

  public static SignUpService provideSignUpService(NetworkModule2 instance, Retrofit retrofit) {
    // If provideSignUpService returns null, this throws a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideSignUpService(retrofit));
  }
}
