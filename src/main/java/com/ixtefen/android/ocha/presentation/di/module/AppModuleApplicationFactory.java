/*
 * Supplies the Application held by an AppModule to the dependency graph. get() delegates to the
 * static provideApplication, which reads the module's getApplication() and throws a
 * NullPointerException if that returns null.
 */
package com.ixtefen.android.ocha.presentation.di.module;

import android.app.Application;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModuleApplicationFactory implements Factory<Application> {
  private final AppModule module;

  public AppModuleApplicationFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public Application get() {
    return provideApplication(module);
  }

  public static AppModuleApplicationFactory create(AppModule module) {
    return new AppModuleApplicationFactory(module);
  }

  public static Application provideApplication(AppModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.getApplication());
  }
}
