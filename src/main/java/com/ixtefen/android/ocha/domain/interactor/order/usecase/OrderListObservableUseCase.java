/*
 * Builds an observable of orders from OrderDataStore.getOrders, always passing the fixed argument
 * 0L, so every execution makes the same request. The batch executor and post-execution thread are
 * only handed on to the UseCase base.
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
 * Fetches the orders changed since the last sync and stores them.
 */
public class OrderListObservableUseCase extends UseCase<List<OrderInfo>> {
    private final OrderDataStore orderDataStore;

    public OrderListObservableUseCase(OrderDataStore orderDataStore, BatchExecutor batchExecutor, PostExecutionThread postExecutionThread) {
        super(batchExecutor, postExecutionThread);
        this.orderDataStore = orderDataStore;
    }

    @Override
    protected Observable<List<OrderInfo>> buildUseCaseObservable() {
        // No field changes this argument, so repeated executions ask the store for the same thing
        // rather than a window that moves forward.
        return orderDataStore.getOrders(0L);
    }
}
