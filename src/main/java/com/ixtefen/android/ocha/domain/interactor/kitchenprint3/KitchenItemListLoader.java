/*
 * Loads, as a use case, the menu items that have a printer binding, each with its binding attached
 * and sorted by name. createObservable zips the printer store's binding list for the current
 * search keyword with the item store's full item list, and filterAndSort joins the two: toItemIds
 * pulls the bound item ids in binding order, each stored item whose clientId is among them gets
 * the matching binding in printingConfig, and the kept items are sorted case-insensitively. Items
 * without a binding are dropped.
 */
package com.ixtefen.android.ocha.domain.interactor.kitchenprint3;

import com.ixtefen.android.ocha.domain.executor.BatchExecutor;
import com.ixtefen.android.ocha.domain.executor.PostExecutionThread;
import com.ixtefen.android.ocha.domain.interactor.UseCase;
import com.ixtefen.android.ocha.domain.interactor.item.repository.ItemRepository;
import com.ixtefen.android.ocha.domain.interactor.item.model.MenuItem2;
import com.ixtefen.android.ocha.domain.interactor.printerdata.PrinterDataSource;
import com.ixtefen.android.ocha.domain.interactor.printing.model.ItemPrinter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.comparisons.ComparisonsKt;
import kotlin.jvm.internal.Intrinsics;

import rx.Observable;

public final class KitchenItemListLoader extends UseCase<List<? extends MenuItem2>> {
    private final PrinterDataSource printerDataStore;
    private final ItemRepository itemDataStore;
    /**
     * Read when createObservable builds the stream, so it must be set before that call; it is null
     * until set, and a later change does not affect a stream already built.
     */
    private String searchKeyword;

    public KitchenItemListLoader(PrinterDataSource printerDataStore, ItemRepository itemDataStore, BatchExecutor batchExecutor, PostExecutionThread postExecutionThread) {
        super(batchExecutor, postExecutionThread);
        Intrinsics.checkNotNullParameter(printerDataStore, "printerDataStore");
        Intrinsics.checkNotNullParameter(itemDataStore, "itemDataStore");
        Intrinsics.checkNotNullParameter(batchExecutor, "batchExecutor");
        Intrinsics.checkNotNullParameter(postExecutionThread, "postExecutionThread");
        this.printerDataStore = printerDataStore;
        this.itemDataStore = itemDataStore;
    }

    public final void setSearchKeyword(String keyword) {
        this.searchKeyword = keyword;
    }

    /**
     * zip emits one list per pair of emissions from the two sources, so a new list arrives only
     * after both stores have emitted again.
     */
    @Override
    public Observable<List<? extends MenuItem2>> createObservable() {
        // zip 合并源Observable并发射合并结果
        // 自定义函数合并两个Observable的值
        Observable getClientItems = Observable.zip(
                // getPrintItems 一系列菜品的绑定储存列表
                this.printerDataStore.getPrintItems(this.searchKeyword),
                // 菜品储存的所有菜品
                this.itemDataStore.getAllItems(),
                (printItems, cacheItems) -> filterAndSort((List) printItems, (List) cacheItems));

        Intrinsics.checkNotNullExpressionValue(getClientItems, "zip(printerDataStore.loa…oLowerCase() }\n        })");
        return getClientItems;
    }

    // 提取绑定了打印机的菜品id
    private static final ArrayList toItemIds(List printList) {
        // Ids keep the order of printList, so an index found here is also the index of the binding
        // in printList; a null list gives an empty result, which drops every item.
        ArrayList itemIds = new ArrayList();
        if (printList != null) {
            Iterator iterator = printList.iterator();
            while(iterator.hasNext()) {
                ItemPrinter printItem = (ItemPrinter)iterator.next();
                itemIds.add(printItem.itemId);
            }
        }
        return itemIds;
    }

    // 只保留绑定了打印机的菜品，并按名称排序
    private static final List filterAndSort(List printItems, List cacheItemList) {
        ArrayList clientIds = toItemIds(printItems);

        List sortedItems;
        // A null item list yields null instead of an empty list.
        if (cacheItemList == null) {
            sortedItems = null;
        } else {
            Iterable items = (Iterable)cacheItemList;
            Collection filtered = (Collection)(new ArrayList());
            Iterator iterator = items.iterator();

            while(iterator.hasNext()) {
                Object element = iterator.next();
                MenuItem2 cacheItem = (MenuItem2)element;

                // indexOf on an ArrayList is linear, so filtering costs items × bindings.
                int binding = clientIds.indexOf(cacheItem.clientId);
                // The binding's itemId is matched against the item's clientId; with duplicate
                // bindings for one item, indexOf picks the first.
                if (binding >= 0) {
                    // the item carries its binding, so a move to another printer changes that binding
                    cacheItem.printingConfig = (ItemPrinter) printItems.get(binding);
                    filtered.add(element);
                }
            }

            // Example: names "banana", "Apple", "cherry" sort as Apple, banana, cherry;
            // toLowerCase uses the default locale, and a null name fails the not-null check and
            // throws.
            sortedItems = CollectionsKt.sortedWith((Iterable)((List)filtered), (Comparator)(new Comparator() {
                @Override
                public final int compare(Object first, Object second) {
                    String name = ((MenuItem2)first).name;
                    Intrinsics.checkNotNullExpressionValue(name, "it.name");
                    String lowerName = name.toLowerCase();
                    Intrinsics.checkNotNullExpressionValue(lowerName, "this as java.lang.String).toLowerCase()");
                    Comparable firstKey = (Comparable)lowerName;
                    String otherName = ((MenuItem2)second).name;
                    Intrinsics.checkNotNullExpressionValue(otherName, "it.name");
                    String otherLowerName = otherName.toLowerCase();
                    Intrinsics.checkNotNullExpressionValue(otherLowerName, "this as java.lang.String).toLowerCase()");
                    return ComparisonsKt.compareValues(firstKey, (Comparable)otherLowerName);
                }
            }));
        }

        return sortedItems;
    }

}
