/*
 * Runs a use case that hands a Printer set by the caller to PrinterDataSource.savePrinter and
 * emits at most one Printer from that call.
 */
package com.ixtefen.android.ocha.domain.interactor.printing.usecase;

import com.ixtefen.android.ocha.domain.executor.BatchExecutor;
import com.ixtefen.android.ocha.domain.executor.PostExecutionThread;
import com.ixtefen.android.ocha.domain.interactor.UseCase;
import com.ixtefen.android.ocha.domain.interactor.printerdata.PrinterDataSource;
import com.ixtefen.android.ocha.domain.interactor.printing.model.Printer;

import rx.Observable;

public class GetPrinterDetailInteractor extends UseCase<Printer> {

    private PrinterDataSource dataStore;
    private Printer printer;

    public GetPrinterDetailInteractor(BatchExecutor batchExecutor, PostExecutionThread postExecutionThread,
                                      PrinterDataSource dataStore) {
        super(batchExecutor, postExecutionThread);
        this.dataStore = dataStore;
    }

    /**
     * Call this before the stream is built, because buildUseCaseObservable reads this field and
     * passes it on without a null check.
     */
    public void setPrinter(Printer printer) {
        this.printer = printer;
    }

    @Override
    protected Observable<Printer> buildUseCaseObservable() {
        // take(1) completes after the first saved Printer and unsubscribes from any further
        // emissions of savePrinter.
        return dataStore.savePrinter(printer).take(1);
    }
}
