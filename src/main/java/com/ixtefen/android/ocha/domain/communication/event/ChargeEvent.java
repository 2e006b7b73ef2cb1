/*
 * Wraps a CashSession as event data, the same payload type as DiscountEvent and TaxEvent.
 */
package com.ixtefen.android.ocha.domain.communication.event;

import com.ixtefen.android.ocha.domain.interactor.cashdrawer.model.CashSession;

public class ChargeEvent extends BaseEvent<CashSession> {
  public ChargeEvent(CashSession data) {
    super(data);
  }
}
