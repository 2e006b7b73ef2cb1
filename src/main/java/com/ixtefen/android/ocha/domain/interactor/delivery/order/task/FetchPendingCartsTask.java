/*
 * Chooses between two repository streams by the refresh flag, deferring the choice to a flatMap
 * over the flag's value.
 */
package com.ixtefen.android.ocha.domain.interactor.delivery.order.task;

import com.ixtefen.android.ocha.domain.executor.BatchExecutor;
import com.ixtefen.android.ocha.domain.executor.PostExecutionThread;
import com.ixtefen.android.ocha.domain.interactor.UseCase;
import com.ixtefen.android.ocha.domain.interactor.delivery.order.model.OrderCart;
import com.ixtefen.android.ocha.domain.interactor.delivery.order.repository.OrderRepository;

import java.util.List;

import rx.Observable;
import rx.functions.Func1;

public class FetchPendingCartsTask extends UseCase<List<OrderCart>> {
    private OrderRepository orderRepository;
    private boolean         refresh;

    public FetchPendingCartsTask(final BatchExecutor batchExecutor,
            final PostExecutionThread postExecutionThread, final OrderRepository orderRepository) {
        super(batchExecutor, postExecutionThread);
        this.orderRepository = orderRepository;
    }

    @Override
    public Observable<List<OrderCart>> buildObservable() {
        // Observable.just captures refresh when buildObservable runs, so a later change to the
        // field does not affect a stream that is already built.
        return Observable.just(refresh).flatMap(new Func1<Boolean, Observable<List<OrderCart>>>() {
            @Override
            public Observable<List<OrderCart>> call(Boolean refresh) {
                // True returns the cancelled carts and false the unseen carts. The Boolean comes
                // from a primitive field, so unboxing it here cannot hit null.
                if (refresh) {
                    return orderRepository.getCancelCarts();
                } else {
                    return orderRepository.getUnseenCarts();
                }
            }
        });
    }

}
