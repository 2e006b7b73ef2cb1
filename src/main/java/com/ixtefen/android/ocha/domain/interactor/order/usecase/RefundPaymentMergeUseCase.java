/*
 * Refunds one payment by handing the OrderRefund set through setPayment to
 * OrderUpdateDataStore.refundAirPay, and emits the OrderInfo that call yields. The payment is read
 * when the observable is built, so setPayment must come before execution. The value stays in place
 * for later executions until it is replaced.
 */
package com.ixtefen.android.ocha.domain.interactor.order.usecase;

import com.ixtefen.android.ocha.domain.executor.BatchExecutor;
import com.ixtefen.android.ocha.domain.executor.PostExecutionThread;
import com.ixtefen.android.ocha.domain.interactor.UseCase;
import com.ixtefen.android.ocha.domain.interactor.order.datastore.OrderUpdateDataStore;
import com.ixtefen.android.ocha.domain.interactor.order.model.OrderInfo;
import com.ixtefen.android.ocha.domain.interactor.order.model.OrderRefund;

import rx.Observable;

/**
 * Refunds one e-payment of an order and emits the order as the server returns it.
 */
public class RefundPaymentMergeUseCase extends UseCase<OrderInfo> {
    private final OrderUpdateDataStore orderUpdateDataStore;
    /**
     * The refund request used at build time; null until setPayment is called, and it is never
     * cleared here.
     */
    private OrderRefund payment;

    public RefundPaymentMergeUseCase(OrderUpdateDataStore orderUpdateDataStore, BatchExecutor batchExecutor, PostExecutionThread postExecutionThread) {
        super(batchExecutor, postExecutionThread);
        this.orderUpdateDataStore = orderUpdateDataStore;
    }

    public void setOrder(OrderInfo order) {
    }

    public void setPayment(OrderRefund payment) {
        this.payment = payment;
    }

    @Override
    protected Observable<OrderInfo> buildUseCaseObservable() {
        // The emitted order comes from the data store's result for this refund request.
        return orderUpdateDataStore.refundAirPay(payment);
    }
}
