package com.ixtefen.android.ocha.domain.interactor.printerdata;

import com.ixtefen.android.ocha.domain.interactor.printing.model.ItemPrinter;
import com.ixtefen.android.ocha.domain.interactor.printing.model.Printer;

import java.util.List;

import rx.d_2;

/**
 * Printer storage. Every call returns an rx d_2 stream, and write operations report success as a
 * Boolean.
 */
public interface PrinterDataSource {

    d_2<List<Printer>> getActivePrinters();

    d_2<List<Printer>> getAllPrinters();

    d_2<Printer> getDefaultPrinter();

    d_2<Printer> savePrinter(Printer printer);

    d_2<Boolean> deletePrinter(Printer printer);

    /**
     * Looks up item assignments by a printer identifier string, not by a Printer object.
     */
    d_2<List<ItemPrinter>> getPrintItems(String printer);

    d_2<Boolean> savePrintItems(List<ItemPrinter> printItems);

    d_2<Boolean> savePrinterItems(Printer printer, List<ItemPrinter> printItems);

    d_2<List<Printer>> getPrinterHistory();

    d_2<Boolean> clearPrinters();

}
