/*
 * Sends AirPay refunds through OrderRequest and turns each reply into an OrderInfo or an error,
 * and posts online payment updates to the event bus. The event's purpose depends on the cached id
 * of the payment being charged: when it matches the payment's client id, the event goes to the
 * charge page; otherwise it goes out as a notification. That id is read from GCache under a key
 * made from a fixed prefix and the current shop id, so it is scoped to the shop in the session.
 */
package com.ixtefen.android.ocha.framework.service.order;

import timber.log.Timber;
import com.ixtefen.android.ocha.domain.communication.EventBus;
import com.ixtefen.android.ocha.domain.communication.event.EPaymentEvent;
import com.ixtefen.android.ocha.domain.exception.NetworkException;
import com.ixtefen.android.ocha.domain.interactor.order.datastore.OrderUpdateDataStore;
import com.ixtefen.android.ocha.domain.interactor.order.model.OnlinePaymentUpdate;
import com.ixtefen.android.ocha.domain.interactor.order.model.OrderInfo;
import com.ixtefen.android.ocha.domain.interactor.order.model.OrderRefund;
import com.ixtefen.android.ocha.domain.interactor.order.model.OrderRefundChangeResponse;
import com.ixtefen.android.ocha.domain.util.SessionManager2;
import com.ixtefen.android.ocha.domain.util.StringUtils;
import com.ixtefen.android.ocha.framework.utils.gcache.GCache;
import com.google.gson.Gson;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;

import rx.Observable;

public final class OrderPaymentRepository implements OrderUpdateDataStore {
    private final OrderRequest orderRequest;
    private final GCache mGCache;

    private final Gson mGson;

    private final EventBus eventBus;

    public OrderPaymentRepository(OrderRequest orderRequest, GCache mGCache, Gson mGson, EventBus eventBus) {
        Intrinsics.checkNotNullParameter(orderRequest, "orderRequest");
        Intrinsics.checkNotNullParameter(mGCache, "mGCache");
        Intrinsics.checkNotNullParameter(mGson, "mGson");
        Intrinsics.checkNotNullParameter(eventBus, "eventBus");
        this.orderRequest = orderRequest;
        this.mGCache = mGCache;
        this.mGson = mGson;
        this.eventBus = eventBus;
    }

    @Override // com.ixtefen.android.ocha.domain.interactor.order.datastore.OrderUpdateDataStore
    public Observable<OrderInfo> refundAirPay(OrderRefund orderRefund) {
        // A null refund never reaches the server; the caller gets an observable that emits a
        // single null.
        if (orderRefund == null) {
            Observable<OrderInfo> just = Observable.just(null);
            Intrinsics.checkNotNullExpressionValue(just, "just(null)");
            return just;
        }
        // Each server reply is converted by toOrderInfo, so a failed refund reaches subscribers as
        // an onError carrying a NetworkException rather than as a value.
        Observable<OrderInfo> map = this.orderRequest.refundAirPay(orderRefund).map(response -> toOrderInfo(response));
        Intrinsics.checkNotNullExpressionValue(map, "orderRequest.refundAirPa\u2026)\n            }\n        }");
        return map;
    }

    /**
     * An unsuccessful reply throws with the server's error code and message. On success, the order
     * is taken from the order pack, and the whole pack is attached as its bundle so the related
     * pack data stays with the returned order.
     */
    private static final OrderInfo toOrderInfo(OrderRefundChangeResponse response) {
        if (!response.isSuccess()) {
            throw new NetworkException(response.errorCode, response.errorMessage);
        }
        OrderInfo order = response.getOrderPack().order;
        order.bundle = response.getOrderPack();
        return order;
    }

    @Override // com.ixtefen.android.ocha.domain.interactor.order.datastore.OrderUpdateDataStore
    public void updateOnlinePayment(OnlinePaymentUpdate payment) {
        Intrinsics.checkNotNullParameter(payment, "payment");
        String s = getChargingPaymentId();
        // Only a non-empty cached id that exactly equals the payment method's client id sends the
        // event to CHARGE_PAGE; a missing id, an empty id or a different id falls through to
        // NOTIFICATION.
        if (!StringUtils.isEmpty(s) && Intrinsics.areEqual(s, payment.getOrderPaymentMethod().clientId)) {
            this.eventBus.post(new EPaymentEvent(payment, EPaymentEvent.PurposeType.CHARGE_PAGE));
        } else {
            this.eventBus.post(new EPaymentEvent(payment, EPaymentEvent.PurposeType.NOTIFICATION));
        }
    }

    /**
     * The key is the prefix followed by the shop id, for example shop 42 gives
     * "KEY_E_PAYMENT_CHARGING42". It returns null for a missing or zero-length entry, and also
     * when the cache throws; the exception is logged first, so callers cannot tell a failure from
     * an absent id.
     */
    public String getChargingPaymentId() {
        try {
            byte[] array = this.mGCache.get(Intrinsics.stringPlus("KEY_E_PAYMENT_CHARGING", Long.valueOf(SessionManager2.getShopId())));
            if (array == null || array.length == 0) {
                return null;
            }
            return new String(array, Charsets.UTF_8);
        } catch (Exception e) {
            Timber.e(e);
            return null;
        }
    }
}
