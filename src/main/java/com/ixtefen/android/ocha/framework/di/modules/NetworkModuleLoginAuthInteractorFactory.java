/*
 * Supplies a LoginAuthInteractor by taking a LoginService from its provider and passing it, with
 * the held NetworkModule, to provideLoginRepo. The static helper performs the module call plus a
 * non-null check and can be used without an instance of this class.
 */
package com.ixtefen.android.ocha.framework.di.modules;

import com.ixtefen.android.ocha.domain.interactor.login.repository.LoginAuthInteractor;
import com.ixtefen.android.ocha.framework.service.login.LoginService;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class NetworkModuleLoginAuthInteractorFactory implements Factory<LoginAuthInteractor> {
  private final NetworkModule module;
  private final Provider<LoginService> loginServiceProvider;

  public NetworkModuleLoginAuthInteractorFactory(NetworkModule module, Provider<LoginService> loginServiceProvider) {
    this.module = module;
    this.loginServiceProvider = loginServiceProvider;
  }

  @Override
  public LoginAuthInteractor get() {
    // The LoginService is resolved at call time and not stored, so every request runs the module
    // method again.
    return provideLoginAuthInteractor(module, loginServiceProvider.get());
  }

  public static NetworkModuleLoginAuthInteractorFactory create(NetworkModule module, Provider<LoginService> loginServiceProvider) {
    return new NetworkModuleLoginAuthInteractorFactory(module, loginServiceProvider);
  }

  public static LoginAuthInteractor provideLoginAuthInteractor(NetworkModule instance, LoginService loginService) {
    // Throws a NullPointerException when provideLoginRepo returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideLoginRepo(loginService));
  }
}
