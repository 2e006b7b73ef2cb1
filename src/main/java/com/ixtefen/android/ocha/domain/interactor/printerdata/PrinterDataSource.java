/*
 * Declares an Observable-based contract for stored printers and their item assignments. It covers
 * queries for active, all, default and past printers, and saving or deleting a single printer. It
 * also covers item lists looked up by a printer string, item saves with or without a printer, and
 * a bulk clear.
 */
package com.ixtefen.android.ocha.domain.interactor.printerdata;

import com.ixtefen.android.ocha.domain.interactor.printing.model.ItemPrinter;
import com.ixtefen.android.ocha.domain.interactor.printing.model.Printer;

import java.util.List;

import rx.Observable;

/**
 * Printer storage. Every call returns an rx Observable stream, and write operations report success as a
 * Boolean.
 */
public interface PrinterDataSource {

    Observable<List<Printer>> getActivePrinters();

    Observable<List<Printer>> getAllPrinters();

    Observable<Printer> getDefaultPrinter();

    Observable<Printer> savePrinter(Printer printer);

    Observable<Boolean> deletePrinter(Printer printer);

    Observable<List<ItemPrinter>> getPrintItems(String printer);

    Observable<Boolean> savePrintItems(List<ItemPrinter> printItems);

    Observable<Boolean> savePrinterItems(Printer printer, List<ItemPrinter> printItems);

    Observable<List<Printer>> getPrinterHistory();

    Observable<Boolean> clearPrinters();

}
