/*
 * Gson-mapped order item that extends BaseOrder and adds an item id, read from the order_item_cid
 * key, and a quantity.
 */
package com.ixtefen.android.ocha.domain.interactor.order.model;

import com.google.gson.annotations.SerializedName;

public class OrderItem2 extends BaseOrder {

  @SerializedName("order_item_cid")
  public String orderItemId;

  @SerializedName("quantity")
  public int quantity;
}
