/*
 * Supplies a ClearableCookieJar by taking the Application from its provider and calling
 * NetworkModule.createCookieJar with it, checking the result for null.
 */
package com.ixtefen.android.ocha.framework.di.modules;

import android.app.Application;
import com.franmontiel.persistentcookiejar.ClearableCookieJar;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class NetworkModuleCookieJarFactory implements Factory<ClearableCookieJar> {
  private final NetworkModule module;
  private final Provider<Application> applicationProvider;

  public NetworkModuleCookieJarFactory(NetworkModule module, Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public ClearableCookieJar get() {
    // Each call resolves the Application and asks the module for a cookie jar again; whether jars
    // are shared depends on the caller.
    return provideClearableCookieJar(module, applicationProvider.get());
  }

  public static NetworkModuleCookieJarFactory create(NetworkModule module, Provider<Application> applicationProvider) {
    return new NetworkModuleCookieJarFactory(module, applicationProvider);
  }

  public static ClearableCookieJar provideClearableCookieJar(NetworkModule instance, Application application) {
    // Throws a NullPointerException if createCookieJar returns null.
    return Preconditions.checkNotNullFromProvides(instance.createCookieJar(application));
  }
}
