package com.ixtefen.android.ocha.domain.interactor.delivery.order.repository;

import com.ixtefen.android.ocha.domain.interactor.delivery.DeliveryState;
import com.ixtefen.android.ocha.domain.interactor.delivery.order.model.OrderCart;

import java.util.List;

import rx.d_2;

/**
 * Source of delivery order data. Each call returns an Rx stream rather than a value.
 */
public interface OrderRepository {
    d_2<DeliveryState> getDeliveryState();

    d_2<List<OrderCart>> getUnseenCarts();

    d_2<List<OrderCart>> getCancelCarts();

    d_2<List<OrderCart>> getPendingCarts();

}
