/*
 * Use case that exposes the repository's delivery state stream, passing the executor and
 * post-execution thread to its UseCase superclass.
 */
package com.ixtefen.android.ocha.domain.interactor.delivery.order.task;

import com.ixtefen.android.ocha.domain.executor.BatchExecutor;
import com.ixtefen.android.ocha.domain.executor.PostExecutionThread;
import com.ixtefen.android.ocha.domain.interactor.UseCase;
import com.ixtefen.android.ocha.domain.interactor.delivery.DeliveryState;
import com.ixtefen.android.ocha.domain.interactor.delivery.order.repository.OrderRepository;

import rx.Observable;
import rx.functions.Func1;

public class DeliveryStateTask extends UseCase<DeliveryState> {
    private OrderRepository orderRepository;

    /**
     * The repository is held for the life of the task and is queried again each time
     * buildObservable runs.
     */
    public DeliveryStateTask(BatchExecutor batchExecutor,
            PostExecutionThread postExecutionThread, OrderRepository orderRepository) {
        super(batchExecutor, postExecutionThread);
        this.orderRepository = orderRepository;
    }

    @Override
    protected Observable<DeliveryState> buildObservable() {
        // Identity map: each DeliveryState passes through unchanged, so subscribers see exactly
        // what the repository emits, including its errors and completion.
        return orderRepository.getDeliveryState().map(new Func1<DeliveryState, DeliveryState>() {
            @Override
            public DeliveryState call(DeliveryState deliveryState) {
                return deliveryState;
            }
        });
    }
}
