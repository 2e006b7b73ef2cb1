/*
 * Supplies a LoginInteractor built by NetworkModule2.provideLoginRepository from a LoginService.
 * get() fetches the service from its provider and forwards it with the held module.
 */
package com.ixtefen.android.ocha.framework.di.modules;

import com.ixtefen.android.ocha.domain.interactor.login.repository.LoginInteractor;
import com.ixtefen.android.ocha.framework.service.login.LoginService;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class LoginApiFactory implements Factory<LoginInteractor> {
  private final NetworkModule2 module;
  private final Provider<LoginService> loginServiceProvider;

  public LoginApiFactory(NetworkModule2 module, Provider<LoginService> loginServiceProvider) {
    this.module = module;
    this.loginServiceProvider = loginServiceProvider;
  }

  @Override
  public LoginInteractor get() {
    // Each call resolves the LoginService anew and asks the module again; this object keeps no
    // result.
    return provideLoginInteractor(module, loginServiceProvider.get());
  }

  public static LoginApiFactory create(NetworkModule2 module, Provider<LoginService> loginServiceProvider) {
    return new LoginApiFactory(module, loginServiceProvider);
  }

  public static LoginInteractor provideLoginInteractor(NetworkModule2 instance, LoginService loginService) {
    // Delegates to provideLoginRepository and throws a NullPointerException if it returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideLoginRepository(loginService));
  }
}
