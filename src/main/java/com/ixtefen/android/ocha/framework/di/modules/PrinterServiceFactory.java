/*
 * Obtains a PrinterService by handing the Retrofit from retrofitProvider to the module's
 * providePrinterService. Calls flow from get() to getPrinterService() and then to the static
 * providePrinterService, which rejects null. Nothing is stored between calls.
 */
package com.ixtefen.android.ocha.framework.di.modules;

import com.ixtefen.android.ocha.framework.service.printer.PrinterService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import retrofit2.Retrofit;

public final class PrinterServiceFactory implements Factory<PrinterService> {
   private final ServiceProviderModule module;

   private final Provider<Retrofit> retrofitProvider;

   public PrinterServiceFactory(ServiceProviderModule module, Provider<Retrofit> retrofitProvider) {
      this.module = module;

      this.retrofitProvider = retrofitProvider;
   }

   @Override
   public PrinterService get() {
      return getPrinterService();
   }

   public PrinterService getPrinterService() {
      // Retrofit is fetched on each request, so sharing one instance depends on that provider's
      // scope, not on this class.
      return providePrinterService(module, retrofitProvider.get());
   }

   public static PrinterServiceFactory create(ServiceProviderModule module,
      Provider<Retrofit> retrofitProvider) {
      return new PrinterServiceFactory(module, retrofitProvider);
   }

   public static PrinterService providePrinterService(ServiceProviderModule instance,
      Retrofit retrofit) {
      return Preconditions.checkNotNullFromProvides(instance.providePrinterService(retrofit));
   }
}
