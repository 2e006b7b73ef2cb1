/*
 * Carries an online payment update tagged with a PurposeType, NOTIFICATION or CHARGE_PAGE, so
 * receivers can tell the two uses apart; both values are set once in the constructor.
 */
package com.ixtefen.android.ocha.domain.communication.event;

import com.ixtefen.android.ocha.domain.interactor.order.model.OnlinePaymentUpdate;

public class EPaymentEvent extends BaseEvent<OnlinePaymentUpdate> {

    public PurposeType purpose;

    public static enum PurposeType {
        NOTIFICATION, CHARGE_PAGE
    }

    public EPaymentEvent(
            OnlinePaymentUpdate update,
            PurposeType purpose) {
        super(update);
        this.purpose = purpose;
    }
}
