/*
 * Binds menu items to a kitchen printer and saves the bindings as a single-emission Rx stream. A
 * caller sets printerPair, printerChanged and itemPrinterList through the setters, then runs the
 * use case, and buildObservable reads all three when the stream is built. When the pair has a
 * printer id and a non-empty item list, one ItemPrinter is built per item, pointed at that
 * printer, copied onto the matching staging menu item, and saved. Otherwise the preset
 * itemPrinterList is saved unchanged. printerChanged chooses between the data source's two save
 * calls, and clearPrinterState empties the inputs for the next run.
 */
package com.ixtefen.android.ocha.domain.interactor.kitchenprint3;

import com.ixtefen.android.ocha.domain.executor.BatchExecutor;
import com.ixtefen.android.ocha.domain.executor.PostExecutionThread;
import com.ixtefen.android.ocha.domain.interactor.UseCase;
import com.ixtefen.android.ocha.domain.interactor.grid.model.GridData;
import com.ixtefen.android.ocha.domain.interactor.item.model.MenuItem2;
import com.ixtefen.android.ocha.domain.interactor.printerdata.PrinterDataSource;
import com.ixtefen.android.ocha.domain.interactor.printing.model.ItemPrinter;
import com.ixtefen.android.ocha.domain.pair.Pair2;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import rx.Observable;

public final class PrintItemListUseCase extends UseCase<ArrayList<ItemPrinter>> {
    /**
     * Printer id first, items to bind to it second; a null pair or an empty item list sends the
     * stream to the itemPrinterList path.
     */
    private Pair2<String, List<MenuItem2>> printerPair;
    /**
     * When true, saving goes through savePrinterItems with a null first argument instead of
     * savePrintItems.
     */
    private boolean printerChanged;
    /**
     * Ready-made bindings, saved as they are when printerPair has no usable printer id or items.
     */
    private ArrayList<ItemPrinter> itemPrinterList;
    private final PrinterDataSource printerDataStore;
    private final GridData stagingMenuData;

    public PrintItemListUseCase(
            PrinterDataSource printerDataStore,
            GridData stagingMenuData,
            BatchExecutor batchExecutor,
            PostExecutionThread postExecutionThread) {
        super(batchExecutor, postExecutionThread);
        Intrinsics.checkNotNullParameter(printerDataStore, "printerDataStore");
        Intrinsics.checkNotNullParameter(stagingMenuData, "stagingMenuData");
        Intrinsics.checkNotNullParameter(batchExecutor, "batchExecutor");
        Intrinsics.checkNotNullParameter(postExecutionThread, "postExecutionThread");
        this.printerDataStore = printerDataStore;
        this.stagingMenuData = stagingMenuData;
    }

    public final void setPrinterPair(Pair2<String, List<MenuItem2>> pair) {
        printerPair = pair;
    }

    public final void setPrinterChanged(boolean changed) {
        printerChanged = changed;
    }

    public final void setItemPrinterList(ArrayList<ItemPrinter> items) {
        itemPrinterList = items;
    }

    /**
     * Resetting all three keeps one run's inputs from carrying into the next, since
     * buildObservable reads whatever is set at build time.
     */
    public final void clearPrinterState() {
        printerPair = null;
        printerChanged = false;
        itemPrinterList = null;
    }

    @Override
    public Observable<ArrayList<ItemPrinter>> buildObservable() {
        // take(1) ends the stream after the first result, even if the data source's save
        // observable emits more than once.
        Observable<ArrayList<ItemPrinter>> createPrinterObservable = createPrinterObservable().take(1);
        Intrinsics.checkNotNullExpressionValue(createPrinterObservable, "build().take(1)");
        return createPrinterObservable;
    }

    private final Observable<ArrayList<ItemPrinter>> createPrinterObservable() {
        // Copied into locals when the stream is built, as printerPair is by just below, so setter
        // calls made afterwards do not change this run.
        boolean changed = printerChanged;
        ArrayList<ItemPrinter> items = itemPrinterList;
        PrintItemListUseCase useCase = this;
        Observable<ArrayList<ItemPrinter>> concatMap = Observable.just(printerPair).concatMap(pair -> {
            Observable<ArrayList<ItemPrinter>> saveObservable;
            // The printer path needs both a non-null printer id and at least one item; for example
            // ("P1", []) falls through to the itemPrinterList path.
            if ((pair == null ? null : (String) pair.first) != null && !((List) pair.second).isEmpty()) {
                ArrayList<ItemPrinter> itemPrinters = new ArrayList<>();
                Intrinsics.checkNotNullExpressionValue(pair.second, "data.second");
                for (MenuItem2 menuItem : (Iterable<MenuItem2>) pair.second) {
                    // A bound item's binding (its client id) moves to the printer instead of a
                    // second binding being added beside it.
                    ItemPrinter itemPrinter = menuItem.printingConfig != null ? menuItem.printingConfig : new ItemPrinter();
                    itemPrinter.itemId = menuItem.clientId;
                    itemPrinter.printerId = (String) pair.first;
                    itemPrinter.active = true;
                    // attach the new printing config to the matching staging menu item
                    List<MenuItem2> list = useCase.stagingMenuData.products;
                    // Linear search by clientId in which the first staging product with an equal
                    // id wins, and two null ids count as equal; a null products list leaves
                    // staging untouched.
                    MenuItem2 stagingItem = null;
                    if (list != null) {
                        Iterator iterator = ((Iterable) list).iterator();
                        while (true) {
                            if (!iterator.hasNext()) {
                                break;
                            }
                            Object next = iterator.next();
                            if (Intrinsics.areEqual((Object) menuItem.clientId, (Object) ((MenuItem2) next).clientId)) {
                                stagingItem = (MenuItem2) next;
                                break;
                            }
                        }
                    }
                    if (stagingItem != null) {
                        stagingItem.printingConfig = itemPrinter;
                    }
                    // Items with no staging match are still bound and saved.
                    itemPrinters.add(itemPrinter);
                }
                // map replaces whatever the save emits with the built list, so subscribers get the
                // ItemPrinters on either save path.
                if (!changed) {
                    saveObservable = useCase.printerDataStore.savePrintItems((List) itemPrinters).map(saved -> itemPrinters);
                } else {
                    saveObservable = useCase.printerDataStore.savePrinterItems(null, (List) itemPrinters).map(saved -> itemPrinters);
                }
                return saveObservable;
            }
            // With no pair data and no preset list, nothing is saved and the stream emits a single
            // null.
            if (items == null || items.isEmpty()) return Observable.just(null);
            if (!changed) {
                return useCase.printerDataStore.savePrintItems((List) items).map(saved -> items);
            }
            return useCase.printerDataStore.savePrinterItems(null, (List) items).map(saved -> items);
        });
        Intrinsics.checkNotNullExpressionValue(concatMap, "just(items).concatMap { \u2026\n            }\n\n        }");
        return concatMap;
    }
}
