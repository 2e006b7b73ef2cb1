/*
 * Runs a use case that emits PrinterConnection values from PrinterDataStore. The useDefaultPrinter
 * flag picks either the default printer's stream or the current printer's stream.
 */
package com.ixtefen.android.ocha.domain.interactor.printing.usecase;

import com.ixtefen.android.ocha.domain.executor.BatchExecutor;
import com.ixtefen.android.ocha.domain.executor.PostExecutionThread;
import com.ixtefen.android.ocha.domain.interactor.UseCase;
import com.ixtefen.android.ocha.domain.interactor.printing.model.PrinterConnection;
import com.ixtefen.android.ocha.domain.interactor.printing.store.PrinterDataStore;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;

public class GetPrinterInteractor extends UseCase<PrinterConnection> {

    PrinterDataStore printerDataStore;
    private boolean useDefaultPrinter = false;

    public GetPrinterInteractor(BatchExecutor batchExecutor, PostExecutionThread postExecutionThread,
                                PrinterDataStore printerDataStore) {
        super(batchExecutor, postExecutionThread);
        this.printerDataStore = printerDataStore;
    }

    @Override
    public Subscription execute(Subscriber<PrinterConnection> useCaseSubscriber) {
        return super.execute(useCaseSubscriber);
    }

    @Override
    public Observable<PrinterConnection> buildUseCaseObservable() {
        // Reads the flag each time the stream is built. When it is true, getDefaultPrinter is
        // returned and getPrinter is never called.
        if (useDefaultPrinter) {
            return printerDataStore.getDefaultPrinter();
        }
        return printerDataStore.getPrinter();
    }
}
