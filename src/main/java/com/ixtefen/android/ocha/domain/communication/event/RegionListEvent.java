/*
 * Carries a list of MenuItem2 entries as event data, stored by reference as given.
 */
package com.ixtefen.android.ocha.domain.communication.event;

import com.ixtefen.android.ocha.domain.interactor.item.model.MenuItem2;

import java.util.List;

public class RegionListEvent extends BaseEvent<List<MenuItem2>> {
    public RegionListEvent(List<MenuItem2> list) {
        super(list);
    }
}
