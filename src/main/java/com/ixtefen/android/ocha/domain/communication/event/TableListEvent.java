/*
 * Carries a list of Staff entries as event data, stored by reference as given.
 */
package com.ixtefen.android.ocha.domain.communication.event;

import com.ixtefen.android.ocha.domain.interactor.staff.Staff;

import java.util.List;

public class TableListEvent extends BaseEvent<List<Staff>> {
    public TableListEvent(List<Staff> staffList) {
        super(staffList);
    }
}
