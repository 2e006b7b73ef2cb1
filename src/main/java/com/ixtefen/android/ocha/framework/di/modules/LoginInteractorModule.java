/*
 * Supplies a LoginAuthInteractor by taking a LoginService from its provider and passing it, with
 * the held ServiceModule, to provideLoginRepo; the result is checked for null before it is
 * returned.
 */
package com.ixtefen.android.ocha.framework.di.modules;

import com.ixtefen.android.ocha.domain.interactor.login.repository.LoginAuthInteractor;
import com.ixtefen.android.ocha.framework.service.login.LoginService;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class LoginInteractorModule implements Factory<LoginAuthInteractor> {
  private final ServiceModule module;
  private final Provider<LoginService> loginServiceProvider;

  public LoginInteractorModule(ServiceModule module, Provider<LoginService> loginServiceProvider) {
    this.module = module;
    this.loginServiceProvider = loginServiceProvider;
  }

  @Override
  public LoginAuthInteractor get() {
    // The LoginService is resolved on each call and not stored, so every get() runs the module
    // method again.
    return provideLoginAuthInteractor(module, loginServiceProvider.get());
  }

  public static LoginInteractorModule create(ServiceModule module, Provider<LoginService> loginServiceProvider) {
    return new LoginInteractorModule(module, loginServiceProvider);
  }

  public static LoginAuthInteractor provideLoginAuthInteractor(ServiceModule instance, LoginService loginService) {
    // checkNotNullFromProvides throws a NullPointerException if provideLoginRepo returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideLoginRepo(loginService));
  }
}
