/*
 * Sets OrderPrintPresenter's two package-private use-case fields; both must be set before
 * printOrder, stopPrinting or destroy, which use them unchecked.
 */
package com.ixtefen.android.ocha.presentation.view.order;

import com.ixtefen.android.ocha.domain.interactor.printing.usecase.GetPrinterInteractor;
import com.ixtefen.android.ocha.domain.interactor.printing.usecase.PrinterTestInteractor;

public final class OrderPrintPresenterInjector {

  public static void injectPrintOrderUseCase(
      OrderPrintPresenter instance,
      GetPrinterInteractor printOrderUseCase) {
    instance.printOrderUseCase = printOrderUseCase;
  }

  public static void injectPrinterUseCase(
      OrderPrintPresenter instance,
      PrinterTestInteractor printerUseCase) {
    instance.printerUseCase = printerUseCase;
  }

}
