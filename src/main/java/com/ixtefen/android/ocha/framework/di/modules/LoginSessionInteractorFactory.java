/*
 * Supplies a LoginAuthInteractor by taking a LoginService from its provider and passing it to the
 * module's provideLoginAuthInteractor. The static provideLoginSessionInteractor is the single
 * place the module is called, reached from get() through provide().
 */
package com.ixtefen.android.ocha.framework.di.modules;

import com.ixtefen.android.ocha.domain.interactor.login.repository.LoginAuthInteractor;
import com.ixtefen.android.ocha.framework.service.login.LoginService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class LoginSessionInteractorFactory implements Factory<LoginAuthInteractor> {
   private final ServiceProviderModule module;
   private final Provider<LoginService> loginServiceProvider;

   public LoginSessionInteractorFactory(ServiceProviderModule module,
       Provider<LoginService> loginServiceProvider) {this.module = module;
    this.loginServiceProvider = loginServiceProvider;}

   @Override
   public LoginAuthInteractor get() {return provide();}

   /**
    * Each call looks up the LoginService again; nothing is cached.
    */
   public LoginAuthInteractor provide() {
      return provideLoginSessionInteractor(module, loginServiceProvider.get());
   }

   public static LoginSessionInteractorFactory create(ServiceProviderModule module,
       Provider<LoginService> loginServiceProvider) {
      return new LoginSessionInteractorFactory(module, loginServiceProvider);
   }

   public static LoginAuthInteractor provideLoginSessionInteractor(ServiceProviderModule module,
       LoginService loginService) {
      // A null from the module becomes NullPointerException.
      return Preconditions.checkNotNullFromProvides(module.provideLoginAuthInteractor(loginService));
   }
}
