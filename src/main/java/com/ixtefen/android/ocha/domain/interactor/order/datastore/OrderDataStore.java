package com.ixtefen.android.ocha.domain.interactor.order.datastore;

import com.ixtefen.android.ocha.domain.interactor.order.model.OrderInfo;
import com.ixtefen.android.ocha.domain.interactor.pagination.PageBegin;
import com.ixtefen.android.ocha.domain.interactor.printlog.model.PrintLog;
import com.ixtefen.android.ocha.domain.pair.Pair2;

import java.util.List;

import rx.Observable;

/**
 * Orders of the shop: kept in the local database and synced with the server.
 */
public interface OrderDataStore {

    /** The key is the order's client id. */
    Observable<OrderInfo> getByKey(Object key);

    Observable<List<OrderInfo>> saveAll(List<OrderInfo> orders);

    /** Sends the order to the server and emits the server's copy. */
    Observable<OrderInfo> updateOrder(OrderInfo order);

    /**
     * Stores on the device only; updateOrder is the call that also sends the order to the server.
     */
    Observable<OrderInfo> saveOrderLocally(OrderInfo order);

    void saveReceiptCount(int serverReceiptCount);

    /** Orders changed since the given time (0 for the stored sync point). */
    Observable<List<OrderInfo>> getOrders(long since);

    /**
     * Emits one Boolean for the whole batch rather than the uploaded orders.
     */
    Observable<Boolean> uploadDirtyOrders();

    Observable<List<OrderInfo>> getOrdersByReceiptNumber(String receiptNumber);

    /**
     * One page of orders filtered by payment type, order status and refund statuses, with the
     * cursor of the next page (null when there is none).
     */
    Observable<Pair2<List<OrderInfo>, PageBegin>> getOrderPage(int paymentType, int orderStatus, int[] statuses, PageBegin pageBegin);

    /** Applies the printing counts of the print logs to the stored orders. */
    Observable<List<OrderInfo>> syncPrintingCounts(List<PrintLog> printLogList);

    /**
     * Returns the list directly, unlike the other methods, so it does its work on the caller's
     * thread.
     */
    List<OrderInfo> mergeOrders(List<OrderInfo> orders, List<PrintLog> printLogList);

    /**
     * Takes Long ids, as deleteOrders does with server ids, while getByKey uses the client id.
     */
    Observable<List<OrderInfo>> getOrdersByIds(List<Long> ids);

    Observable<List<OrderInfo>> getAll();

    /** Deletes the local orders with these server ids. */
    Observable<Boolean> deleteOrders(List<Long> serverIds);
}
