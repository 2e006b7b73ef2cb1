/*
 * Fills a kitchen print job with the printers it should go to and, where items are bound to
 * printers, the item-to-printer map. replenishPrinters checks the cart, loadBindings collects
 * every item id in the cart and its diff, looks those items up, groups their client ids by bound
 * printer id and combines the result with all printers plus the default printer, and
 * attachPrinters then writes the connected printers and the map onto the job. The job is changed
 * in place and returned, or null is emitted when the cart is invalid or no printer list exists.
 */
package com.ixtefen.android.ocha.domain.interactor.kitchenprint3;

import com.ixtefen.android.ocha.domain.interactor.cart.CartDiscounts;
import com.ixtefen.android.ocha.domain.interactor.cart.model.Cart;
import com.ixtefen.android.ocha.domain.interactor.cart.model.CartItem;
import com.ixtefen.android.ocha.domain.interactor.enumdata.PrinterStatus;
import com.ixtefen.android.ocha.domain.interactor.item.repository.ItemRepository;
import com.ixtefen.android.ocha.domain.interactor.item.model.MenuItem2;
import com.ixtefen.android.ocha.domain.interactor.kitchenprint.PrintJob;
import com.ixtefen.android.ocha.domain.interactor.printerdata.PrinterDataSource;
import com.ixtefen.android.ocha.domain.interactor.printing.model.Printer;
import com.ixtefen.android.ocha.domain.interactor.table.model.TableRecord;
import com.ixtefen.android.ocha.domain.util.AppLogger;
import com.ixtefen.android.ocha.domain.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;
import kotlin.text.StringsKt;

import rx.Observable;

public final class PrintJobReplenisher {

    private final ItemRepository itemDataStore;
    private final PrinterDataSource printerDataStore;

    public PrintJobReplenisher(ItemRepository itemDataStore, PrinterDataSource printerDataStore) {
        Intrinsics.checkNotNullParameter(itemDataStore, "itemDataStore");
        Intrinsics.checkNotNullParameter(printerDataStore, "printerDataStore");
        this.itemDataStore = itemDataStore;
        this.printerDataStore = printerDataStore;
    }

    /**
     * concatMap runs the work when just emits on subscription and keeps output in order; the
     * stream may emit the job more than once, because loadBindings uses combineLatest, and may
     * emit null.
     */
    public final Observable<PrintJob> replenishPrinters(PrintJob printJob) {
        AppLogger.info("[Printer Log]: [Host] replenish the missing printer list" +
                " and item-printer mapping...");
        PrintJobReplenisher replenisher = this;
        Observable observable = Observable.just(printJob).concatMap(job -> replenishJob(replenisher, job));
        Intrinsics.checkNotNullExpressionValue(observable, "just(kitchenCartJob).con…}\n            }\n        }");
        return observable;
    }

    private static final Observable replenishJob(PrintJobReplenisher replenisher, PrintJob kitchenCartJob) {
        Intrinsics.checkNotNullParameter(replenisher, "this$0");
        // A job, cart or cart clientId that is null, or a clientId made only of whitespace, counts
        // as invalid; for example clientId "  " is blank and rejected.
        if (kitchenCartJob == null || kitchenCartJob.cart == null || kitchenCartJob.cart.clientId == null
                || StringsKt.isBlank((CharSequence) kitchenCartJob.cart.clientId)) {
            AppLogger.error("[Printer Log]: [Host] can't print invalid cart...");
            return Observable.just((Object) null);
        } else {
            // Each combined emission from loadBindings runs attachPrinters again on the same job
            // object.
            return replenisher.loadBindings(kitchenCartJob).map(bindings -> attachPrinters(kitchenCartJob, bindings));
        }
    }

    /* * 挑选已连接的打印机，附加到打印任务上 * */
    private static final PrintJob attachPrinters(PrintJob job, ItemBindingAndPrinters bindings) {
        Map binding = null;
        Map printerBinding = bindings == null ? null : bindings.getPrinterBinding();
        List allPrinters = bindings == null ? null : bindings.getAllPrinters();

        if (allPrinters != null && !allPrinters.isEmpty()) {
            ArrayList printers = new ArrayList();
            Iterator iterator = allPrinters.iterator();

            // 遍历检查每一个已连接的打印机
            while(iterator.hasNext()) {
                Printer printer = (Printer)iterator.next();
                // A printer counts only if its sync state exists and its status equals the
                // connected status id; others are skipped in both branches.
                if (printer.syncState != null && printer.syncState.status == PrinterStatus.PRINTER_STATUS_CONNECTED.id) {
                    if (printerBinding != null && !printerBinding.isEmpty()) {
                        // Binding keys are printer ids from groupItemsByPrinter, compared here
                        // with the printer's clientId; every connected printer with at least one
                        // bound item is kept.
                        if (printerBinding.containsKey(printer.clientId)) {
                            printers.add(printer);
                        }
                    } else {
                        // 没有菜品绑定时只取第一台已连接的打印机
                        if (!printer.isCashierPrinter()) {
                            printers.add(printer);
                        }
                        // The loop ends at the first connected printer even when it is a cashier
                        // printer; example: [A offline, B cashier and connected, C connected]
                        // leaves the list empty, since C is never reached.
                        break;
                    }
                }
            }

            // An empty map is stored as null, so allowedItems is either null or a non-empty map.
            if (printerBinding != null && !printerBinding.isEmpty()) {
                binding = printerBinding;
            }

            job.allowedItems = binding;
            job.printItems = (List)printers;
            return job;
        } else {
            StringBuilder message = new StringBuilder();
            message.append("[Printer Log]: [Host] can't execute this kitchen print task as"
                    + " printer list is null ... cart: ");
            Cart cart = job.cart;

            String cartId = null;
            if (cart != null) {
                cartId = cart.clientId;
            }

            message.append(cartId);
            message.append("  table: ");
            cart = job.cart;
            String table = null;
            // 找出订单的桌号信息
            if (cart != null) {
                TableRecord tableRecord = cart.findTableOrderItem();
                if (tableRecord != null) {
                    // Table text reads "area - table"; with no cart or no table record the message
                    // shows null.
                    table = tableRecord.areaName + " - " + tableRecord.tableName;
                }
            }
            message.append(table);

            AppLogger.error(message.toString());
            job = null;
            return job;
        }
    }

    /**
     * combineLatest emits only after all three sources have emitted once, then again whenever any
     * one emits, each time with the latest value of the other two.
     */
    private Observable<ItemBindingAndPrinters> loadBindings(PrintJob kitchenCartJob) {
        // 获取所有的打印机和默认的打印机
        Observable allPrinters = this.printerDataStore.getAllPrinters();
        Observable defaultPrinter = this.printerDataStore.getDefaultPrinter();
        PrintJobReplenisher replenisher = this;
        // 获取打印的内容：菜品和折扣，找到他们对应的打印机
        // 格式：<打印机id，菜品id列表>
        Observable printItemPrinterMap = Observable.just(kitchenCartJob.cart.cartItems)
                .map(cartItems -> collectItemIds(kitchenCartJob, cartItems))
                .concatMap(itemIds -> loadItemBindings(replenisher, itemIds));

        // Holders created per call to keep the latest printer list and binding map;
        // combineBindings overwrites them on every emission.
        Ref.ObjectRef pm = new Ref.ObjectRef();
        Ref.ObjectRef ap = new Ref.ObjectRef();
        Observable combineLatest = Observable.combineLatest(allPrinters, defaultPrinter, printItemPrinterMap,
                (printers, printer, itemBinding) -> combineBindings(ap, pm, (List) printers, (Printer) printer, (HashMap) itemBinding));
        Intrinsics.checkNotNullExpressionValue(combineLatest, "combineLatest(allPrinter…inters(ap, pm)\n        })");
        return combineLatest;
    }

    /**
     * Gathers item ids from the cart items and from the diff's cartItems, discountedItems and
     * unappliedItems, skipping any null list; the set removes repeats, so cart item X plus
     * discounted X and Y gives {X, Y}.
     */
    private static final HashSet collectItemIds(PrintJob job, List cartItems) {
        Intrinsics.checkNotNullParameter(job, "$job");
        HashSet itemIds = new HashSet();
        Iterator iterator;
        if (cartItems != null) {
            iterator = cartItems.iterator();
            while(iterator.hasNext()) {
                CartItem cartItem = (CartItem)iterator.next();
                itemIds.add(cartItem.itemId);
            }
        }

        CartDiscounts cartDiff = job.cartDiff;
        if (cartDiff != null && cartDiff.cartItems != null) {
            iterator = cartDiff.cartItems.iterator();
            while(iterator.hasNext()) {
                CartItem cartItem = (CartItem)iterator.next();
                itemIds.add(cartItem.itemId);
            }
        }

        cartDiff = job.cartDiff;
        if (cartDiff != null && cartDiff.discountedItems != null) {
            iterator = cartDiff.discountedItems.iterator();
            while(iterator.hasNext()) {
                CartItem cartItem = (CartItem)iterator.next();
                itemIds.add(cartItem.itemId);
            }
        }

        cartDiff = job.cartDiff;
        if (cartDiff != null && cartDiff.unappliedItems != null) {
            iterator = cartDiff.unappliedItems.iterator();
            while(iterator.hasNext()) {
                CartItem cartItem = (CartItem)iterator.next();
                itemIds.add(cartItem.itemId);
            }
        }

        return itemIds;
    }

    private static final Observable loadItemBindings(PrintJobReplenisher replenisher, HashSet itemIds) {
        Intrinsics.checkNotNullParameter(replenisher, "this$0");
        // With no ids the repository is not queried and an empty map is emitted at once, which
        // attachPrinters treats as having no binding.
        if (itemIds != null && !itemIds.isEmpty()) {
            // 这些菜品和他们对应的打印机/绑定打印机
            HashMap bindingMap = new HashMap();
            // The map is created once per call and filled on every emission of getItemsByIds, so
            // entries from an earlier emission stay in it.
            return replenisher.itemDataStore.getItemsByIds(CollectionsKt.toList((Iterable)itemIds)).map(items -> groupItemsByPrinter(bindingMap, (List) items));
        } else {
            return Observable.just(new HashMap());
        }
    }

    private static final HashMap groupItemsByPrinter(HashMap map, List cacheItemList) {
        Intrinsics.checkNotNullParameter(map, "$map");
        if (cacheItemList != null) {
            Iterator iterator = cacheItemList.iterator();
            while(iterator.hasNext()) {
                MenuItem2 cacheItem = (MenuItem2)iterator.next();
                // Items with no printingConfig or an empty printerId are skipped; the trimmed
                // check below also skips ids made only of spaces, but the stored key is the
                // untrimmed id.
                if(cacheItem.printingConfig != null && !StringUtils.isEmpty(cacheItem.printingConfig.printerId)) {
                    String printerId = cacheItem.printingConfig.printerId;
                    Intrinsics.checkNotNullExpressionValue(printerId, "cacheItem.printingConfig.printerId");
                    // 去掉空白后再校验一次
                    if(!StringUtils.isEmpty(StringsKt.trim((CharSequence) printerId).toString())) {
                        // 将菜品按打印机分组
                        ArrayList itemClientIds = (ArrayList)map.get(cacheItem.printingConfig.printerId);
                        // Example: a→P1, b→P1, c→P2 gives {P1: [a, b], P2: [c]}, each list holding
                        // item client ids in repository order.
                        if(itemClientIds == null) {
                            ArrayList newItemClientIds = new ArrayList();
                            newItemClientIds.add(cacheItem.clientId);
                            Map bindingMap = map;
                            String newPrinterId = cacheItem.printingConfig.printerId;
                            Intrinsics.checkNotNullExpressionValue(newPrinterId, "cacheItem.printingConfig.printerId");
                            bindingMap.put(newPrinterId, newItemClientIds);
                        } else {
                            itemClientIds.add(cacheItem.clientId);
                        }
                    }
                }
            }
        }

        return map;
    }

    private static final ItemBindingAndPrinters combineBindings(Ref.ObjectRef ap, Ref.ObjectRef pm, List allPrinter, Printer defaultPrinter, HashMap printItemPrinterMap) {
        Intrinsics.checkNotNullParameter(ap, "$ap");
        Intrinsics.checkNotNullParameter(pm, "$pm");
        // The default printer is appended to the given list itself, so it ends up last; with no
        // binding, attachPrinters picks it only if no earlier printer in the list is connected and
        // it is not a cashier printer.
        if (allPrinter != null && defaultPrinter != null) {
            allPrinter.add(defaultPrinter);
        }

        ap.element = allPrinter;
        pm.element = printItemPrinterMap;
        ItemBindingAndPrinters bindings = new ItemBindingAndPrinters((List)ap.element, (Map)pm.element);
        return bindings;
    }

}
