/*
 * Carries orders and print logs together in one Pair2, so a single event delivers both lists; the
 * pair is stored as given.
 */
package com.ixtefen.android.ocha.domain.communication.event;

import com.ixtefen.android.ocha.domain.interactor.order.model.OrderInfo;
import com.ixtefen.android.ocha.domain.interactor.printlog.model.PrintLog;
import com.ixtefen.android.ocha.domain.pair.Pair2;

import java.util.List;

public class OrderPairEvent extends BaseEvent<Pair2<List<OrderInfo>, List<PrintLog>>> {
  public OrderPairEvent(
      Pair2<List<OrderInfo>, List<PrintLog>> res) {
    super(res);
  }
}
