/*
 * Supplies a DualScreenDataStore by gathering five dependencies from their providers (a
 * DualScreenAdStore, an EventBus, a GCache, a Gson and the Application) and passing them to the
 * module's provideDualScreenInteractor. The chain runs get() to provide() to the static
 * provideDualScreenController, so the null check is applied on every path. The constructor,
 * create() and the static method take their inputs in the same order, and provide() passes them
 * positionally in the order the module method expects.
 */
package com.ixtefen.android.ocha.framework.di.modules;

import android.app.Application;

import com.ixtefen.android.ocha.domain.communication.EventBus;
import com.ixtefen.android.ocha.domain.interactor.dualscreen.ad.store.DualScreenAdStore;
import com.ixtefen.android.ocha.domain.interactor.dualscreen.ad.store.DualScreenDataStore;
import com.ixtefen.android.ocha.framework.utils.gcache.GCache;
import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class DualScreenControllerFactory implements Factory<DualScreenDataStore> {
   private final ServiceProviderModule module;

   /**
    * Yields the DualScreenAdStore that the module receives as its first argument.
    */
   private final Provider<DualScreenAdStore> dualScreenInteractorProvider;

   /**
    * Supplies the EventBus, which the module receives under the name communicationChannel.
    */
   private final Provider<EventBus> communicationChannelProvider;

   private final Provider<GCache> gCacheProvider;

   private final Provider<Gson> gsonProvider;

   private final Provider<Application> applicationProvider;

   public DualScreenControllerFactory(ServiceProviderModule module,
       Provider<DualScreenAdStore> dualScreenInteractorProvider,
       Provider<EventBus> communicationChannelProvider,
       Provider<GCache> gCacheProvider, Provider<Gson> gsonProvider,
       Provider<Application> applicationProvider) {this.module = module;
    this.dualScreenInteractorProvider = dualScreenInteractorProvider;
    this.communicationChannelProvider = communicationChannelProvider;
    this.gCacheProvider = gCacheProvider;
    this.gsonProvider = gsonProvider;
    this.applicationProvider = applicationProvider;}

   @Override
   public DualScreenDataStore get() {return provide();}

   public DualScreenDataStore provide() {
      // Each provider is asked once per call, left to right, so every DualScreenDataStore is built
      // from whatever instances those providers return at that moment.
      return provideDualScreenController(module, dualScreenInteractorProvider.get(), communicationChannelProvider.get(), gCacheProvider.get(), gsonProvider.get(), applicationProvider.get());
   }

   public static DualScreenControllerFactory create(ServiceProviderModule module,
       Provider<DualScreenAdStore> dualScreenInteractorProvider,
       Provider<EventBus> communicationChannelProvider,
       Provider<GCache> gCacheProvider, Provider<Gson> gsonProvider,
       Provider<Application> applicationProvider) {
      return new DualScreenControllerFactory(module, dualScreenInteractorProvider, communicationChannelProvider, gCacheProvider, gsonProvider, applicationProvider);
   }

   public static DualScreenDataStore provideDualScreenController(ServiceProviderModule module,
       DualScreenAdStore dualScreenAdStore, EventBus communicationChannel, GCache gCache,
       Gson gson, Application application) {
      // A null result from the module raises NullPointerException here instead of reaching the
      // caller.
      return Preconditions.checkNotNullFromProvides(module.provideDualScreenInteractor(dualScreenAdStore, communicationChannel, gCache, gson, application));
   }
}
