/*
 * Gson model of an order payload holding the order bundle, receipt count, direct-charge and
 * convert-unpaid flags, cart edits and cart, each under its snake_case key. Only cart has a
 * setter, so it can be replaced after the other fields are read from JSON.
 */
package com.ixtefen.android.ocha.domain.interactor.slave.model;

import com.ixtefen.android.ocha.domain.interactor.cart.model.CartAction;
import com.ixtefen.android.ocha.domain.interactor.cart.model.CartSyncResponse;
import com.ixtefen.android.ocha.domain.interactor.order.model.OrderBundle;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public final class SlaveOrderPayload {

  @SerializedName("order")
  private OrderBundle order;
  @SerializedName("receipt_count")
  private int receiptCount;
  @SerializedName("direct_charge")
  private boolean directCharge;
  @SerializedName("convert_unpaid")
  private boolean convertUnpaid;
  @SerializedName("cart_editings")
  private List<? extends CartAction> cartEditings;
  @SerializedName("cart")
  private CartSyncResponse cart;

  public final OrderBundle getOrder() {
    return this.order;
  }

  public final int getReceiptCount() {
    return this.receiptCount;
  }

  public final boolean isDirectCharge() {
    return this.directCharge;
  }

  /**
   * Unchecked cast from the wildcard type; reads are still typed correctly because every element
   * is a CartAction.
   */
  public final List<CartAction> getCartEditings() {
    return (List<CartAction>) this.cartEditings;
  }

  public final void setCart(CartSyncResponse syncResponse) {
    this.cart = syncResponse;
  }

  public final CartSyncResponse getCart() {
    return this.cart;
  }
}
