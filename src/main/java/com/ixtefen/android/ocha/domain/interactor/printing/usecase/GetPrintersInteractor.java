/*
 * Runs a use case that emits lists of active printers straight from
 * PrinterDataSource.getActivePrinters, with no filtering or sorting applied here.
 */
package com.ixtefen.android.ocha.domain.interactor.printing.usecase;

import com.ixtefen.android.ocha.domain.executor.BatchExecutor;
import com.ixtefen.android.ocha.domain.executor.PostExecutionThread;
import com.ixtefen.android.ocha.domain.interactor.UseCase;
import com.ixtefen.android.ocha.domain.interactor.printerdata.PrinterDataSource;
import com.ixtefen.android.ocha.domain.interactor.printing.model.Printer;

import java.util.List;

import rx.Observable;

public class GetPrintersInteractor extends UseCase<List<Printer>> {

    private PrinterDataSource printerStore;

    public GetPrintersInteractor(BatchExecutor batchExecutor, PostExecutionThread postExecutionThread,
                                 PrinterDataSource printerStore) {
        super(batchExecutor, postExecutionThread);
        this.printerStore = printerStore;
    }

    @Override
    public Observable<List<Printer>> buildUseCaseObservable() {
        // Has no take(1), so every list the data source emits reaches the subscriber.
        // GetPrinterDetailInteractor, by contrast, stops after the first value.
        return printerStore.getActivePrinters();
    }
}
