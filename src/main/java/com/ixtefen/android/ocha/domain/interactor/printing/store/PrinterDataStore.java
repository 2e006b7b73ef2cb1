/*
 * Supplies PrinterConnection streams for the current printer and the default printer.
 * GetPrinterInteractor chooses between them.
 */
package com.ixtefen.android.ocha.domain.interactor.printing.store;

import com.ixtefen.android.ocha.domain.interactor.printing.model.PrinterConnection;

import rx.Observable;

public interface PrinterDataStore {

    Observable<PrinterConnection> getPrinter();

    Observable<PrinterConnection> getDefaultPrinter();
}
