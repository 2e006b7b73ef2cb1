/*
 * When the set printer is disabled, detaches it from the staged menu and then either retires its
 * bindings or deletes the printer. buildObservable first clears the printing configuration of
 * every staged menu item that points at the printer's client id. It then loads the printer's item
 * bindings. If there are none, or the load fails, it deletes the printer. Otherwise it marks each
 * binding inactive, saves the bindings, and then saves them against the printer. setPrinter must
 * be called before buildObservable, because the printer is captured when the observable is built.
 */
package com.ixtefen.android.ocha.domain.interactor.kitchenprint3;

import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import com.ixtefen.android.ocha.domain.executor.BatchExecutor;
import com.ixtefen.android.ocha.domain.executor.PostExecutionThread;
import com.ixtefen.android.ocha.domain.interactor.UseCase;
import com.ixtefen.android.ocha.domain.interactor.grid.model.GridData;
import com.ixtefen.android.ocha.domain.interactor.item.model.MenuItem2;
import com.ixtefen.android.ocha.domain.interactor.printerdata.PrinterDataSource;
import com.ixtefen.android.ocha.domain.interactor.printing.model.ItemPrinter;
import com.ixtefen.android.ocha.domain.interactor.printing.model.Printer;

import rx.Observable;
import rx.functions.Func1;

public final class DisablePrinterBindings extends UseCase<Boolean> {
    private final PrinterDataSource printerDataStore;
    private final GridData stagingMenuData;
    /**
     * Mutable and read only when buildObservable runs; null leads to an emitted false with no
     * changes.
     */
    private Printer printer;


    public DisablePrinterBindings(PrinterDataSource printerDataSource, GridData gridData, BatchExecutor
            batchExecutor, PostExecutionThread postExecutionThread) {
        super(batchExecutor, postExecutionThread);

        this.printerDataStore = printerDataSource;
        this.stagingMenuData = gridData;
    }

    public final void setPrinter(Printer printer) {
        this.printer = printer;
    }

    @Override
    public Observable<Boolean> buildObservable() {
        final DisablePrinterBindings disablePrinterBindings = this;
        // Observable.just captures the printer held at build time, so a later setPrinter does not
        // affect an observable already built.
        return Observable.just(this.printer).concatMap(new Func1<Printer, Observable<Boolean>>() {

            /*
            本函数的逻辑是，如果打印机已禁用，那么移除所有menu item上与该打印机的绑定，并将该printer相关的所有printItem置为非激活；
            若该printer没有printItem，则调用deletePrinter。
             */
            @Override
            public Observable<Boolean> call(final Printer printer) {
                // A printer that is still enabled leaves all bindings untouched and yields false.
                if (printer == null || printer.enabled) {
                    return Observable.just(Boolean.valueOf(false));
                }

                // The staged menu items are changed in place; this use case does not persist them.
                final List<MenuItem2> list = disablePrinterBindings.stagingMenuData.products;
                if (list != null) {
                    Iterator iterator = list.iterator();

                    while (iterator.hasNext()) {
                        MenuItem2 menuItem2 = (MenuItem2) iterator.next();
                        // Objects.equals treats two nulls as equal, so an item with a null
                        // printerId matches a printer whose clientId is null.
                        if (menuItem2.printingConfig != null && Objects.equals(menuItem2.printingConfig
                                .printerId, printer.clientId)) {
                            menuItem2.printingConfig = null;
                        }
                    }
                }
                // getPrintItems返回该printer的List<ItemPrinter>，出错时返回null。
                return disablePrinterBindings.printerDataStore.getPrintItems(printer.clientId).onErrorReturn
                        (new Func1<Throwable, List<ItemPrinter>>() {
                            @Override
                            public List<ItemPrinter> call(Throwable th) {
                                return null;
                            }
                        }).concatMap(new Func1<List<ItemPrinter>, Observable<Boolean>>() {
                    // 对所有该Printer对应的item绑定关系进行重置
                    @Override
                    public Observable<Boolean> call(final List<ItemPrinter> list) {
                        // The emitted value is whatever deletePrinter emits.
                        if (list == null || list.isEmpty()) {
                            return disablePrinterBindings.printerDataStore
                                    .deletePrinter(printer);
                        }
                        Iterator<ItemPrinter> it = list.iterator();
                        while (it.hasNext()) {
                            // Flags are changed on the loaded objects themselves, and the same
                            // list is then passed to both save calls.
                            it.next().active = false;
                        }
                        Observable<Boolean> savePrintItems = disablePrinterBindings.printerDataStore
                                .savePrintItems(list);
                        // concatMap runs savePrinterItems only after savePrintItems emits, once
                        // per emission. The saved flag is ignored, so the final value comes from
                        // savePrinterItems. Errors from either save are not caught and reach the
                        // subscriber.
                        return savePrintItems.concatMap(new Func1<Boolean, Observable<Boolean>>
                                () {
                            @Override
                            public Observable<Boolean> call(Boolean bool) {
                                return disablePrinterBindings.printerDataStore
                                        .savePrinterItems(printer, list);
                            }
                        });
                    }
                });
            }
        });
    }
}
