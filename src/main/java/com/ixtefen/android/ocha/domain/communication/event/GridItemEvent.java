/*
 * Wraps one GridSummary as event data, stored as given by the BaseEvent constructor.
 */
package com.ixtefen.android.ocha.domain.communication.event;

import com.ixtefen.android.ocha.domain.interactor.grid.model.GridSummary;

public class GridItemEvent extends BaseEvent<GridSummary> {
  public GridItemEvent(GridSummary pager) {
    super(pager);
  }
}
