/*
 * Loads one order through OrderDataStore.getByKey, using a client id that must be set before
 * execution.
 */
package com.ixtefen.android.ocha.domain.interactor.order.usecase;

import com.ixtefen.android.ocha.domain.executor.BatchExecutor;
import com.ixtefen.android.ocha.domain.executor.PostExecutionThread;
import com.ixtefen.android.ocha.domain.interactor.UseCase;
import com.ixtefen.android.ocha.domain.interactor.order.datastore.OrderDataStore;
import com.ixtefen.android.ocha.domain.interactor.order.model.OrderInfo;

import rx.Observable;

/**
 * Loads one order by its client id, from the local database.
 */
public class OrderByIdUseCase extends UseCase<OrderInfo> {
    private final OrderDataStore orderDataStore;
    /**
     * Read only when the observable is built; if it was never set, null is passed on as the key.
     */
    private String clientId;

    public OrderByIdUseCase(OrderDataStore orderDataStore, BatchExecutor batchExecutor, PostExecutionThread postExecutionThread) {
        super(batchExecutor, postExecutionThread);
        this.orderDataStore = orderDataStore;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    @Override
    protected Observable<OrderInfo> buildUseCaseObservable() {
        // The String is passed as the store's Object key, which the store treats as the order's
        // client id.
        return orderDataStore.getByKey(clientId);
    }
}
