/*
 * Outgoing update model filled through setters with an order bundle, a receipt count and a cart,
 * which Gson writes under the same "order", "receipt_count" and "cart" keys that SlaveOrderPayload
 * reads.
 */
package com.ixtefen.android.ocha.domain.interactor.slave.model;

import com.ixtefen.android.ocha.domain.interactor.sync.BaseResponse;
import com.ixtefen.android.ocha.domain.interactor.cart.model.CartSyncResponse;
import com.ixtefen.android.ocha.domain.interactor.order.model.OrderBundle;
import com.google.gson.annotations.SerializedName;

public final class SlaveOrderUpdateRequest extends BaseResponse {
    @SerializedName("order")
    private OrderBundle order;
    /**
     * Stays 0 when setReceiptCount is never called.
     */
    @SerializedName("receipt_count")
    private int receiptCount;
    @SerializedName("cart")
    private CartSyncResponse cart;

    public final void setOrder(OrderBundle bundle) {
        this.order = bundle;
    }

    public final void setReceiptCount(int count) {
        this.receiptCount = count;
    }

    public final void setCart(CartSyncResponse cartSyncResponse) {
        this.cart = cartSyncResponse;
    }
}
