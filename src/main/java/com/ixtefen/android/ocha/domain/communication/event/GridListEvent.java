/*
 * Carries a list of GridPage entries as event data, stored by reference.
 */
package com.ixtefen.android.ocha.domain.communication.event;

import com.ixtefen.android.ocha.domain.interactor.grid.model.GridPage;

import java.util.List;

public class GridListEvent extends BaseEvent<List<GridPage>> {
  public GridListEvent(List<GridPage> list) {
    super(list);
  }
}
