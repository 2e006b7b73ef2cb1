/*
 * Supplies a LoginAuthInteractor from a LoginService through NetworkModule2.provideLoginApi. get()
 * resolves the service from its provider and forwards it with the held module, and the static
 * helper adds a non-null check.
 */
package com.ixtefen.android.ocha.framework.di.modules;

import com.ixtefen.android.ocha.domain.interactor.login.repository.LoginAuthInteractor;
import com.ixtefen.android.ocha.framework.service.login.LoginService;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class LoginRepositoryFactory implements Factory<LoginAuthInteractor> {
  private final NetworkModule2 module;
  private final Provider<LoginService> loginServiceProvider;

  public LoginRepositoryFactory(NetworkModule2 module, Provider<LoginService> loginServiceProvider) {
    this.module = module;
    this.loginServiceProvider = loginServiceProvider;
  }

  @Override
  public LoginAuthInteractor get() {
    // Nothing is cached in this factory; each request resolves the service and calls the module
    // again.
    return provideLoginAuthInteractor(module, loginServiceProvider.get());
  }

  public static LoginRepositoryFactory create(NetworkModule2 module, Provider<LoginService> loginServiceProvider) {
    return new LoginRepositoryFactory(module, loginServiceProvider);
  }

  public static LoginAuthInteractor provideLoginAuthInteractor(NetworkModule2 instance, LoginService loginService) {
    // Throws a NullPointerException when provideLoginApi yields null.
    return Preconditions.checkNotNullFromProvides(instance.provideLoginApi(loginService));
  }
}
