package com.ixtefen.android.ocha.domain.interactor.order.datastore;

import com.ixtefen.android.ocha.domain.interactor.order.model.OnlinePaymentUpdate;
import com.ixtefen.android.ocha.domain.interactor.order.model.OrderInfo;
import com.ixtefen.android.ocha.domain.interactor.order.model.OrderRefund;

import rx.Observable;

/**
 * Changes to an order's payments: e-payment refunds and online payment updates.
 */
public interface OrderUpdateDataStore {
    /** Refunds one e-payment and emits the updated order. */
    Observable<OrderInfo> refundAirPay(OrderRefund orderRefund);

    /**
     * Returns nothing, so unlike refundAirPay the caller gets no updated order back from this
     * call.
     */
    void updateOnlinePayment(OnlinePaymentUpdate payment);
}
