/*
 * Wraps a HostInfo as event data, passed unchanged to BaseEvent.
 */
package com.ixtefen.android.ocha.domain.communication.event;

import com.ixtefen.android.ocha.domain.interactor.host.model.HostInfo;

public final class InfoEvent extends BaseEvent<HostInfo> {
  public InfoEvent(HostInfo info) {
    super(info);
  }
}
