/*
 * Carries a list of OrderInfo entries as event data, stored by reference.
 */
package com.ixtefen.android.ocha.domain.communication.event;

import com.ixtefen.android.ocha.domain.interactor.order.model.OrderInfo;

import java.util.List;

public class OrderListEvent extends BaseEvent<List<OrderInfo>> {
  public OrderListEvent(List<OrderInfo> list) {
    super(list);
  }
}
