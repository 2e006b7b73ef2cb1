/*
 * Wraps a HostConnectionStatus as event data; the class is final and adds no fields.
 */
package com.ixtefen.android.ocha.domain.communication.event;

import com.ixtefen.android.ocha.domain.interactor.slave.repo.HostConnectionStatus;

public final class HostStatusEvent extends BaseEvent<HostConnectionStatus> {
  public HostStatusEvent(HostConnectionStatus status) {
    super(status);
  }
}
