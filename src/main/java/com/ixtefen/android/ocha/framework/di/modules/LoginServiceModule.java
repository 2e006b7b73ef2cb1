/*
 * Produces a LoginService by passing a Retrofit instance to ServiceModule.provideLoginService. The
 * factory holds only the module and the Retrofit provider.
 */
package com.ixtefen.android.ocha.framework.di.modules;

import com.ixtefen.android.ocha.framework.service.login.LoginService;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import retrofit2.Retrofit;

public final class LoginServiceModule implements Factory<LoginService> {
  private final ServiceModule module;
  private final Provider<Retrofit> retrofitProvider;

  public LoginServiceModule(ServiceModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public LoginService get() {
    // Retrofit is resolved when a LoginService is requested, once per call.
    return provideLoginService(module, retrofitProvider.get());
  }

  public static LoginServiceModule create(ServiceModule module, Provider<Retrofit> retrofitProvider) {
    return new LoginServiceModule(module, retrofitProvider);
  }

  public static LoginService provideLoginService(ServiceModule instance, Retrofit retrofit) {
    // A null from the module becomes a NullPointerException here.
    return Preconditions.checkNotNullFromProvides(instance.provideLoginService(retrofit));
  }
}
