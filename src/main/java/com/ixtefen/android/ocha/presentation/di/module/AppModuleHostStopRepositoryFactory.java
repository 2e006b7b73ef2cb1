/*
 * Builds the HostStopRepository binding from two dependencies, a SlaveDataStore and an EventBus,
 * through AppModule.provideSlaveRepo. get() pulls one of each from its providers and hands them to
 * the static provideHostStopRepository, which passes them to the module and rejects a null result
 * with a NullPointerException.
 */
package com.ixtefen.android.ocha.presentation.di.module;

import com.ixtefen.android.ocha.domain.communication.EventBus;
import com.ixtefen.android.ocha.domain.interactor.slave.repo.HostStopRepository;
import com.ixtefen.android.ocha.domain.interactor.slave.repo.SlaveDataStore;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class AppModuleHostStopRepositoryFactory implements Factory<HostStopRepository> {
  private final AppModule module;
  private final Provider<SlaveDataStore> slaveDataStoreProvider;
  private final Provider<EventBus> eventBusProvider;

  public AppModuleHostStopRepositoryFactory(AppModule module, Provider<SlaveDataStore> slaveDataStoreProvider, Provider<EventBus> eventBusProvider) {
    this.module = module;
    this.slaveDataStoreProvider = slaveDataStoreProvider;
    this.eventBusProvider = eventBusProvider;
  }

  @Override
  public HostStopRepository get() {
    // The data store is fetched before the event bus, by Java's left-to-right argument evaluation,
    // matching the parameter order of provideSlaveRepo; each call repeats both lookups.
    return provideHostStopRepository(module, slaveDataStoreProvider.get(), eventBusProvider.get());
  }

  public static AppModuleHostStopRepositoryFactory create(AppModule module, Provider<SlaveDataStore> slaveDataStoreProvider, Provider<EventBus> eventBusProvider) {
    return new AppModuleHostStopRepositoryFactory(module, slaveDataStoreProvider, eventBusProvider);
  }

  public static HostStopRepository provideHostStopRepository(AppModule instance, SlaveDataStore slaveDataStore, EventBus eventBus) {
    return Preconditions.checkNotNullFromProvides(instance.provideSlaveRepo(slaveDataStore, eventBus));
  }
}
