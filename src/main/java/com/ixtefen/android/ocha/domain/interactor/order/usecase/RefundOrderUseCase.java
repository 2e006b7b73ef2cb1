/*
 * Passes the order set by setOrder to OrderDataStore.updateOrder and emits what that observable
 * emits. The field is read when the observable is built, so setOrder must run before execution;
 * otherwise null is passed.
 */
package com.ixtefen.android.ocha.domain.interactor.order.usecase;

import com.ixtefen.android.ocha.domain.executor.BatchExecutor;
import com.ixtefen.android.ocha.domain.executor.PostExecutionThread;
import com.ixtefen.android.ocha.domain.interactor.UseCase;
import com.ixtefen.android.ocha.domain.interactor.order.datastore.OrderDataStore;
import com.ixtefen.android.ocha.domain.interactor.order.model.OrderInfo;

import rx.Observable;

/**
 * Sends a refunded or voided order to the server and emits the server's copy.
 */
public class RefundOrderUseCase extends UseCase<OrderInfo> {
    private final OrderDataStore orderDataStore;
    /**
     * Holds the caller's object itself, so edits made to it between setOrder and the build are
     * part of what is sent.
     */
    private OrderInfo order;

    public RefundOrderUseCase(OrderDataStore orderDataStore, BatchExecutor batchExecutor, PostExecutionThread postExecutionThread) {
        super(batchExecutor, postExecutionThread);
        this.orderDataStore = orderDataStore;
    }

    public void setOrder(OrderInfo order) {
        this.order = order;
    }

    @Override
    protected Observable<OrderInfo> buildUseCaseObservable() {
        return orderDataStore.updateOrder(order);
    }
}
