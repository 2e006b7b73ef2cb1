/*
 * Wraps a TableArea as event data, passed unchanged to the BaseEvent constructor.
 */
package com.ixtefen.android.ocha.domain.communication.event;

import com.ixtefen.android.ocha.domain.interactor.table.model.TableArea;

public final class AreaEvent extends BaseEvent<TableArea> {
  public AreaEvent(TableArea areaData) {
    super(areaData);
  }
}
