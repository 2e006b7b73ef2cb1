/*
 * Wraps a CashSession as event data, passed unchanged to the BaseEvent constructor.
 */
package com.ixtefen.android.ocha.domain.communication.event;

import com.ixtefen.android.ocha.domain.interactor.cashdrawer.model.CashSession;

public class DiscountEvent extends BaseEvent<CashSession> {
  public DiscountEvent(CashSession data) {
    super(data);
  }
}
