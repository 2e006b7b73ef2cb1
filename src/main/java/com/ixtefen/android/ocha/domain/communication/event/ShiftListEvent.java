/*
 * Carries a list of Discount entries as event data, stored by reference as given.
 */
package com.ixtefen.android.ocha.domain.communication.event;

import com.ixtefen.android.ocha.domain.interactor.discount.model.Discount;

import java.util.List;

public class ShiftListEvent extends BaseEvent<List<Discount>> {
    public ShiftListEvent(List<Discount> list) {
        super(list);
    }
}
