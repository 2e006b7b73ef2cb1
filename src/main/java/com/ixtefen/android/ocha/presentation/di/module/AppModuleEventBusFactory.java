/*
 * Supplies the EventBus from AppModule.provideCommunication(), which takes no dependencies. get()
 * delegates to the static provideEventBus, which rejects a null result with Dagger's not-null
 * check.
 */
package com.ixtefen.android.ocha.presentation.di.module;

import com.ixtefen.android.ocha.domain.communication.EventBus;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModuleEventBusFactory implements Factory<EventBus> {
  private final AppModule module;

  public AppModuleEventBusFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public EventBus get() {
    return provideEventBus(module);
  }

  public static AppModuleEventBusFactory create(AppModule module) {
    return new AppModuleEventBusFactory(module);
  }

  public static EventBus provideEventBus(AppModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideCommunication());
  }
}
