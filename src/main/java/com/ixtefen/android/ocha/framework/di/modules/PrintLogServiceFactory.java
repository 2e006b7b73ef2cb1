/*
 * Creates a PrintLogService from the Retrofit in retrofitProvider using the module's
 * providePrintLogService, and PrintLogApiFactory takes this type as its input. get() and
 * getPrintLogService() both end in the static method, and no value is cached.
 */
package com.ixtefen.android.ocha.framework.di.modules;

import com.ixtefen.android.ocha.framework.service.printlog.PrintLogService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import retrofit2.Retrofit;

public final class PrintLogServiceFactory implements Factory<PrintLogService> {
   private final ServiceProviderModule module;

   private final Provider<Retrofit> retrofitProvider;

   public PrintLogServiceFactory(ServiceProviderModule module, Provider<Retrofit> retrofitProvider) {
      this.module = module;

      this.retrofitProvider = retrofitProvider;
   }

   @Override
   public PrintLogService get() {
      return getPrintLogService();
   }

   public PrintLogService getPrintLogService() {
      return providePrintLogService(module, retrofitProvider.get());
   }

   public static PrintLogServiceFactory create(ServiceProviderModule module,
      Provider<Retrofit> retrofitProvider) {
      return new PrintLogServiceFactory(module, retrofitProvider);
   }

   public static PrintLogService providePrintLogService(ServiceProviderModule instance,
      Retrofit retrofit) {
      // A null service from the module fails here with a NullPointerException rather than being
      // injected.
      return Preconditions.checkNotNullFromProvides(instance.providePrintLogService(retrofit));
   }
}
