/*
 * Carries a list of ItemAttribute entries as event data; the list is stored by reference, not
 * copied.
 */
package com.ixtefen.android.ocha.domain.communication.event;

import com.ixtefen.android.ocha.domain.interactor.itemattribute.model.ItemAttribute;

import java.util.List;

public class ReportListEvent extends BaseEvent<List<ItemAttribute>> {
    public ReportListEvent(List<ItemAttribute> list) {
        super(list);
    }
}
