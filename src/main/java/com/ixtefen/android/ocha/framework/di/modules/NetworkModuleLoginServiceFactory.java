/*
 * Produces a LoginService by passing a Retrofit instance to NetworkModule.provideLoginService. The
 * factory holds only the module and the Retrofit provider and builds nothing until get() runs.
 */
package com.ixtefen.android.ocha.framework.di.modules;

import com.ixtefen.android.ocha.framework.service.login.LoginService;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import retrofit2.Retrofit;

public final class NetworkModuleLoginServiceFactory implements Factory<LoginService> {
  private final NetworkModule module;
  private final Provider<Retrofit> retrofitProvider;

  public NetworkModuleLoginServiceFactory(NetworkModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public LoginService get() {
    // Retrofit is obtained from its provider per call and not kept here.
    return provideLoginService(module, retrofitProvider.get());
  }

  public static NetworkModuleLoginServiceFactory create(NetworkModule module, Provider<Retrofit> retrofitProvider) {
    return new NetworkModuleLoginServiceFactory(module, retrofitProvider);
  }

  public static LoginService provideLoginService(NetworkModule instance, Retrofit retrofit) {
    // Throws a NullPointerException if the module returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideLoginService(retrofit));
  }
}
