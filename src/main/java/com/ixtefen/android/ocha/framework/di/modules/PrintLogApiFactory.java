/*
 * Turns a PrintLogService into a PrintLogRepository2 through the module's
 * providePrintLogServiceImpl. Its input is the type that PrintLogServiceFactory in this package
 * produces from Retrofit, so the repository is built on top of that service. Each get() pulls the
 * service again and calls the module again, with no caching.
 */
package com.ixtefen.android.ocha.framework.di.modules;

import com.ixtefen.android.ocha.framework.service.printlog.PrintLogRepository2;
import com.ixtefen.android.ocha.framework.service.printlog.PrintLogService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class PrintLogApiFactory implements Factory<PrintLogRepository2> {
   private final ServiceProviderModule module;

   private final Provider<PrintLogService> serviceProvider;

   public PrintLogApiFactory(ServiceProviderModule module, Provider<PrintLogService> serviceProvider) {
      this.module = module;

      this.serviceProvider = serviceProvider;
   }

   @Override
   public PrintLogRepository2 get() {
      return getPrintLogApi();
   }

   public PrintLogRepository2 getPrintLogApi() {
      return providePrintLogApi(module, serviceProvider.get());
   }

   public static PrintLogApiFactory create(ServiceProviderModule module, Provider<PrintLogService> serviceProvider) {
      return new PrintLogApiFactory(module, serviceProvider);
   }

   public static PrintLogRepository2 providePrintLogApi(ServiceProviderModule instance, PrintLogService service) {
      // The module method called here is providePrintLogServiceImpl, and a null return from it
      // raises a NullPointerException.
      return Preconditions.checkNotNullFromProvides(instance.providePrintLogServiceImpl(service));
   }
}
