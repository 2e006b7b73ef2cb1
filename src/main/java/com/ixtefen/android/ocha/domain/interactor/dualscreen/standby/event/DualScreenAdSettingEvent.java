/*
 * Event carrying an on/off flag as its BaseEvent payload, together with the
 * DualScreenAdSettingType the flag applies to.
 */
package com.ixtefen.android.ocha.domain.interactor.dualscreen.standby.event;

import com.ixtefen.android.ocha.domain.communication.event.BaseEvent;
import com.ixtefen.android.ocha.domain.interactor.dualscreen.standby.mode.DualScreenAdSettingType;

public final class DualScreenAdSettingEvent extends BaseEvent<Boolean> {
  private final DualScreenAdSettingType dualScreenAdSetting;

  public DualScreenAdSettingEvent(boolean enable, DualScreenAdSettingType dualScreenAdSetting) {
    // The primitive is boxed, so the payload is never null.
    super(Boolean.valueOf(enable));

    this.dualScreenAdSetting = dualScreenAdSetting;
  }
}
