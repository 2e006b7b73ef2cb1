/*
 * Supplies a LoginCacheInteractor by collecting a Gson, a GCache and a PostExecutionThread from
 * their providers and passing them, in that order, to the module's provideLoginCacheInteractor.
 * Unlike the service factories, none of its inputs is a Retrofit instance or a service interface.
 */
package com.ixtefen.android.ocha.framework.di.modules;

import com.ixtefen.android.ocha.domain.executor.PostExecutionThread;
import com.ixtefen.android.ocha.domain.interactor.login.repository.LoginCacheInteractor;
import com.ixtefen.android.ocha.framework.utils.gcache.GCache;
import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class LoginUseCaseFactory implements Factory<LoginCacheInteractor> {
   private final ServiceProviderModule module;

   private final Provider<Gson> gsonProvider;

   private final Provider<GCache> gCacheProvider;

   /**
    * Despite its name this provider yields the PostExecutionThread, which is the third argument to
    * the module.
    */
   private final Provider<PostExecutionThread> dataStoreProvider;

   public LoginUseCaseFactory(ServiceProviderModule module, Provider<Gson> gsonProvider,
       Provider<GCache> gCacheProvider,
       Provider<PostExecutionThread> dataStoreProvider) {this.module = module;
    this.gsonProvider = gsonProvider;
    this.gCacheProvider = gCacheProvider;
    this.dataStoreProvider = dataStoreProvider;}

   @Override
   public LoginCacheInteractor get() {return provide();}

   public LoginCacheInteractor provide() {
      // The three providers are asked in order on each call, so every result is built from the
      // current instances they return.
      return provideLoginUseCase(module, gsonProvider.get(), gCacheProvider.get(), dataStoreProvider.get());
   }

   public static LoginUseCaseFactory create(ServiceProviderModule module,
       Provider<Gson> gsonProvider, Provider<GCache> gCacheProvider,
       Provider<PostExecutionThread> dataStoreProvider) {
      return new LoginUseCaseFactory(module, gsonProvider, gCacheProvider, dataStoreProvider);
   }

   public static LoginCacheInteractor provideLoginUseCase(ServiceProviderModule module, Gson gson,
       GCache gCache, PostExecutionThread postExecutionThread) {
      // Null from the module raises NullPointerException.
      return Preconditions.checkNotNullFromProvides(module.provideLoginCacheInteractor(gson, gCache, postExecutionThread));
   }
}
