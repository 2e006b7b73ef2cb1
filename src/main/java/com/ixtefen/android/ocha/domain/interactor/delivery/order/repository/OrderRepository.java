/*
 * Source of delivery data as RxJava Observables: the aggregate delivery state, plus three lists of
 * order carts (unseen, cancelled and pending), each produced by the implementing class.
 */
package com.ixtefen.android.ocha.domain.interactor.delivery.order.repository;

import com.ixtefen.android.ocha.domain.interactor.delivery.DeliveryState;
import com.ixtefen.android.ocha.domain.interactor.delivery.order.model.OrderCart;

import java.util.List;

import rx.Observable;

public interface OrderRepository {
    Observable<DeliveryState> getDeliveryState();

    Observable<List<OrderCart>> getUnseenCarts();

    Observable<List<OrderCart>> getCancelCarts();

    Observable<List<OrderCart>> getPendingCarts();

}
