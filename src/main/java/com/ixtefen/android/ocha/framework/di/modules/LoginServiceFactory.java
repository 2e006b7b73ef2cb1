/*
 * Builds a LoginService from Retrofit through the module's provideLoginService; the result is the
 * input type of both LoginInteractorFactory and LoginSessionInteractorFactory.
 */
package com.ixtefen.android.ocha.framework.di.modules;

import com.ixtefen.android.ocha.framework.service.login.LoginService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import retrofit2.Retrofit;

public final class LoginServiceFactory implements Factory<LoginService> {
   private final ServiceProviderModule module;
   private final Provider<Retrofit> retrofitProvider;

   public LoginServiceFactory(ServiceProviderModule module,
       Provider<Retrofit> retrofitProvider) {this.module = module;
    this.retrofitProvider = retrofitProvider;}

   @Override
   public LoginService get() {return provide();}

   public LoginService provide() {
      // Retrofit is fetched on every call and no service instance is kept.
      return provideLoginService(module, retrofitProvider.get());
   }

   public static LoginServiceFactory create(ServiceProviderModule module,
       Provider<Retrofit> retrofitProvider) {
      return new LoginServiceFactory(module, retrofitProvider);
   }

   public static LoginService provideLoginService(ServiceProviderModule module, Retrofit retrofit) {
      // If the module returns null, NullPointerException is thrown here rather than handing null
      // to either consumer.
      return Preconditions.checkNotNullFromProvides(module.provideLoginService(retrofit));
   }
}
