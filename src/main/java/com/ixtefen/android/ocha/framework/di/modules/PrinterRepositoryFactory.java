package com.ixtefen.android.ocha.framework.di.modules;

import com.ixtefen.android.ocha.framework.service.printer.PrinterApiClient;
import com.ixtefen.android.ocha.framework.service.printer.PrinterService;

import dagger.internal.b_2;
import dagger.internal.d;
import javax.a.a_2;

/**
 * Factory that yields a PrinterApiClient by wrapping the PrinterService from
 * printerServiceProvider.
 */
public final class PrinterRepositoryFactory implements b_2 {
  private final ServiceProviderModule module;

  private final a_2<PrinterService> printerServiceProvider;

  public PrinterRepositoryFactory(ServiceProviderModule module,
      a_2<PrinterService> printerServiceProvider) {
    this.module = module;
    this.printerServiceProvider = printerServiceProvider;
  }

  @Override
  public Object b() {
    return get();
  }

  /**
   * A PrinterService is pulled on each call. This class keeps no instance between calls.
   */
  public PrinterApiClient get() {
    return providePrinterRepository(module, printerServiceProvider.b());
  }

  public static PrinterRepositoryFactory create(ServiceProviderModule module,
      a_2<PrinterService> printerServiceProvider) {
    return new PrinterRepositoryFactory(module, printerServiceProvider);
  }

  /**
   * Builds through module.providePrinterServiceImpl, although the method is named for a
   * repository. The result passes through d.b.
   */
  public static PrinterApiClient providePrinterRepository(ServiceProviderModule module,
      PrinterService printerService) {
    return d.b(module.providePrinterServiceImpl(printerService));
  }
}
