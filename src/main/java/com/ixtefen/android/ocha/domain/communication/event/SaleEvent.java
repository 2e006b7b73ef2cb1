/*
 * Carries RentalHardwareData; the constructor assigns data directly after the implicit no-arg
 * BaseEvent constructor runs.
 */
package com.ixtefen.android.ocha.domain.communication.event;

import com.ixtefen.android.ocha.domain.interactor.subscription.model.RentalHardwareData;

public class SaleEvent extends BaseEvent<RentalHardwareData> {

    public SaleEvent(RentalHardwareData rentalHardwareData) {
        this.data = rentalHardwareData;
    }
}
