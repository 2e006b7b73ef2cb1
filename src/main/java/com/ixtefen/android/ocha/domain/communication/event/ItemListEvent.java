/*
 * Carries a list of Region entries as event data, stored by reference.
 */
package com.ixtefen.android.ocha.domain.communication.event;

import com.ixtefen.android.ocha.domain.interactor.shopsetting.Region;

import java.util.List;

public class ItemListEvent extends BaseEvent<List<Region>> {
    public ItemListEvent(List<Region> list) {
        super(list);
    }
}
