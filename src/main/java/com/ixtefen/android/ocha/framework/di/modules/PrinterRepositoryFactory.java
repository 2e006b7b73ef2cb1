/*
 * Supplies a PrinterApiClient by taking a PrinterService from its provider and passing it to
 * ServiceProviderModule.providePrinterServiceImpl. The instance get() and the static method share
 * that path, and the static one can be called without building the factory.
 */
package com.ixtefen.android.ocha.framework.di.modules;

import com.ixtefen.android.ocha.framework.service.printer.PrinterApiClient;
import com.ixtefen.android.ocha.framework.service.printer.PrinterService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class PrinterRepositoryFactory implements Factory {
  private final ServiceProviderModule module;

  private final Provider<PrinterService> printerServiceProvider;

  public PrinterRepositoryFactory(ServiceProviderModule module,
      Provider<PrinterService> printerServiceProvider) {
    this.module = module;
    this.printerServiceProvider = printerServiceProvider;
  }


  /**
   * Each call asks the provider again and builds through the module again. A null from the module
   * surfaces as a NullPointerException.
   */
  public PrinterApiClient get() {
    return providePrinterRepository(module, printerServiceProvider.get());
  }

  public static PrinterRepositoryFactory create(ServiceProviderModule module,
      Provider<PrinterService> printerServiceProvider) {
    return new PrinterRepositoryFactory(module, printerServiceProvider);
  }

  /**
   * Builds through module.providePrinterServiceImpl, although the method is named for a
   * repository. The result passes through Preconditions.checkNotNullFromProvides.
   */
  public static PrinterApiClient providePrinterRepository(ServiceProviderModule module,
      PrinterService printerService) {
    return Preconditions.checkNotNullFromProvides(module.providePrinterServiceImpl(printerService));
  }
}
