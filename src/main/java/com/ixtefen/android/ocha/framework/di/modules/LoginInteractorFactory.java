/*
 * Supplies a LoginInteractor by taking a LoginService from its provider and passing it to the
 * module's provideLoginInteractor. LoginSessionInteractorFactory takes the same LoginService type
 * but calls a different module method and yields a LoginAuthInteractor.
 */
package com.ixtefen.android.ocha.framework.di.modules;

import com.ixtefen.android.ocha.domain.interactor.login.repository.LoginInteractor;
import com.ixtefen.android.ocha.framework.service.login.LoginService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class LoginInteractorFactory implements Factory<LoginInteractor> {
   private final ServiceProviderModule module;
   private final Provider<LoginService> loginServiceProvider;

   public LoginInteractorFactory(ServiceProviderModule module,
       Provider<LoginService> loginServiceProvider) {this.module = module;
    this.loginServiceProvider = loginServiceProvider;}

   @Override
   public LoginInteractor get() {return provide();}

   /**
    * Resolves the LoginService per call and delegates to the static method, so the null check runs
    * on both paths.
    */
   public LoginInteractor provide() {
      return provideLoginInteractor(module, loginServiceProvider.get());
   }

   public static LoginInteractorFactory create(ServiceProviderModule module,
       Provider<LoginService> loginServiceProvider) {
      return new LoginInteractorFactory(module, loginServiceProvider);
   }

   public static LoginInteractor provideLoginInteractor(ServiceProviderModule module,
       LoginService loginService) {
      // A null from the module raises NullPointerException instead of being returned.
      return Preconditions.checkNotNullFromProvides(module.provideLoginInteractor(loginService));
   }
}
