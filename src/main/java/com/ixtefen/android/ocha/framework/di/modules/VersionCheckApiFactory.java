/*
 * Turns the VersionCheckService drawn from serviceProvider into a VersionCheckInteractor on each
 * request. get() delegates to getVersionCheckApi(), which fetches the service and passes it, with
 * the module, to the static provideVersionCheckApi. The static form also lets the value be built
 * without a factory instance.
 */
package com.ixtefen.android.ocha.framework.di.modules;

import com.ixtefen.android.ocha.domain.interactor.login.repository.VersionCheckInteractor;
import com.ixtefen.android.ocha.framework.service.login.VersionCheckService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Supplies VersionCheckInteractor by wrapping a VersionCheckService with the module's
 * provideVersionCheckInteractor. Despite the Api and Interactor names, the output type is the
 * repository interface. Nothing is cached here.
 */
public final class VersionCheckApiFactory implements Factory<VersionCheckInteractor> {
   private final ServiceProviderModule module;

   private final Provider<VersionCheckService> serviceProvider;

   public VersionCheckApiFactory(ServiceProviderModule module,
      Provider<VersionCheckService> serviceProvider) {
      this.module = module;

      this.serviceProvider = serviceProvider;
   }

   @Override
   public VersionCheckInteractor get() {
      return getVersionCheckApi();
   }

   public VersionCheckInteractor getVersionCheckApi() {
      // serviceProvider.get() is called on every request. The constructor only keeps the provider,
      // so the service is not resolved until get() runs.
      return provideVersionCheckApi(module, serviceProvider.get());
   }

   public static VersionCheckApiFactory create(ServiceProviderModule module,
      Provider<VersionCheckService> serviceProvider) {
      return new VersionCheckApiFactory(module, serviceProvider);
   }

   public static VersionCheckInteractor provideVersionCheckApi(ServiceProviderModule instance,
      VersionCheckService service) {
      // checkNotNullFromProvides throws a NullPointerException if the module returns null, so
      // get() never yields null.
      return Preconditions.checkNotNullFromProvides(instance.provideVersionCheckInteractor(service));
   }
}
