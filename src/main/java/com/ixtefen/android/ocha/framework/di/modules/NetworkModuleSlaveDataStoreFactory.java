/*
 * Dagger factory that builds the SlaveDataStore. get() fetches the EventBus from its provider and
 * passes it to NetworkModule.provideSlaveRepo, so the store gets its bus from the graph and does
 * not create its own.
 */
package com.ixtefen.android.ocha.framework.di.modules;

import com.ixtefen.android.ocha.domain.communication.EventBus;
import com.ixtefen.android.ocha.domain.interactor.slave.repo.SlaveDataStore;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class NetworkModuleSlaveDataStoreFactory implements Factory<SlaveDataStore> {
  private final NetworkModule module;
  private final Provider<EventBus> eventBusProvider;

  public NetworkModuleSlaveDataStoreFactory(NetworkModule module, Provider<EventBus> eventBusProvider) {
    this.module = module;
    this.eventBusProvider = eventBusProvider;
  }

  @Override
  public SlaveDataStore get() {
    // A new store is requested from the module on every get(). Any single shared instance must
    // come from scoping outside this factory.
    return provideSlaveDataStore(module, eventBusProvider.get());
  }

  public static NetworkModuleSlaveDataStoreFactory create(NetworkModule module, Provider<EventBus> eventBusProvider) {
    return new NetworkModuleSlaveDataStoreFactory(module, eventBusProvider);
  }

  public static SlaveDataStore provideSlaveDataStore(NetworkModule instance, EventBus eventBus) {
    // A null return from provideSlaveRepo becomes a NullPointerException here.
    return Preconditions.checkNotNullFromProvides(instance.provideSlaveRepo(eventBus));
  }
}
