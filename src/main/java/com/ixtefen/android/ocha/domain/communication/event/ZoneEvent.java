/*
 * Carries a Tax, assigned to data directly after the no-arg BaseEvent constructor runs.
 */
package com.ixtefen.android.ocha.domain.communication.event;

import com.ixtefen.android.ocha.domain.interactor.tax.model.Tax;

public class ZoneEvent extends BaseEvent<Tax> {

    public ZoneEvent(Tax tax) {
        this.data = tax;
    }
}
