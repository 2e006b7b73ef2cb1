/*
 * Wraps a CashSession as event data, passed unchanged to BaseEvent.
 */
package com.ixtefen.android.ocha.domain.communication.event;

import com.ixtefen.android.ocha.domain.interactor.cashdrawer.model.CashSession;

public class TaxEvent extends BaseEvent<CashSession> {
  public TaxEvent(CashSession data) {
    super(data);
  }
}
