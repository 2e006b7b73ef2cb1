/*
 * Searches orders through OrderDataStore.getOrdersByReceiptNumber with the keyword held in
 * clientId. The keyword is read when the observable is built, so setClientId must come before each
 * execution. After reset, a build passes null unless the keyword is set again.
 */
package com.ixtefen.android.ocha.domain.interactor.order.usecase;

import com.ixtefen.android.ocha.domain.executor.BatchExecutor;
import com.ixtefen.android.ocha.domain.executor.PostExecutionThread;
import com.ixtefen.android.ocha.domain.interactor.UseCase;
import com.ixtefen.android.ocha.domain.interactor.order.datastore.OrderDataStore;
import com.ixtefen.android.ocha.domain.interactor.order.model.OrderInfo;

import java.util.List;

import rx.Observable;

/**
 * Searches orders by receipt number: local matches first, the server otherwise.
 */
public class OrderPrintLogUseCase extends UseCase<List<OrderInfo>> {
    private final OrderDataStore orderDataStore;
    /**
     * Holds the search keyword despite its name; null after construction and after reset.
     */
    private String clientId;

    public OrderPrintLogUseCase(OrderDataStore orderDataStore, BatchExecutor batchExecutor, PostExecutionThread postExecutionThread) {
        super(batchExecutor, postExecutionThread);
        this.orderDataStore = orderDataStore;
    }

    /** Drops the running search and the keyword. */
    public void reset() {
        // Unsubscribing first stops a running search from delivering results for the keyword that
        // is being cleared.
        unsubscribe();
        clientId = null;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    @Override
    protected Observable<List<OrderInfo>> buildUseCaseObservable() {
        return orderDataStore.getOrdersByReceiptNumber(clientId);
    }
}
