/*
 * Carries a list of GridLayoutObject entries as event data; the list is stored by reference, not
 * copied.
 */
package com.ixtefen.android.ocha.domain.communication.event;

import com.ixtefen.android.ocha.domain.interactor.grid.model.GridLayoutObject;

import java.util.List;

public class GridItemListEvent extends BaseEvent<List<GridLayoutObject>> {
    public GridItemListEvent(List<GridLayoutObject> gridItems) {
        super(gridItems);
    }
}
