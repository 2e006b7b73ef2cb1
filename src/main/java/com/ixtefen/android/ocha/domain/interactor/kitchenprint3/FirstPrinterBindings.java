/*
 * Binds menu items to a printer when that printer is the only kitchen printer on record.
 * buildObservable pairs the first emission of getAllPrinters with the first of getDefaultPrinter,
 * and bindFirstPrinter decides from that pair. It creates an active binding to the target for each
 * staged grid product, skipping items already actively bound to the label printer, and writes each
 * new binding onto the staged item. If that produces nothing, it builds the bindings from
 * itemDataStore.getAllItems instead. Bindings are saved with savePrintItems and then
 * savePrinterItems, and the result is true only when both report true. setPrinter must be called
 * before buildObservable.
 */
package com.ixtefen.android.ocha.domain.interactor.kitchenprint3;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import com.ixtefen.android.ocha.domain.executor.BatchExecutor;
import com.ixtefen.android.ocha.domain.executor.PostExecutionThread;
import com.ixtefen.android.ocha.domain.interactor.UseCase;
import com.ixtefen.android.ocha.domain.interactor.grid.model.GridData;
import com.ixtefen.android.ocha.domain.interactor.item.repository.ItemRepository;
import com.ixtefen.android.ocha.domain.interactor.item.model.MenuItem2;
import com.ixtefen.android.ocha.domain.interactor.printerdata.PrinterDataSource;
import com.ixtefen.android.ocha.domain.interactor.printing.model.ItemPrinter;
import com.ixtefen.android.ocha.domain.interactor.printing.model.Printer;
import com.ixtefen.android.ocha.domain.util.AppLogger;

import rx.Observable;
import rx.functions.Func1;
import rx.functions.Func2;

public final class FirstPrinterBindings extends UseCase<Boolean> {
    private final ItemRepository itemDataStore;
    private final PrinterDataSource printerDataStore;
    private final GridData stagingMenuData;
    /**
     * Read only when buildObservable runs; null makes the observable emit false.
     */
    private Printer printer;


    public FirstPrinterBindings(PrinterDataSource printerDataSource, GridData gridData,
                                ItemRepository itemRepository, BatchExecutor batchExecutor,
                                PostExecutionThread postExecutionThread) {
        super(batchExecutor, postExecutionThread);

        this.printerDataStore = printerDataSource;
        this.stagingMenuData = gridData;
        this.itemDataStore = itemRepository;
    }

    public final void setPrinter(Printer printer) {
        this.printer = printer;
    }

    @Override
    public Observable<Boolean> buildObservable() {
        final FirstPrinterBindings firstPrinterBindings = this;
        return Observable.just(this.printer).concatMap(new Func1<Printer, Observable<Boolean>>() {
            /*
            逻辑是，如果数据库中只有这一个厨房打印机，就把所有item绑定到该打印机。
             */
            @Override
            public Observable<Boolean> call(final Printer printer) {
                if (printer == null) {
                    return Observable.just(false);
                }
                // zip needs one value from each source. If either source completes without
                // emitting, the whole chain completes without emitting any Boolean.
                return Observable.zip(firstPrinterBindings.printerDataStore.getAllPrinters().take(1),
                        firstPrinterBindings.printerDataStore.getDefaultPrinter().take(1),
                        new Func2<List<Printer>, Printer, KitchenAndLabelPrinters>() {
                    @Override
                    public KitchenAndLabelPrinters call(List<Printer> list, Printer printer) {
                        return new KitchenAndLabelPrinters(list, printer);
                    }
                }).take(1).concatMap(new Func1<KitchenAndLabelPrinters, Observable<Boolean>>() {
                    @Override
                    public Observable<Boolean> call(KitchenAndLabelPrinters printers) {
                        return firstPrinterBindings.bindFirstPrinter(printer, printers);
                    }
                });
            }
        });
    }

    private Observable<Boolean> bindFirstPrinter(final Printer printer, KitchenAndLabelPrinters printers) {
        List<Printer> kitchenPrinters = printers == null ? null : printers.getKitchenList();
        Printer labelPrinter = printers == null ? null : printers.getLabelPrinter();
        // Only a list of exactly one kitchen printer proceeds. A null list, an empty list or, for
        // example, two kitchen printers falls through to the final return of false, with nothing
        // bound.
        if (kitchenPrinters != null && kitchenPrinters.size() == 1) {
            // remove(0) shrinks the list held by printers; the removed printer is used only for
            // the id check below.
            Printer dbPrinter = kitchenPrinters.remove(0);
            // The single stored printer must be the target itself, compared by clientId; otherwise
            // the mismatch is logged and nothing is bound.
            if (!Objects.equals(dbPrinter.clientId, printer.clientId)) {
                AppLogger.info("FirstKitchenPrinter And Initial Binding task found some error , printer is not the same for db: "
                        + dbPrinter + "  target: " + printer);
                return Observable.just(false);
            }
            AppLogger.info("FirstKitchenPrinter And Initial Binding task begin work for FIRST kitchen printer target: "
                    + printer);
            // With no label printer id, the skip rule never applies and every item is bound to the
            // target.
            final String labelPrinterId = labelPrinter == null ? null : labelPrinter.clientId;
            List<MenuItem2> products = stagingMenuData.products;
            final ArrayList<ItemPrinter> itemPrinterList = new ArrayList<>();
            if (products != null) {
                for (MenuItem2 menuItem2 : products) {
                    // 已激活绑定到标签打印机的item保持原绑定
                    if (labelPrinterId != null && menuItem2.printingConfig != null && menuItem2.printingConfig.active
                            && Objects.equals(labelPrinterId, menuItem2.printingConfig.printerId)) {
                        continue;
                    }
                    ItemPrinter itemPrinter = new ItemPrinter();
                    itemPrinter.itemId = menuItem2.clientId;
                    itemPrinter.printerId = printer.clientId;
                    itemPrinter.active = true;
                    itemPrinterList.add(itemPrinter);
                    // The staged item gets the new binding object before any save runs, so the
                    // cache shows it even if saving later fails.
                    menuItem2.printingConfig = itemPrinter;
                }
            }
            return Observable.just(itemPrinterList).concatMap(new Func1<ArrayList<ItemPrinter>, Observable<ArrayList<ItemPrinter>>>() {
                // 缓存的菜单为空时，改用itemDataStore中的item生成绑定
                @Override
                public Observable<ArrayList<ItemPrinter>> call(ArrayList<ItemPrinter> ipl) {
                    // An empty list means either no staged products or all of them were skipped.
                    // Both cases trigger the repository fallback.
                    if (!ipl.isEmpty()) {
                        return Observable.just(ipl);
                    }
                    return itemDataStore.getAllItems().map(new Func1<List<MenuItem2>, ArrayList<ItemPrinter>>() {
                        @Override
                        public ArrayList<ItemPrinter> call(List<MenuItem2> liteList) {
                            // Unlike the staged path, this path does not set printingConfig on the
                            // items. It appends to the captured itemPrinterList, which is empty at
                            // this point.
                            for (MenuItem2 menuItem2 : liteList) {
                                if (labelPrinterId != null && menuItem2.printingConfig != null
                                        && menuItem2.printingConfig.active
                                        && Objects.equals(labelPrinterId, menuItem2.printingConfig.printerId)) {
                                    continue;
                                }
                                ItemPrinter itemPrinter = new ItemPrinter();
                                itemPrinter.itemId = menuItem2.clientId;
                                itemPrinter.printerId = printer.clientId;
                                itemPrinter.active = true;
                                itemPrinterList.add(itemPrinter);
                            }
                            return itemPrinterList;
                        }
                    });
                }
            }).concatMap(new Func1<ArrayList<ItemPrinter>, Observable<Boolean>>() {
                @Override
                public Observable<Boolean> call(final ArrayList<ItemPrinter> list) {
                    // With nothing to bind, no save is attempted and false is emitted.
                    if (list.isEmpty()) {
                        AppLogger.warn("FirstKitchenPrinter And Initial Binding task Can't update BINDING as items list is empty in cache target: "
                                + printer);
                        return Observable.just(false);
                    }
                    // Errors from savePrintItems are not caught and reach the subscriber, while
                    // errors from savePrinterItems become false below.
                    return printerDataStore.savePrintItems(list).concatMap(new Func1<Boolean, Observable<Boolean>>() {
                        @Override
                        public Observable<Boolean> call(final Boolean first) {
                            return printerDataStore.savePrinterItems(printer, list).onErrorReturn(new Func1<Throwable, Boolean>() {
                                @Override
                                public Boolean call(Throwable th) {
                                    return false;
                                }
                            }).map(new Func1<Boolean, Boolean>() {
                                @Override
                                public Boolean call(Boolean it) {
                                    // Both saves must succeed. For example, first true and
                                    // savePrinterItems false yield false.
                                    return first && it;
                                }
                            });
                        }
                    });
                }
            });
        }
        // Reached when the kitchen list is null or its size is not exactly one.
        AppLogger.info("FirstKitchenPrinter NOT the FIRST printer !  no need to add bindings ");
        return Observable.just(false);
    }
}
