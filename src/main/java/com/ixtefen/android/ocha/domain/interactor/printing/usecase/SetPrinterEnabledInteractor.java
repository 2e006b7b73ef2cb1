/*
 * Applies a Printer's enabled state through several stores and emits a single Boolean. A null
 * printer yields false, and a disabled printer goes to DisablePrinterBindings, whose first result
 * is returned. For an enabled printer, all stored printers are read. If it is the only one stored,
 * FirstPrinterBindings runs, and the printer is deleted only when that step reports false. In
 * every other case the printer is deleted at once.
 */
package com.ixtefen.android.ocha.domain.interactor.printing.usecase;

import com.ixtefen.android.ocha.domain.executor.BatchExecutor;
import com.ixtefen.android.ocha.domain.executor.PostExecutionThread;
import com.ixtefen.android.ocha.domain.interactor.UseCase;
import com.ixtefen.android.ocha.domain.interactor.printerdata.PrinterDataSource;
import com.ixtefen.android.ocha.domain.interactor.kitchenprint3.DisablePrinterBindings;
import com.ixtefen.android.ocha.domain.interactor.kitchenprint3.FirstPrinterBindings;
import com.ixtefen.android.ocha.domain.interactor.printing.model.Printer;

import java.util.List;

import rx.Observable;
import rx.functions.Func1;

public class SetPrinterEnabledInteractor extends UseCase<Boolean> {

    private final FirstPrinterBindings activePrinterStore;

    private final DisablePrinterBindings toggleStore;

    private final PrinterDataSource printerStore;
    private Printer printer;

    public SetPrinterEnabledInteractor(BatchExecutor batchExecutor, PostExecutionThread postExecutionThread,
                                       DisablePrinterBindings toggleStore, PrinterDataSource printerStore,
                                       FirstPrinterBindings activePrinterStore) {
        super(batchExecutor, postExecutionThread);
        this.printerStore = printerStore;
        this.activePrinterStore = activePrinterStore;
        this.toggleStore = toggleStore;
    }

    /**
     * Set this before the stream is built; a null printer makes the use case emit false.
     */
    public void setPrinter(Printer printer) {
        this.printer = printer;
    }

    @Override
    protected Observable<Boolean> buildUseCaseObservable() {
        // Wraps the field in just(), so the call parameter printer shadows the field. The nested
        // functions capture that parameter, so a later setPrinter call does not alter a chain
        // already running.
        return Observable.just(printer)
                .concatMap(new Func1<Printer, Observable<Boolean>>() {
                    @Override
                    public Observable<Boolean> call(Printer printer) {
                        if (printer == null) {
                            return Observable.just(false);
                        }
                        // Disabled printer: the toggle store receives it, and only that store's
                        // first Boolean is passed on.
                        if (!printer.enabled) {
                            toggleStore.setPrinter(printer);
                            return toggleStore.buildObservable().take(1);
                        }
                        return printerStore.getAllPrinters().take(1)
                                .map(new Func1<List<Printer>, Boolean>() {
                                    @Override
                                    public Boolean call(List<Printer> allExistingPrinters) {
                                        // Yields true only when exactly one printer is stored and
                                        // its clientId equals this printer's. For example, lists
                                        // of size 0 or 2 give false. remove(0) takes that entry
                                        // out of the emitted list itself.
                                        if (allExistingPrinters == null || allExistingPrinters.size() != 1) {
                                            return false;
                                        }
                                        Printer existingPrinter = allExistingPrinters.remove(0);
                                        if (!existingPrinter.clientId.equals(printer.clientId)) {
                                            return false;
                                        }
                                        return true;
                                    }
                                })
                                .concatMap(new Func1<Boolean, Observable<Boolean>>() {
                                    @Override
                                    public Observable<Boolean> call(Boolean shouldDelete) {
                                        // Sole stored printer: FirstPrinterBindings runs first.
                                        // Deletion follows only if its first result is false;
                                        // otherwise true is emitted.
                                        if (shouldDelete) {
                                            activePrinterStore.setPrinter(printer);
                                            return activePrinterStore.buildObservable().take(1)
                                                    .concatMap(new Func1<Boolean, Observable<? extends Boolean>>() {
                                                        @Override
                                                        public Observable<? extends Boolean> call(Boolean awakeBindingsSuccess) {
                                                            if (!awakeBindingsSuccess) {
                                                                return printerStore.deletePrinter(printer);
                                                            }
                                                            return Observable.just(true);
                                                        }
                                                    });
                                        } else {
                                            // Empty list, several printers or a clientId mismatch:
                                            // the printer is deleted, and whatever deletePrinter
                                            // emits becomes the result.
                                            return printerStore.deletePrinter(printer);
                                        }
                                    }
                                });
                    }
                }).take(1);
    }

}
