/*
 * Wraps FreeTrialData as event data; a final class with no fields of its own.
 */
package com.ixtefen.android.ocha.domain.communication.event;

import com.ixtefen.android.ocha.domain.interactor.subscription.model.FreeTrialData;

public final class PaymentDetailEvent extends BaseEvent<FreeTrialData> {
  public PaymentDetailEvent(FreeTrialData data) {
    super(data);
  }
}
