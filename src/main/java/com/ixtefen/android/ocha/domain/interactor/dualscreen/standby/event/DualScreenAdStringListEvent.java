/*
 * Event carrying a list of strings as its BaseEvent payload, paired with a DualScreenAdType kept
 * in its own final field.
 */
package com.ixtefen.android.ocha.domain.interactor.dualscreen.standby.event;

import com.ixtefen.android.ocha.domain.communication.event.BaseEvent;
import com.ixtefen.android.ocha.domain.interactor.dualscreen.standby.mode.DualScreenAdType;

import java.util.List;

public final class DualScreenAdStringListEvent extends BaseEvent<List<? extends String>> {
  private final DualScreenAdType adType;

  public DualScreenAdStringListEvent(List<String> stringList, DualScreenAdType adType) {
    super(stringList);

    this.adType = adType;
  }
}
