/*
 * Event carrying a list of ad image data as its BaseEvent payload, paired with the
 * DualScreenAdType the list belongs to.
 */
package com.ixtefen.android.ocha.domain.interactor.dualscreen.standby.event;

import com.ixtefen.android.ocha.domain.communication.event.BaseEvent;
import com.ixtefen.android.ocha.domain.interactor.dualscreen.data.model.OchaAdImageData;
import com.ixtefen.android.ocha.domain.interactor.dualscreen.standby.mode.DualScreenAdType;

import java.util.List;

public final class DualScreenAdListEvent extends BaseEvent<List<? extends OchaAdImageData>> {
  /**
   * Set once in the constructor and stored apart from the list handed to BaseEvent.
   */
  private final DualScreenAdType adType;

  public DualScreenAdListEvent(List<OchaAdImageData> list, DualScreenAdType adType) {
    super(list);

    this.adType = adType;
  }
}
