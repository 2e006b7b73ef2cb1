/*
 * Yields a ConfigReplyListener built by NetworkModule2.provideConfigPreferences from the
 * Application. get() fetches the Application from its provider and forwards it together with the
 * held module.
 */
package com.ixtefen.android.ocha.framework.di.modules;

import android.app.Application;
import com.ixtefen.android.ocha.domain.interactor.config.store.ConfigReplyListener;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ConfigPreferencesFactory implements Factory<ConfigReplyListener> {
  private final NetworkModule2 module;
  private final Provider<Application> applicationProvider;

  public ConfigPreferencesFactory(NetworkModule2 module, Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public ConfigReplyListener get() {
    // Nothing is cached here; each request asks the module for a listener again.
    return provideConfigReplyListener(module, applicationProvider.get());
  }

  public static ConfigPreferencesFactory create(NetworkModule2 module, Provider<Application> applicationProvider) {
    return new ConfigPreferencesFactory(module, applicationProvider);
  }

  public static ConfigReplyListener provideConfigReplyListener(NetworkModule2 instance, Application application) {
    // checkNotNullFromProvides turns a null module result into a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideConfigPreferences(application));
  }
}
